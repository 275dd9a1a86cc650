package com.app.chat.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of TeamCopDetActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `TeamCopDetActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as TeamCopDetActivity
        target.copActId = target.intent.getStringExtra("id") ?: target.copActId
    }
}
