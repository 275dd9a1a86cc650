/*
 * Dialog show listener that stores true under the USER_MOBILE_BIND_DIALOG preference key whenever
 * the dialog shows.
 */
package com.app.mine

import com.frame.core.utils.SPUtils

import com.frame.core.base.BaseDialog

object MobileBindDialogShow : BaseDialog.OnDialogShowListener {
    override fun onShow() {
        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
    }
}
