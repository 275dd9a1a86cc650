package com.app.chat.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of SendFriendListActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `SendFriendListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as SendFriendListActivity
        target.mType = target.intent.getIntExtra("type", target.mType)
    }
}
