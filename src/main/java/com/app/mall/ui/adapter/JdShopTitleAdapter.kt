/*
 * Renders a row of JD category titles with a single highlighted entry. setSelect records the
 * position and rebinds every row, and each bind compares its own adapter position with it. Row 0
 * starts selected.
 */
package com.app.mall.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.JdGoodsEntity
import com.frame.core.utils.ShapeUtil

class JdShopTitleAdapter(data: MutableList<JdGoodsEntity>?) :
        BaseQuickAdapter<JdGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_jd_shop_title, data) {
    private var mSelectPosition = 0
    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: JdGoodsEntity?) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item?.name

        // The selected title is red and bold with the indicator view shown. Every other row resets
        // colour, weight and indicator, because view holders are reused.
        if (mSelectPosition == helper.adapterPosition) {
            tvName.setTextColor(ShapeUtil.parseColor("#FC0338"))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            helper.setGone(R.id.view, true)
        } else {
            tvName.setTextColor(ShapeUtil.parseColor("#666666"))
            helper.setGone(R.id.view, false)
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        }
    }
}
