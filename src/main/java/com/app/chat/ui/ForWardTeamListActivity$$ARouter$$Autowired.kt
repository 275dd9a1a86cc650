/*
 * Fills ForWardTeamListActivity's fields from its launch intent: "type" goes to shareType, "id" to
 * isShow, "id1" to code and "bean" to entity. When an int or boolean extra is absent, its field
 * keeps its current value; when "bean" is missing, entity becomes null.
 */
package com.app.chat.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nim.uikit.business.contact.core.item.NimEntity

/** ARouter's injector of ForWardTeamListActivity's @Autowired fields, as it generates them. */
class `ForWardTeamListActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as ForWardTeamListActivity
        substitute.shareType = substitute.intent.getIntExtra("type", substitute.shareType)
        substitute.isShow = substitute.intent.getBooleanExtra("id", substitute.isShow)
        substitute.code = substitute.intent.getIntExtra("id1", substitute.code)
        substitute.entity = substitute.intent.getSerializableExtra("bean") as NimEntity?
    }
}
