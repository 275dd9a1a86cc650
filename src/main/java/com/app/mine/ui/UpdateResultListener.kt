/*
 * Handles a permission result for UpdateClickListener: errors are toasted, and success calls
 * updateVersion on the owning activity's presenter.
 */
package com.app.mine.ui

import com.frame.core.widget.PermissionHelper

class UpdateResultListener(private val owner : UpdateClickListener) : PermissionHelper.PermissionResultListener {
    override fun onError(msg: String) {
        owner.activity.showToast(msg)
    }

    override fun onSuccess() {
        val activity = owner.activity
        val mActivity = activity.mActivity
        activity.mPresenter?.updateVersion(mActivity)
    }

}
