/*
 * Opens the account and security screen by its ARouter path; one shared instance serves every
 * view.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 帐号与安全 */
object AccountClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/AccountAndSafeActivity").navigation()
    }
}
