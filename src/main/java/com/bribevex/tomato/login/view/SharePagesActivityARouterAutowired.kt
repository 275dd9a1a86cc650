/*
 * Copies the "id" and "type" intent extras into SharePagesActivity's sessionId and chatType when
 * inject runs on that activity.
 */
package com.bribevex.tomato.login.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SharePagesActivity$$ARouter$$Autowired` : ISyringe {
    lateinit var serializationService: SerializationService
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SharePagesActivity
        // The elvis operator keeps the field's existing default when the extra is absent.
        substitute.sessionId = substitute.intent.getStringExtra("id") ?: substitute.sessionId
        substitute.chatType = substitute.intent.getStringExtra("type") ?: substitute.chatType
    }
}
