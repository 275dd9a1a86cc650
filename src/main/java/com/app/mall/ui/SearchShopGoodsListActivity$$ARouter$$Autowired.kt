/*
 * Copies launch extras from the activity's intent into its routed fields when ARouter injection
 * runs: "id" to the tab index, "id1" to the keyword, "bean" to the coupon-update flag and
 * "content" to the launch entity.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ToActivityEntity

class `SearchShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        val substitute = target as SearchShopGoodsListActivity
        substitute.type = substitute.intent.getIntExtra("id", substitute.type)
        // A missing keyword extra becomes an empty string; the int and boolean reads keep the
        // field's current value.
        substitute.keyWord = substitute.intent.getStringExtra("id1") ?: ""
        substitute.isUpdateQueryCoupon = substitute.intent.getBooleanExtra("bean", substitute.isUpdateQueryCoupon)
        substitute.entity = substitute.intent.getSerializableExtra("content") as ToActivityEntity?;
    }
}
