/*
 * Copies the "id" and "id1" string extras from a ShopCommodityActivity's launching intent into its
 * shopId and title fields when ARouter injects the activity, and looks up the router's
 * SerializationService first.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShopCommodityActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any object other than a
        // ShopCommodityActivity.
        val substitute = target as ShopCommodityActivity
        // Assigns to non-null properties only when each extra is present.
        substitute.intent.getStringExtra("id")?.let { substitute.shopId = it }
        substitute.intent.getStringExtra("id1")?.let { substitute.title = it }
    }
}
