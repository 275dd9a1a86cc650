/*
 * Binds title strings into grid cells that hold the same text in two TextViews, with exactly one
 * visible: tv_name at the selected position and tv_name1 everywhere else.
 */
package com.app.mine.ui.adapter

import android.widget.TextView
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OrderGridTitleAdapter(data:MutableList<String>?): BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_order_title_grid,data) {

    var mSelectPosition=0
    /**
     * Redraws every cell so that both the old and the new selection update.
     */
    fun setSelect(position:Int){
        mSelectPosition=position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
       val mTvName=helper.getView<TextView>(R.id.tv_name)
        val mTvName2=helper.getView<TextView>(R.id.tv_name1)
        mTvName?.text=item
        mTvName2?.text=item
        helper.setGone(R.id.tv_name, mSelectPosition==helper.getAdapterPosition())
        helper.setGone(R.id.tv_name1, mSelectPosition!=helper.getAdapterPosition())
    }
}
