/*
 * Lists platform names and styles one of them as selected by comparing each row's adapter position
 * with mSelectPosition.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

import app.fee.PriceUtils

/**
 * The coupon centre's platform titles; the selected one is red and bold.
 */
class CashCenterTitleAdapter : BaseQuickAdapter<PriceUtils.Platform, BaseViewHolder>(R.layout.mall_item_mall_cash_poupon_title) {

    /**
     * Starts at 0, so the first title shows as selected before any call to setSelect.
     */
    private var mSelectPosition: Int = 0

    fun setSelect(position: Int) {
        mSelectPosition = position
        // Rebinding every row lets the old selection lose its red bold style and the new one gain
        // it in the same pass.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PriceUtils.Platform?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.nameStr
        if (mSelectPosition == helper.adapterPosition) {
            tvName.setTextColor(ShapeUtil.parseColor("#FF002B"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#333333"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
