/*
 * Copies routed extras into SMSVerificationActivity: inject() casts the target, then sets name
 * from "id" and account from "id1", keeping the current value when an extra is absent.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SMSVerificationActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService:SerializationService?=null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SMSVerificationActivity
        substitute.name = substitute.intent.getStringExtra("id") ?: substitute.name
        substitute.account = substitute.intent.getStringExtra("id1") ?: substitute.account
    }

}
