/*
 * Copies the launching intent's "type" int extra into BindAccountActivity.mType, keeping its
 * default of 3 when the extra is absent, after looking up the router's SerializationService into a
 * field.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindAccountActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as BindAccountActivity
    substitute.mType = substitute.intent.getIntExtra("type", substitute.mType)
  }
}
