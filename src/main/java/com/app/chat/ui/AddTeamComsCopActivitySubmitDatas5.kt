/*
 * Pay callback for the coupon payment confirm dialog. If the stored user has a pay password, it
 * builds a password dialog whose entry is copied into parm before submitDatas(1) runs again. If
 * there is no pay password, it shows a message dialog offering to open the funds-password settings
 * screen.
 */
package com.app.chat.ui

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.ui.dialog.TeamcomCopActApyConfirmDialog
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo

import app.ui.widget.CommonDialogBuilder

internal class AddTeamComsCopActivitySubmitDatas5(private val activity: AddTeamComsCopActivity) : TeamcomCopActApyConfirmDialog.OnResultLisener {
    override fun onCancle() {

    }

    override fun onPay() {
        var userInfo = BaseInfo.getInstance().getUserInfo()
        // A password counts as set only when user info exists and payPassword is neither null nor
        // "0".
        if (userInfo != null && userInfo!!.payPassword != null && userInfo!!.payPassword != "0") {
            PayDialog.newInstance(activity.supportFragmentManager, "请输入支付密码").setOnClick(object : PayDialog.OnUpdateListener {
                override fun onUpdate(text: String?) {
                    activity.parm.payPassword = text
                    // With needPay cleared, the next onSure in the submit confirm callback skips
                    // the price dialog and calls updateActingAct directly.
                    activity.parm.needPay = false
                    activity.submitDatas(1)
                }

            })

        } else CommonDialogBuilder(activity.mContext).create().setTitle(activity.getString(R.string.str_message)).setMessage(activity.getString(R.string.whether_to_set_payment_password)).setCancel("", null).setConfirm(activity.getString(R.string.to_set), View.OnClickListener {
            ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation()
        }).show()
    }

}
