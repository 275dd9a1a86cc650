/*
 * Copies the launching intent's string extras into a SnOtherShopGoodsListActivity: "id" goes into
 * categoryId and "id1" goes into title.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SnOtherShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute = target as SnOtherShopGoodsListActivity
        // An absent extra writes null over the field's default.
        substitute.categoryId = substitute.intent.getStringExtra("id")
        substitute.title = substitute.intent.getStringExtra("id1")
    }
}
