/*
 * Fills BaaChanWebViewActivity's mTitle from extra "id" and mUrl from extra "id1". A missing extra
 * keeps the field's current value.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Autowired generated class
 */
class `BaaChanWebViewActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target.
        val substitute = target as BaaChanWebViewActivity
        substitute.mTitle = substitute.intent.getStringExtra("id") ?: substitute.mTitle
        substitute.mUrl = substitute.intent.getStringExtra("id1") ?: substitute.mUrl
    }
}
