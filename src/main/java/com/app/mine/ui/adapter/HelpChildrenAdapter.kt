/*
 * Lists help entry titles and switches every row between two layouts based on the value held in
 * mSelectedPosition.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.HelpEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HelpChildrenAdapter(data: List<HelpEntity.HelpCenterListEntity>?) : BaseQuickAdapter<HelpEntity.HelpCenterListEntity, BaseViewHolder>(R.layout.mine_item_help_children, data) {

    /**
     * Used as a threshold rather than a row index, because HelpAdapter stores the entry count
     * here.
     */
    var mSelectedPosition: Int = 0

    fun setSelectedPosition(position: Int) {
        this.mSelectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: HelpEntity.HelpCenterListEntity) {
        // At 2 or more, ll_2 is shown and ll_1 is gone; below 2 it is the reverse. Both title
        // views receive the title, so whichever layout is visible shows it.
        helper.setGone(R.id.ll_2, mSelectedPosition >= 2)
        helper.setGone(R.id.ll_1, mSelectedPosition < 2)

        helper.setText(R.id.tv_name2, item.title)
        helper.setText(R.id.tv_name1, item.title)
    }
}
