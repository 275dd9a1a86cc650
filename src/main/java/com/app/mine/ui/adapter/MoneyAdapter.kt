/*
 * Binds a grid of withdrawal amount choices with one highlighted entry. setCheck stores the chosen
 * position and redraws every row, and convert compares each row against it.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

class MoneyAdapter(data: MutableList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_withdraw, data) {
    /**
     * Starts at 0, so the first option is highlighted until setCheck is called.
     */
    var mPosition: Int = 0
    fun setCheck(position: Int) {
        mPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_name1, item)
        // Position 5 is the custom-amount slot: its amount text is hidden and the unit label
        // becomes the custom caption.
        helper.setGone(R.id.tv_name1, helper.adapterPosition != 5)
        helper.setText(R.id.tv_name2, if (helper.adapterPosition != 5) "元" else "自定义")
        //选中
        if (helper.adapterPosition == mPosition) {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.shape_blue_4)
            helper.setTextColor(R.id.tv_name1, ShapeUtil.parseColor("#2F95F3"))
            helper.setTextColor(R.id.tv_name2, ShapeUtil.parseColor("#2F95F3"))
        } else {
            helper.setBackgroundRes(R.id.layout_bg, R.drawable.shape_gray_corners_4_fill)
            helper.setTextColor(R.id.tv_name1, ShapeUtil.parseColor("#ff666666"))
            helper.setTextColor(R.id.tv_name2, ShapeUtil.parseColor("#ff666666"))
        }
    }

}
