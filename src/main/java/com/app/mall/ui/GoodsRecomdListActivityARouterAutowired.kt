/*
 * Sets titleTextTemp on a GoodsRecomdListActivity from the "title" intent extra. It fetches the
 * SerializationService before doing so.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `GoodsRecomdListActivity$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: GoodsRecomdListActivity = target as GoodsRecomdListActivity
    // When "title" is absent, the title keeps its current default value.
    substitute.titleTextTemp = target.getIntent().getStringExtra("title") ?: substitute.titleTextTemp
  }
}
