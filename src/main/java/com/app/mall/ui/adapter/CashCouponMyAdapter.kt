/*
 * Binds each coupon row. The name falls back from couponName to name to taskName. The expiry text
 * and its colour come from comparing the last second of useEndTime's day with the current time.
 * The kind label comes from useScopeType. The edit area is always hidden, and tvUse and tvSell are
 * registered as child clicks for the list's owner to handle.
 */
package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils

/**
 * The user's own cash coupons in the coupon centre: name, amount, spend needed, when it runs out,
 * its kind; use it or sell it (child clicks tvUse, tvSell).
 */
class CashCouponMyAdapter : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_cash_coupon_my_sort) {

    /**
     * Milliseconds in one day. day * 2 is 172,800,000, which stays within Int.
     */
    private val day: Int = 86400000

    override fun convert(helper: BaseViewHolder, item: UserCopItemEntity?) {
        helper.getView<View>(R.id.llEdit)?.visibility = View.GONE
        helper.getView<TextView>(R.id.tvName)?.text =
            if (item?.couponName.isNullOrEmpty()) (if (item?.name.isNullOrEmpty()) item?.taskName else item?.name) else item?.couponName
        helper.getView<TextView>(R.id.tvState)?.apply {
            // The coupon counts as valid until 23:59:59 of its end day.
            val endTime = DateUtils.getMillTime("${item?.useEndTime} 23:59:59")
            // Example: 30 hours left is at least one day but under two, so the row shows 明日到期. 5
            // hours left shows 今天到期. Zero or less shows 券已过期.
            text = when {
                endTime - System.currentTimeMillis() <= 0 -> "券已过期"
                endTime - System.currentTimeMillis() < day -> "今天到期"
                endTime - System.currentTimeMillis() < day * 2 -> "明日到期"
                else -> "${item?.useEndTime}到期"
            }
            // Expired coupons and coupons with under two days left get c_ff00b2; all others get
            // color_666.
            setTextColor(ContextCompat.getColor(mContext, if (endTime - System.currentTimeMillis() < day * 2) R.color.c_ff00b2 else R.color.color_666))
        }
        // A useCondition that is missing, not a number, or at most zero shows 无门槛.
        helper.getView<TextView>(R.id.tvMoney)?.text =
            if ((item?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛" else "满${LocalStringUtils.moneyFenToyuanWOP(item?.useCondition)}元可用"
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponMoney)))
        // Null, or any value other than 1 and 2, is labelled 平台券.
        helper.getView<TextView>(R.id.tvPlat)?.text = when (item?.useScopeType) {
            1 -> "商品券"
            2 -> "店铺券"
            else -> "平台券"
        }
        helper.addOnClickListener(R.id.tvUse)
        helper.addOnClickListener(R.id.tvSell)
    }
}
