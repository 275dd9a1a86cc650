package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Copies the route's extras (ARouter$$Group$$mall) into the activity's @Autowired fields; a missing extra keeps the field's value. */
class `PDDShopGoodsDetailShareActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PDDShopGoodsDetailShareActivity
        substitute.goodsId = substitute.intent.getStringExtra("id") ?: substitute.goodsId
        substitute.isFromSearch = substitute.intent.getBooleanExtra("BOOLEAN_TYPE", substitute.isFromSearch)
    }
}
