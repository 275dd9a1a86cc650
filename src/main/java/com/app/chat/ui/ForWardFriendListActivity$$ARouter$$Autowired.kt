/*
 * Fills the routed fields of ForWardFriendListActivity from the extras of its launching Intent,
 * and looks up ARouter's SerializationService first; each primitive field keeps its current value
 * when its extra is missing.
 */
package com.app.chat.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nim.uikit.business.contact.core.item.NimEntity

class `ForWardFriendListActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as ForWardFriendListActivity
        substitute.shareType = substitute.intent.getIntExtra("type", substitute.shareType)
        substitute.isShow = substitute.intent.getBooleanExtra("id", substitute.isShow)
        substitute.code = substitute.intent.getIntExtra("id1", substitute.code)
        // This line passes no default, so a missing "bean" extra sets entity to null.
        substitute.entity = substitute.intent.getSerializableExtra("bean") as NimEntity?
    }
}
