/*
 * Click handler that opens the coupon scope chooser for an AddTeamComsCopActivity. If the adapter
 * already holds items, it first shows a dialog warning that switching scope clears the added goods
 * or platform entries, and it opens the chooser only when the user confirms.
 */
package com.app.chat.ui

import android.view.View

import app.dialog.CouponMsgDialog

internal class AddTeamComsCopActivityInitClick5(val activity: AddTeamComsCopActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // mAdapter must be set before any click, or !! throws.
        if (activity.mAdapter!!.data != null && activity.mAdapter!!.data.isNotEmpty()) {
            CouponMsgDialog.Builder(activity.mContext).setHtml(true).setContent2("切换券使用范围将清空之前添加的商品或平台信息，是否确认切换？").setShowCancel(true).setSureText("切换").setCancelText("取消").setCallback(object : CouponMsgDialog.Builder.Callback {
                override fun onCancle() {

                }

                override fun onSure() {
                    // A null useScopeType is passed as -1, both here and in the no-items branch.
                    TeamComCopChoseActivity.selectCopRange(activity, activity.parm.useScopeType ?: -1)
                }

            }).build().show()
        } else TeamComCopChoseActivity.selectCopRange(activity, activity.parm.useScopeType ?: -1)
    }

}
