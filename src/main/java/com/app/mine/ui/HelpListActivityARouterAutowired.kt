/*
 * Sets HelpListActivity.dataFrom from the "type" int extra.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HelpListActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as HelpListActivity


        // The field's current value serves as the default, so a missing "type" extra keeps
        // dataFrom at 0 and the list then requests nothing.
        activity.dataFrom = activity.intent.getIntExtra("type", activity.dataFrom)
    }
}
