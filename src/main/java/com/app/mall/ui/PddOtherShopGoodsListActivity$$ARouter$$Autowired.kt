/*
 * Copies router extras into PddOtherShopGoodsListActivity: extra "id" goes into id and extra "id1"
 * into title. If an extra is absent, getStringExtra returns null, which replaces the field's empty
 * default.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PddOtherShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // If target is any other type, the cast throws ClassCastException.
        val substitute = target as PddOtherShopGoodsListActivity
        substitute.id = substitute.intent.getStringExtra("id")
        substitute.title = substitute.intent.getStringExtra("id1")
    }
}
