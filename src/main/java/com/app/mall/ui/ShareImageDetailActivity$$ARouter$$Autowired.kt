/*
 * Fills ShareImageDetailActivity from its intent: the Serializable extra "bean" becomes entity,
 * and the int extra "id" becomes position. When the "id" extra is missing, the activity's current
 * position is kept.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.SuperChainEntity

class `ShareImageDetailActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShareImageDetailActivity
        // The cast is to a nullable type, so a missing extra yields null, but a Serializable of
        // any other class throws ClassCastException.
        substitute.entity = substitute.intent.getSerializableExtra("bean") as SuperChainEntity.showData?
        substitute.position = substitute.intent.getIntExtra("id", substitute.position)
    }
}
