package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the @Autowired fields
class `MallSecondPageActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    /**
     * Throws ClassCastException for any target other than MallSecondPageActivity.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MallSecondPageActivity
        // Overwrites the "" default when the launching intent carries an "id" string extra.
        substitute.activityCode = substitute.intent.getStringExtra("id") ?: substitute.activityCode
    }
}
