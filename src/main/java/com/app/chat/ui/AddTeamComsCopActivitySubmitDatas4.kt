/*
 * Confirm callback for submitting the coupon activity. When parm.needPay is set, it converts the
 * shared price string from fen to yuan and shows it in a payment confirm dialog, and
 * updateActingAct runs only after the pay button. Otherwise updateActingAct runs at once.
 */
package com.app.chat.ui

import app.dialog.CouponMsgDialog
import com.app.chat.ui.dialog.TeamcomCopActApyConfirmDialog
import com.frame.core.utils.LocalStringUtils

import kotlin.jvm.internal.Ref

internal class AddTeamComsCopActivitySubmitDatas4(val activity: AddTeamComsCopActivity, val changePriceStr: Ref.ObjectRef<String>) : CouponMsgDialog.Builder.Callback {
    override fun onCancle() {

    }

    override fun onSure() {
        if (activity.parm.needPay) {
            // The ref is read when the user confirms, so any value assigned to it after this
            // callback was built is used.
            var price = LocalStringUtils.moneyFenToyuan(changePriceStr.element)
            TeamcomCopActApyConfirmDialog(activity.mContext).setData(price, object : TeamcomCopActApyConfirmDialog.OnResultLisener {
                override fun onCancle() {

                }

                override fun onPay() {
                    activity.updateActingAct()
                }

            }).show()
        } else activity.updateActingAct()
    }

}
