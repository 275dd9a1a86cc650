/*
 * Injects routed arguments into an AgreementActivity: inject copies the "type" intent extra into
 * the target's type field.
 */
package com.bribevex.tomato.login.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
* ARoute生成的文件，主要用于参数的自动注入
*/
class `AgreementActivity$$ARouter$$Autowired` : ISyringe {
  lateinit var serializationService:SerializationService

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AgreementActivity
    // Falls back to "1", the agreement_title case, when the intent has no type extra.
    substitute.type =  substitute.getIntent().getStringExtra("type") ?: "1"
  }
}
