/*
 * Fills VphOtherShopGoodsListActivity's channelType from the intent extra "id" and its title from
 * "id1", after fetching ARouter's SerializationService. An absent extra replaces the field's ""
 * default with null.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `VphOtherShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null
  override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VphOtherShopGoodsListActivity
        substitute.channelType = substitute.getIntent().getStringExtra("id");
        substitute.title = substitute.getIntent().getStringExtra("id1");
    }
}
