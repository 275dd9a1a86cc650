package com.app.mall.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.CashCopListItem

/**
 * Puts the user's coupon that was taken off sale up for sale again: the sell page for that coupon.
 */
class UpGoodsClickListener(private val item: CashCopListItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        val couponUserId = item.couponUserId?.toString()
        ARouter.getInstance().build("/mall/CashCouponSellActivity")
            .withString("id", couponUserId)
            .withString("couponTaskId", couponUserId)
            .navigation()
    }
}
