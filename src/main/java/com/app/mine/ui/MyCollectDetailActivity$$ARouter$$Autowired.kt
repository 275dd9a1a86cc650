/*
 * Fills a MyCollectDetailActivity's entity and create_time from its launching intent's "bean" and
 * "create_time" extras.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nim.uikit.business.contact.core.item.CollectEntity

class `MyCollectDetailActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyCollectDetailActivity
        // The cast is to a nullable type, so a missing "bean" extra sets entity to null instead of
        // throwing.
        substitute.entity = substitute.intent.getSerializableExtra("bean") as CollectEntity?
        substitute.create_time = substitute.intent.getStringExtra("create_time")
    }
}
