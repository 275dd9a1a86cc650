package com.app.mall.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of JXDJShopGoodsListActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `JXDJShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as JXDJShopGoodsListActivity
        target.cid = target.intent.getStringExtra("id") ?: target.cid
        target.title = target.intent.getStringExtra("id1") ?: target.title
    }
}
