/*
 * Fills InviteMessageDetailActivity.entity with the NoticeEntity passed as the Serializable extra
 * "bean".
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.NoticeEntity

class `InviteMessageDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as InviteMessageDetailActivity


        // A missing extra leaves entity null, and an object of another class throws
        // ClassCastException at this cast.
        activity.entity = activity.intent.getSerializableExtra("bean") as NoticeEntity?
    }
}
