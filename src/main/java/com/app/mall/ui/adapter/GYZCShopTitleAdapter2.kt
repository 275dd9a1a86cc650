/*
 * Category tab list with an underline view. The row at mSelectPosition shows the line and bold
 * text; the other rows hide it and use normal weight at reduced alpha. setSelect updates the index
 * and redraws every row, so only one row appears selected at a time.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.ShapeUtil

/**
 * 商品分类适配器
 */
class GYZCShopTitleAdapter2(data: List<DtkGoodsEntity>?)
    : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_gyzc_shop_title2, data) {

    @JvmField
    var mSelectPosition = 0

    fun setSelect(position: Int) {
        this.mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val line = helper.getView<View>(R.id.line)
        tvName.text = item?.cname
        if (mSelectPosition == helper.adapterPosition) {
            line.visibility = View.VISIBLE
            tvName.setTextColor(ShapeUtil.parseColor("#FFFFFF"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // GONE removes the line from layout, so unselected rows reserve no space for it,
            // unlike INVISIBLE, which keeps that space.
            line.visibility = View.GONE
            tvName.setTextColor(ShapeUtil.parseColor("#80FFFFFF"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }
}
