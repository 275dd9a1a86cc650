/*
 * Opens AgreementActivity with the extra type set to the String "2", not an Int.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 协议 2（AgreementActivity 的 type 2） */
object Agreement2Listener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/AgreementActivity").withString("type", "2").navigation()
    }
}
