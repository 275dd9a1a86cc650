package com.app.mine

import com.frame.core.utils.SPUtils

import app.frame.base.widget.dialog.PermissionInterceptor

object WxBindDialogShow : PermissionInterceptor.BaseView {
    override fun onShow() {
        // Stores true under its own key, separate from the mobile-bind flag.
        SPUtils.put("USER_WX_BIND_DIALOG", true)
    }
}
