/*
 * Category tab list in which the row at mSelectPosition gets bold highlighted text and a visible
 * underline view, while the other rows get normal text with the line hidden. setSelect stores the
 * position and rebinds every row.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.widget.TextView
import android.view.View
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.ShapeUtil

/**
 * 商品分类适配器
 */
class GYZCShopNewTitleAdapter2(data: List<DtkGoodsEntity>?)
    : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_gyzc_shop_title2, data) {


    /**
     * It defaults to 0, so the first tab starts selected. Writing the field directly skips the
     * refresh that setSelect performs.
     */
    @JvmField
    var mSelectPosition = 0


    fun setSelect(position: Int) {
        this.mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val line = helper.getView<View>(R.id.line)
        // The line's drawable is reapplied on every bind, so each recycled row carries the same
        // background whatever its selection state.
        line.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_ffc914_2)

        tvName.text = item?.cname
        if (mSelectPosition == helper.adapterPosition) {
            line.visibility = View.VISIBLE
            tvName.setTextColor(ShapeUtil.parseColor("#FFE64A"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // INVISIBLE keeps the line's space, so a row does not change height when the selection
            // moves.
            line.visibility = View.INVISIBLE
            tvName.setTextColor(ShapeUtil.parseColor("#FFFFFF"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }
}
