package com.app.mine.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of SuperChainActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `SuperChainActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as SuperChainActivity
        target.content = target.intent.getStringExtra("id") ?: target.content
    }
}
