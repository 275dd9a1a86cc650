/*
 * Shows a payment confirmation with a price and the user's withdrawable balance, and lets payment
 * go through only when that balance covers the price. bindView finds the two text views and wires
 * the close and pay buttons. setData then compares the balance with the price, fills in both texts
 * and stores the listener. The pay button calls onPay and dismisses when payment is allowed; the
 * close icon calls onCancle and dismisses.
 */
package com.app.chat.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.chat.R
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.base.BaseDialog

/**
 * 支付确认的dialog，余额不足时提示
 */
class TeamcomCopActApyConfirmDialog(context: Context) : BaseDialog(context)
{
    var onPayListener: OnResultLisener? = null
    var tvPrice: TextView? = null
    var tvBalance: TextView? = null
    /**
     * Starts false and only setData ever sets it to true, so calling setData again with a higher
     * price leaves it true.
     */
    var canPay = false

    override fun bindView(v: View?)
    {
        tvPrice = v?.findViewById(R.id.pay_price)
        tvBalance = v?.findViewById(R.id.tv_balance)
        v?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            onPayListener?.onCancle()
            dismiss()
        }
        v?.findViewById<TextView>(R.id.tv_btn_pay)?.setFastClickInterceptListeners(View.OnClickListener {
            if (canPay)
            {
                onPayListener?.onPay()
                dismiss()
            }
            else
                ToastUtil.showShortToast(mContext, "您当前余额不足")
        })

    }

    override fun getLayoutRes(): Int = R.layout.layout_pay_price_confirm
    @SuppressLint("SetTextI18n")
    fun setData(showPrice: String, onPayListener: OnResultLisener): TeamcomCopActApyConfirmDialog
    {
        val userInfo = BaseInfo.getInstance().userInfo
        // The account value is divided by 100, so an account of 1250 gives a balance of 12.5.
        val balance = userInfo.account.toDouble() / 100

        // With a balance of 12.5, a price of "10" enables payment and "15" leaves canPay
        // unchanged; a price string that is not a number throws NumberFormatException.
        if (balance >= showPrice.toDouble())
            canPay = true

        // tvPrice and tvBalance are null until bindView has run, and the safe calls skip the text
        // updates in that case.
        tvPrice?.text = LocalStringUtils.moneyYuan2Point(showPrice)
        val str = balance.toString()
        tvBalance?.text = "我的可提余额(剩余¥${LocalStringUtils.moneyYuan2Point(str)})"

        this.onPayListener = onPayListener
        return this
    }

    interface OnResultLisener
    {
        fun onPay();
        fun onCancle();
    }

}
