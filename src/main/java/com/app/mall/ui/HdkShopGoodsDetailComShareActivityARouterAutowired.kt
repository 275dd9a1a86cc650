/*
 * ARouter injector for the share activity. inject casts the target, fetches the serialization
 * service and sets goodsId from the "id" extra, keeping the current value when the extra is
 * absent.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HdkShopGoodsDetailComShareActivity$$ARouter$$Autowired` : ISyringe{

    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HdkShopGoodsDetailComShareActivity
        substitute.goodsId = (substitute.intent.getStringExtra("id") ?:substitute.goodsId)
    }
}
