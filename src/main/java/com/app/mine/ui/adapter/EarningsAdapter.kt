/*
 * Binds one earnings row per platform, showing a colored badge letter, the commission amount and
 * the order count; the badge's color and letter are picked by the row's adapter position.
 */
package com.app.mine.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.EarningsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ShapeUtil

/**
 * 收益
 */
class EarningsAdapter(data: List<EarningsEntity>?) :
    BaseQuickAdapter<EarningsEntity, BaseViewHolder>(R.layout.mine_item_earnings, data) {

    /**
     * colors and typeNames are paired by index, so row i gets the i-th color and letter, and the
     * data must be ordered the same way.
     */
    private val colors: Array<String> =
        arrayOf("#FF5405", "#F51F27", "#6DAAE1", "#E1007F", "#79BF31", "#FBBC11", "#0099ff")
    private val typeNames: Array<String> = arrayOf("淘", "拼", "京", "唯", "苏", "美", "饿")


    override fun convert(helper: BaseViewHolder, item: EarningsEntity) {
        val view = helper.getView<TextView>(R.id.tvTypeName)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 2).toFloat()
        gradientDrawable.setColor(ShapeUtil.parseBackground(colors[helper.adapterPosition]))
        view.background = gradientDrawable
        view.text = typeNames[helper.adapterPosition]

        // commission is divided by 100 and shown with two decimals; for example, 1234 becomes
        // ¥12.34.
        helper.setText(R.id.tvMoney, "¥" + String.format("%.2f", item.commission.toDouble() / 100))
        helper.setText(R.id.tvNum, item.buyNum.toString() + "笔")
    }
}
