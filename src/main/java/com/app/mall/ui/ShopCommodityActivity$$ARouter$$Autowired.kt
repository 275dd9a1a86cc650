/*
 * Copies router extras into ShopCommodityActivity: extra "id" becomes shopId and extra "id1"
 * becomes title. Both are read with getStringExtra.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShopCommodityActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // If target is any other type, the cast throws ClassCastException.
        val substitute = target as ShopCommodityActivity
        substitute.shopId = substitute.intent.getStringExtra("id")
        substitute.title = substitute.intent.getStringExtra("id1")
    }
}
