/*
 * Fills MyCashCopTraceActivity.selectedIndex from the launching intent's integer extra "id",
 * keeping the field's current value when that extra is absent, and looks up the router's
 * SerializationService on every injection.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动生成的 by Arouter Annotation Processor
 * <p>
 *     警告⚠️：请勿修改本文件
 */
class `MyCashCopTraceActivity$$ARouter$$Autowired`
    : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any target other than MyCashCopTraceActivity.
        val substitute = target as MyCashCopTraceActivity

        // Field need autowired
        substitute.selectedIndex = substitute.intent.getIntExtra("id", substitute.selectedIndex)
    }
}
