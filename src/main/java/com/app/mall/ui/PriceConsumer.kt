package com.app.mall.ui

import io.reactivex.functions.Consumer

/**
 * The pay-type dialog's choice on a coupon's page (0 balance, 1 WeChat Pay, 2 Alipay) becomes the
 * buy order for the sale record the page shows, in the server's pay types (3 balance, 1 WeChat
 * Pay, 2 Alipay).
 */
class PriceConsumer(private val activity: CashCouponDetailActivity) : Consumer<Int> {

    override fun accept(type: Int) {
        val payType = when (type) {
            0 -> 3
            1 -> 1
            2 -> 2
            else -> return
        }
        activity.mPresenter?.createBuyOrder(activity.intent?.getStringExtra("id"), payType, "")
    }
}
