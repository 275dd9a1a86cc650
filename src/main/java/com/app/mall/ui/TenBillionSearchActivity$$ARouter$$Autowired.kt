/*
 * Looks up ARouter's SerializationService, then copies the "type" intent extra into the
 * TenBillionSearchActivity passed in; any other target type fails the cast.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TenBillionSearchActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TenBillionSearchActivity
        // A missing extra keeps the activity's current value, which is 1 by default.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
