/*
 * Copies the launching intent's "type" int extra into AddressListActivity.mType, keeping the
 * field's current value when the extra is absent, after looking up the router's
 * SerializationService into a field.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddressListActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AddressListActivity
    substitute.mType = substitute.intent.getIntExtra("type", substitute.mType)
  }
}
