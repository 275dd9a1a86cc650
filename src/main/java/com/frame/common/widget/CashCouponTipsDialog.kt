/*
 * A coupon tips dialog that ignores outside touches and the back key, so its sure text is the
 * user's way to close it.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.frame.common.R
import com.frame.core.base.BaseDialog

class CashCouponTipsDialog(val context: Context?, width: Int, height: Int) :
    BaseDialog(context, width, height) {
    private var tvSure: TextView? = null
    var comDialogResultListener: ComDialogResultListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_cash_coupon_tips
    }

    interface ComDialogResultListener {
        fun onSure()
        fun onCancle()
    }

    override fun bindView(v: View?) {
        tvSure = v?.findViewById(R.id.tvSure)
        // With all three cancel paths disabled, the dialog stays up until sure is tapped or
        // dismiss is called from code.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setBackCancelable(false)
        tvSure?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
