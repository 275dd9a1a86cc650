/*
 * Fills the routed fields of EditTeamNameActivity. inject looks up ARouter's SerializationService,
 * casts the target and copies the "id" string extra into mAccount, which stays null if the extra
 * is absent.
 */
package com.app.chat.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditTeamNameActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as EditTeamNameActivity
        t.mAccount = t.intent.getStringExtra("id")
    }
}
