/*
 * Opens the account cancellation screen by its ARouter path on each click; the clicked view is not
 * used.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 注销账号 */
class AccountCancellationClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/AccountCancellationActivity").navigation()
    }
}
