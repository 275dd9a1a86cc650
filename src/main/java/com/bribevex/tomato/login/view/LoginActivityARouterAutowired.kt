/*
 * Copies LoginActivity's route arguments into its fields. inject() casts the object to
 * LoginActivity and reads the string extras type, id and bean into mType, token and mobileTemp. A
 * field keeps its current value when its extra is missing.
 */
package com.bribevex.tomato.login.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired`:ISyringe {
    @JvmField
    var serializationService:SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as LoginActivity
        target.mType = target.intent.getStringExtra("type") ?: target.mType
        target.token = target.intent.getStringExtra("id") ?: target.token
        target.mobileTemp = target.intent.getStringExtra("bean") ?: target.mobileTemp
    }
}
