/*
 * Opens AgreementActivity with the extra type set to the String "1", not an Int.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 协议 1（AgreementActivity 的 type 1） */
object Agreement1Listener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/AgreementActivity").withString("type", "1").navigation()
    }
}
