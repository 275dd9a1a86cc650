/*
 * Fills HelpDetailActivity.entity with the HelpCenterListEntity passed as the Serializable extra
 * "bean".
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.HelpEntity

class `HelpDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as HelpDetailActivity


        // A missing extra gives null, and an object of another class throws ClassCastException at
        // this cast.
        activity.entity = activity.intent.getSerializableExtra("bean") as HelpEntity.HelpCenterListEntity?
    }
}
