/*
 * Copies the routed extras into the activity: "id" becomes goodsId, or "" when absent, and
 * "BOOLEAN_TYPE" becomes isFromSearch, keeping its current value as the default.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DtkShopGoodsDetailShareActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = `object` as DtkShopGoodsDetailShareActivity

        substitute.goodsId = substitute.intent.getStringExtra("id") ?: ""

        substitute.isFromSearch = substitute.intent.getBooleanExtra("BOOLEAN_TYPE", substitute.isFromSearch)
    }
}
