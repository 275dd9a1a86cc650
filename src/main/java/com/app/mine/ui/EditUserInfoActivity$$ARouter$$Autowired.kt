/*
 * Fills the routed activity's fields from its launch intent: inject casts the target to
 * EditUserInfoActivity and reads each extra, keeping the field's current value when that extra is
 * missing.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditUserInfoActivity$$ARouter$$Autowired`: ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EditUserInfoActivity
        substitute.content = substitute.getIntent().getStringExtra("content") ?: substitute.content
        // The boolean extra keyed "id", not a key named after the field, sets isCanEdit.
        substitute.isCanEdit = substitute.getIntent().getBooleanExtra("id", substitute.isCanEdit)
        substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType)
    }
}
