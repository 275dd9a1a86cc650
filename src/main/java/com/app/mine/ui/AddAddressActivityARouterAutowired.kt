/*
 * Injects router extras into AddAddressActivity. inject first fetches the SerializationService,
 * then casts the target and reads the serializable "bean" extra into entity, leaving it null when
 * absent.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.AddressEntity

open class `AddAddressActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    // The cast throws if the target is any other class.
    val substitute = target as AddAddressActivity

    substitute.entity = substitute.intent.getSerializableExtra("bean") as AddressEntity?
  }
}
