/*
 * Generated ARouter injector that copies the launching Intent's extras into
 * SNShopGoodsDetailShareActivity's supplierCode, commodityCode and isFromSearch fields.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `SNShopGoodsDetailShareActivity$$ARouter$$Autowired` : ISyringe {
  var serializationService:SerializationService? = null
  public override fun inject(target:Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SNShopGoodsDetailShareActivity
    // getStringExtra gives null for a missing key, so the elvis keeps the field's default; the
    // boolean read below does the same through its default argument.
    substitute.supplierCode = substitute.intent.getStringExtra("id") ?: substitute.supplierCode
    substitute.commodityCode = substitute.intent.getStringExtra("id1") ?: substitute.commodityCode
    substitute.isFromSearch = substitute.intent.getBooleanExtra("BOOLEAN_TYPE", substitute.isFromSearch)
  }
}
