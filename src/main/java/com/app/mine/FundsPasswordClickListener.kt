/*
 * Singleton click handler that routes to the funds password settings screen. It has no fast-click
 * check, so every tap navigates.
 */
package com.app.mine

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 设置资金密码 */
object FundsPasswordClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation()
    }
}
