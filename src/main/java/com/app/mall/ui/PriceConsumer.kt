package com.app.mall.ui

import com.frame.common.utils.PayPasswordHelper
import io.reactivex.functions.Consumer

/**
 * The pay-type dialog's choice on a coupon's page (0 balance, 1 WeChat Pay, 2 Alipay) becomes the
 * buy order for the sale record the page shows, in the server's pay types (3 balance, 1 WeChat
 * Pay, 2 Alipay). The balance is paid with the funds password, asked for in the pay-password dialog.
 */
class PriceConsumer(private val activity: CashCouponDetailActivity) : Consumer<Int> {

    override fun accept(type: Int) {
        val payType = when (type) {
            0 -> 3
            1 -> 1
            2 -> 2
            else -> return
        }
        val id = activity.intent?.getStringExtra("id")
        if (payType == 3) {
            PayPasswordHelper.showPayDialog(activity, Consumer { psd -> activity.mPresenter?.createBuyOrder(id, payType, psd ?: "") })
        } else {
            activity.mPresenter?.createBuyOrder(id, payType, "")
        }
    }
}
