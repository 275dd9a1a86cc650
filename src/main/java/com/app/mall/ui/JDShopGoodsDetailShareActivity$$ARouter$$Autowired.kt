/*
 * Fills the activity's goodsId from the "id" extra and isFromSearch from the "BOOLEAN_TYPE" extra,
 * where a missing boolean keeps the field's current value; neither read uses the
 * SerializationService looked up first.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `JDShopGoodsDetailShareActivity$$ARouter$$Autowired`  : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as JDShopGoodsDetailShareActivity
        target.isFromSearch = target.intent.getBooleanExtra("BOOLEAN_TYPE", target.isFromSearch)
        target.goodsId = target.intent.getStringExtra("id")
    }
}
