/*
 * Binds each row of the coupon pick list, reusing the sort layout with its edit and sell controls
 * hidden.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.LocalStringUtils

/**
 * The user's coupons to pick for the use order: name, amount, when it runs out, and whether it is
 * picked (isEdit); child click tvCashDetail.
 */
class CashCouponChooseAdapter : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_cash_coupon_my_sort) {

    override fun convert(helper: BaseViewHolder, item: UserCopItemEntity?) {
        helper.getView<View>(R.id.llEdit)?.visibility = View.GONE
        helper.getView<View>(R.id.tvSell)?.visibility = View.GONE
        // Shows couponName unless it is null or empty, and then taskName.
        helper.setText(R.id.tvName, if (item?.couponName.isNullOrEmpty()) item?.taskName else item?.couponName)
        helper.setText(R.id.tvState, "${item?.useEndTime ?: ""}到期")
        // couponMoney goes through moneyFenToyuan and then getOnePointsMoney before reaching the
        // money view.
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponMoney)))
        helper.getView<TextView>(R.id.tvUse)?.apply {
            // A null isEdit counts as not picked, which shows "选择" in grey. Only true shows "已选"
            // in red.
            text = if (item?.isEdit == true) "已选" else "选择"
            setTextColor(Color.parseColor(if (item?.isEdit == true) "#FF002B" else "#999999"))
        }
        // Registered on every bind, so clicks reach the owner's child-click listener.
        helper.addOnClickListener(R.id.tvCashDetail)
    }
}
