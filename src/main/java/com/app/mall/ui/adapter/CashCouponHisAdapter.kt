package com.app.mall.ui.adapter

import android.view.View
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.LocalStringUtils

/**
 * The user's used and expired cash coupons: name, amount, spend needed, when it was used (with the
 * order it was used on, child click tvPass) or when it ran out.
 */
class CashCouponHisAdapter : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_cash_coupon_his) {

    override fun convert(helper: BaseViewHolder, item: UserCopItemEntity?) {
        helper.getView<TextView>(R.id.tvName)?.text =
            if (item?.couponName.isNullOrEmpty()) (if (item?.name.isNullOrEmpty()) item?.taskName else item?.name) else item?.couponName
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponMoney)))
        helper.getView<TextView>(R.id.tvMoney)?.text =
            if ((item?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛" else "满${LocalStringUtils.moneyFenToyuanWOP(item?.useCondition)}元可用"
        val used = !item?.orderSn.isNullOrEmpty()
        helper.getView<TextView>(R.id.tvState)?.text = if (used) "${item?.updateTime ?: ""}已使用" else "${item?.useEndTime ?: ""}已过期"
        helper.getView<View>(R.id.tvPass)?.visibility = if (used) View.VISIBLE else View.GONE
        helper.addOnClickListener(R.id.tvPass)
    }
}
