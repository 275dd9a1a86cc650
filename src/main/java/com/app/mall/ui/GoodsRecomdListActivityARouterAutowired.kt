package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `GoodsRecomdListActivity$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: GoodsRecomdListActivity = target as GoodsRecomdListActivity
    // No default is passed here, so the title becomes whatever getStringExtra returns for "title".
    substitute.titleTextTemp = target.getIntent().getStringExtra("title")
  }
}
