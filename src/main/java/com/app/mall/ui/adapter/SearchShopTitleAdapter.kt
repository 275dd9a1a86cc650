/*
 * Renders a row of search category titles in which the position held in mSelectPosition is
 * highlighted. setSelect moves the highlight and redraws every row.
 */
package com.app.mall.ui.adapter

import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

class SearchShopTitleAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_mall_search_shop_title, data) {

    /**
     * Starts at 0, so the first title is highlighted before any setSelect call.
     */
    var mSelectPosition = 0

    fun setSelect(position: Int){
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String?) {

        val tvTitle = helper.getView<TextView>(R.id.tv_name)

        tvTitle.text = item

        // The selected row gets red text and its indicator view shown, and other rows get dark
        // grey text with the indicator GONE.
        if (mSelectPosition == helper.adapterPosition) {
            tvTitle.setTextColor(ShapeUtil.parseColor("#FC0338"))
            helper.setGone(R.id.view, true)
        } else {
            tvTitle.setTextColor(ShapeUtil.parseColor("#333333"))
            helper.setGone(R.id.view, false)
        }
    }
}
