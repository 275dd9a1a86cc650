/*
 * Copies a ThemeActivity's "id" and "id1" intent extras into its themeId and title fields. A field
 * whose extra is absent keeps the value it already had.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Autowired generated class
 */
class `ThemeActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given anything other than a
        // ThemeActivity.
        val nameList = `object` as ThemeActivity
        // Keep the default value when the extra is missing
        nameList.themeId = nameList.intent.getStringExtra("id") ?: nameList.themeId
        nameList.title = nameList.intent.getStringExtra("id1") ?: nameList.title
    }
}
