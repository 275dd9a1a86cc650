/*
 * Opens AgreementActivity with the extra type set to the String "3", not an Int.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 协议 3（AgreementActivity 的 type 3） */
object Agreement3Listener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/AgreementActivity").withString("type", "3").navigation()
    }
}
