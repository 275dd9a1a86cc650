/*
 * Renders a row of category titles with one highlighted entry. The row whose adapter position
 * equals mSelectPosition gets the highlight color and bold text, and all others get the plain
 * color and normal weight.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.CateTittleEntity
import com.frame.core.utils.ShapeUtil

class CateTitleAdapter : BaseQuickAdapter<CateTittleEntity, BaseViewHolder>(R.layout.mall_item_mall_cash_poupon_title) {

    /**
     * Starts at 0, so the first title is highlighted before setSelect is ever called.
     */
    private var mSelectPosition: Int = 0

    fun setSelect(position: Int) {

        mSelectPosition = position

        // A full refresh is needed because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CateTittleEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.name


        if (mSelectPosition == helper.adapterPosition) {
            tvName.setTextColor(ShapeUtil.parseColor("#FF002B"))
            //字体加粗
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#333333"))
            //字体非加粗
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }

    }
}
