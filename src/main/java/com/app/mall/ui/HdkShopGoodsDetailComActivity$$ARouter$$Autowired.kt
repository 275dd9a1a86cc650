/*
 * Copies intent extras into a HdkShopGoodsDetailComActivity when ARouter injects it. The "id"
 * string replaces goodsId only when present, and the "actStatus" int replaces actStatus, with the
 * field's current value used as the default.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HdkShopGoodsDetailComActivity$$ARouter$$Autowired` : ISyringe{
	var serializationService: SerializationService? = null

	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute : HdkShopGoodsDetailComActivity = target as com.app.mall.ui.HdkShopGoodsDetailComActivity
		substitute.goodsId = (substitute.getIntent().getStringExtra("id") ?: substitute.goodsId)
		substitute.actStatus  = substitute.getIntent().getIntExtra("actStatus", substitute.actStatus!!)
	}
}
