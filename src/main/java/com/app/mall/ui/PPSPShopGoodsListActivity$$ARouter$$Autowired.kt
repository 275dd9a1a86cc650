package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动生成的 by Arouter Annotation Processor
 * <p>
 *     警告⚠️：请勿修改本文件
 */
class `PPSPShopGoodsListActivity$$ARouter$$Autowired`
    : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws for any other target. A field keeps its default when its extra is absent.
        val substitute = target as PPSPShopGoodsListActivity

        // Field need autowired
        substitute.brandcat = substitute.intent.getStringExtra("id") ?: substitute.brandcat
        substitute.brandName = substitute.intent.getStringExtra("id2") ?: substitute.brandName
    }
}
