package com.app.mall.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of JDOtherShopGoodsListActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `JDOtherShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as JDOtherShopGoodsListActivity
        target.id = target.intent.getStringExtra("id") ?: target.id
        target.title = target.intent.getStringExtra("id1") ?: target.title
    }
}
