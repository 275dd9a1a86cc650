package com.app.chat.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of QRCodeActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `QRCodeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as QRCodeActivity
        target.avatar = target.intent.getStringExtra("ICON") ?: target.avatar
        target.name = target.intent.getStringExtra("name") ?: target.name
        target.text = target.intent.getStringExtra("content") ?: target.text
        target.type = target.intent.getIntExtra("type", target.type)
    }
}
