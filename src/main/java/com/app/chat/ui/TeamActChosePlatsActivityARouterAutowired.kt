package com.app.chat.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The route extras of TeamActChosePlatsActivity (ARouter's injector, by the name ARouter looks up);
 * an absent extra leaves the field's default.
 */
class `TeamActChosePlatsActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(`object`: Any?) {
        val target = `object` as TeamActChosePlatsActivity
        target.selecedPlats = target.intent.getStringExtra("id") ?: target.selecedPlats
    }
}
