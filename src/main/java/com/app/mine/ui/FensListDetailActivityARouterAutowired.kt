/*
 * Fills FensListDetailActivity.entity from the intent that launched the activity.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.FensEntity

class `FensListDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as FensListDetailActivity


        // Reads the Serializable extra "bean". A missing extra leaves entity null, and an object
        // of another class throws ClassCastException at the cast.
        activity.entity = activity.intent.getSerializableExtra("bean") as FensEntity?
    }
}
