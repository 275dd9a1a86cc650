/*
 * Copies the "type" and "id" intent extras into an AddFriendActivity, and each field keeps its
 * current value when its extra is missing. It also fetches a SerializationService, which inject
 * stores but never reads.
 */
package com.app.chat.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddFriendActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if target is not an AddFriendActivity.
    val substitute = target as AddFriendActivity
    substitute.mType = substitute.intent.getIntExtra("type", substitute.mType)
    substitute.addId = substitute.intent.getStringExtra("id") ?: substitute.addId
  }
}
