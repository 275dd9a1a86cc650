/*
 * Copies the route extras into the activity: "id" into goodsId, empty when missing, and
 * "BOOLEAN_TYPE" into isFromSearch, keeping its current value when absent.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `JdShopGoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as JdShopGoodsDetailActivity
        substitute.goodsId = target.intent.getStringExtra("id") ?: ""
        substitute.isFromSearch =
                target.getIntent().getBooleanExtra("BOOLEAN_TYPE", substitute.isFromSearch)
    }
}
