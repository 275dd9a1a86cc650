package com.app.module_kittehcoin.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Autowired generated class: the route's int extra "type" (the tab to open) into selectedIndex.
 */
class `KittehCoinIndexActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as KittehCoinIndexActivity
        substitute.selectedIndex = substitute.intent.getIntExtra("type", substitute.selectedIndex)
    }
}
