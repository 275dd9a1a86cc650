/*
 * Copies intent extras into a GoodsExamineHdkGoodsDetailActivity: "id" goes to goodsId, becoming
 * "" when absent, and "actStatus" goes to actStatus, keeping its current value when absent.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `GoodsExamineHdkGoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    // Looked up on each inject call, although only intent extras are read below.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: GoodsExamineHdkGoodsDetailActivity = target as GoodsExamineHdkGoodsDetailActivity
    substitute.goodsId = target.getIntent().getStringExtra("id") ?: ""
    substitute.actStatus = target.getIntent().getIntExtra("actStatus", substitute.actStatus!!)
  }
}
