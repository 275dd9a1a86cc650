/*
 * Fills JuTuiKeContainerActivity's dataType from extra "type", url from "id" and title from "id1".
 * A missing extra keeps the field's current value.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Autowired generated class
 */
class `JuTuiKeContainerActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target.
        val substitute = target as JuTuiKeContainerActivity
        // The current dataType is the default, so an absent "type" leaves it unchanged.
        substitute.dataType = substitute.intent.getIntExtra("type", substitute.dataType)
        substitute.url = substitute.intent.getStringExtra("id") ?: substitute.url
        substitute.title = substitute.intent.getStringExtra("id1") ?: substitute.title
    }
}
