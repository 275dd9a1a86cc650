package com.app.mine.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of WeChatSettingActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `WeChatSettingActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as WeChatSettingActivity
        target.weChat = target.intent.getStringExtra("id") ?: target.weChat
    }
}
