package com.bribevex.tomato.login.view

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of InvitationCodeActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `InvitationCodeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as InvitationCodeActivity
        target.mToken = target.intent.getStringExtra("content") ?: target.mToken
        target.mobile = target.intent.getStringExtra("id") ?: target.mobile
        target.area = target.intent.getStringExtra("id1") ?: target.area
        target.inviteCodeType = target.intent.getStringExtra("type") ?: target.inviteCodeType
    }
}
