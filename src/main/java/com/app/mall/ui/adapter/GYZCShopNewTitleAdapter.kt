/*
 * Category tab list in which the row at mSelectPosition is drawn bold in the highlight color and
 * every other row in normal weight. Callers choose a tab with setSelect, which rebinds every row
 * so that both the old and the new selection repaint.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.ShapeUtil

/**
 * 商品分类适配器
 */
class GYZCShopNewTitleAdapter(data: List<DtkGoodsEntity>?)
    : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_gyzc_shop_title, data) {


    @JvmField
    var mSelectPosition = 0


    fun setSelect(position: Int) {
        this.mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.cname
        if (mSelectPosition == helper.adapterPosition) {
            tvName.setTextColor(ShapeUtil.parseColor("#FF002B"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#333333"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }
}
