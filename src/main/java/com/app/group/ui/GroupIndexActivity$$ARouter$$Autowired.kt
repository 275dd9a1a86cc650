package com.app.group.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Autowired generated class: the route's int extra "type" (the tab to open) into selectedIndex.
 */
class `GroupIndexActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as GroupIndexActivity
        substitute.selectedIndex = substitute.intent.getIntExtra("type", substitute.selectedIndex)
    }
}
