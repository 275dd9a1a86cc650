/*
 * Renders second-level category titles with single selection, marking the selected row by its text
 * color and a background drawable rather than a bold face.
 */
package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.CateTittleEntity
import com.frame.core.utils.ShapeUtil

class CateTitleSecondAdapter : BaseQuickAdapter<CateTittleEntity, BaseViewHolder>(R.layout.mall_item_mall_cash_poupon_second_title) {

    /**
     * -1 matches no row, so nothing is highlighted at first; writing this public field directly
     * does not redraw, unlike setSelect.
     */
    var mSelectPosition: Int = -1

    fun setSelect(position: Int) {

        mSelectPosition = position

        // Redraws every row so the previously selected one loses its highlight.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CateTittleEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.name

        if (mSelectPosition == helper.adapterPosition) {
            tvName.setTextColor(ShapeUtil.parseColor("#FF002B"))
            tvName.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_ff002b_alpha_10_4)
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#333333"))
            tvName.background = ContextCompat.getDrawable(mContext, R.drawable.shape_f4f4f4_4)
        }

    }
}
