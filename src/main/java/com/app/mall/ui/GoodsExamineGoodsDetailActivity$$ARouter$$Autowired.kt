/*
 * Copies the launching intent's extras into a GoodsExamineGoodsDetailActivity when ARouter
 * injection runs, reading the keys id, bean, BOOLEAN_TYPE and actStatus.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.DtkGoodsEntity

class `GoodsExamineGoodsDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GoodsExamineGoodsDetailActivity?
        substitute!!.goodsId = substitute.intent.getStringExtra("id")?:""
        // The cast is nullable, so a missing bean extra leaves item null.
        substitute.item = substitute.intent.getSerializableExtra("bean") as DtkGoodsEntity?
        substitute.isFromSearch = substitute.intent.getBooleanExtra("BOOLEAN_TYPE", substitute.isFromSearch)
        substitute.actStatus = substitute.intent.getIntExtra("actStatus", substitute.actStatus!!)
    }
}
