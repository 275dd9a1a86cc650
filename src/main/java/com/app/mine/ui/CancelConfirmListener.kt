/*
 * Reads the activity's presenter at click time, so a null presenter makes the click do nothing.
 */
package com.app.mine.ui

import android.view.View

/** 确认注销：交给 presenter 注销账号 */
class CancelConfirmListener(private val activity: AccountCancellationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter?.closeAnAccount()
    }
}
