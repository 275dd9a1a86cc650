package com.app.mine.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/** ARouter's injector for OrderFindResultActivity: the order number typed, under "id". */
class `OrderFindResultActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as OrderFindResultActivity
        substitute.keyWord = substitute.intent.getStringExtra("id") ?: substitute.keyWord
    }
}
