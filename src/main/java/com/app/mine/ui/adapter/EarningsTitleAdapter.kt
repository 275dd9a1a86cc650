/*
 * Draws a strip of platform tabs where each tab's name comes from its position and only the tab at
 * mSelectPosition shows its selected view.
 */
package com.app.mine.ui.adapter

import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.EarningsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 收益TAB
 */
class EarningsTitleAdapter(data: MutableList<EarningsEntity>?) :
    BaseQuickAdapter<EarningsEntity, BaseViewHolder>(R.layout.mine_item_order_title, data) {

    private val typeNames: Array<String> = arrayOf("淘宝", "拼多多", "京东", "唯品会", "苏宁易购", "美团", "饿了么")

    private var mSelectPosition = 0

    /**
     * Every row is rebound so the previously selected tab switches back as well as the new one
     * switching on.
     */
    fun setSelect(position: Int) {

        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: EarningsEntity) {

        val tvName: TextView = helper.getView(R.id.tv_name)
        val tvName1: TextView = helper.getView(R.id.tv_name1)

        tvName.text = typeNames[helper.adapterPosition]
        tvName1.text = typeNames[helper.adapterPosition]

        // setGone shows a view when its flag is true, so the selected row shows tv_name and every
        // other row shows tv_name1.
        helper.setGone(R.id.tv_name, mSelectPosition == helper.adapterPosition)
        helper.setGone(R.id.tv_name1, mSelectPosition != helper.adapterPosition)
    }
}
