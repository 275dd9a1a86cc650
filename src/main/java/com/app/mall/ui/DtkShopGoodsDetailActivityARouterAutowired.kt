package com.app.mall.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of DtkShopGoodsDetailActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `DtkShopGoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as DtkShopGoodsDetailActivity
        target.goodsId = target.intent.getStringExtra("id") ?: target.goodsId
        target.actStatus = target.intent.getIntExtra("actStatus", target.actStatus ?: 0)
        target.isFromSearch = target.intent.getBooleanExtra("BOOLEAN_TYPE", target.isFromSearch)
    }
}
