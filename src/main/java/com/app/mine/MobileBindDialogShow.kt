package com.app.mine

import com.frame.core.utils.SPUtils

import app.frame.base.widget.dialog.PermissionInterceptor

/**
 * Marks the mobile-bind dialog as shown once it is displayed.
 */
object MobileBindDialogShow : PermissionInterceptor.BaseView {
    override fun onShow() {
        // Stores true under this key to record that the dialog appeared.
        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
    }
}
