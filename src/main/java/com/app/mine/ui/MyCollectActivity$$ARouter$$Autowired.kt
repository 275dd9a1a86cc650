/*
 * Copies intent extras into the matching fields of a MyCollectActivity, keeping each field's
 * current value when its extra is absent.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyCollectActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyCollectActivity
        // The boolean isFromMine is read from the extra keyed "url"; if that extra is missing, the
        // field's existing value is passed back as the default.
        substitute.isFromMine = substitute.intent.getBooleanExtra("url", substitute.isFromMine)
        // getStringExtra yields null for a missing extra, so the elvis operator keeps the field's
        // default empty string.
        substitute.conversationId = substitute.intent.getStringExtra("CHAT_ID") ?: substitute.conversationId
        substitute.chat_type = substitute.intent.getStringExtra("CHAT_TYPE") ?: substitute.chat_type
        substitute.chat_user_name = substitute.intent.getStringExtra("CHAT_USER_NAME") ?: substitute.chat_user_name
        substitute.chat_user_head = substitute.intent.getStringExtra("CHAT_IMAGE_PATH") ?: substitute.chat_user_head

    }
}
