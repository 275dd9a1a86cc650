/*
 * ARouter's injector for GroupManagementActivity: inject first fetches the SerializationService
 * through ARouter, then copies the "mAccount" extra of the activity's intent into its mAccount
 * field.
 */
package com.app.chat.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupManagementActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as GroupManagementActivity
        // An absent extra sets mAccount to null rather than keeping its earlier value.
        t.mAccount = t.intent.getStringExtra("mAccount")
    }
}
