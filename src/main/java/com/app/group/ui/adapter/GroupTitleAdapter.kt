/*
 * Renders category title tabs, giving the tab at the current index a filled background and white
 * text and all others a light fill and grey text. setCurrentSelect changes the index and rebinds
 * every row, which repaints both the old and the new tab.
 */
package com.app.group.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.app.group.R
import com.app.group.entity.GroupCatEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GroupTitleAdapter : BaseQuickAdapter<GroupCatEntity, BaseViewHolder>(R.layout.item_group_index_title) {
    var current: Int = 0

    /**
     * Redraws the whole list, because the previously selected tab must lose its highlight as well.
     */
    fun setCurrentSelect(current: Int) {
        this.current = current
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: GroupCatEntity?) {
        helper?.setIsRecyclable(false)
        val view = helper?.getView<TextView>(R.id.tvCateTitle)
        view?.background =
                if (helper?.let { current == it.adapterPosition } == true)//选中
                ContextCompat.getDrawable(mContext,R.drawable.group_shape_fc0338_4)
        else
                ContextCompat.getDrawable(mContext,R.drawable.group_shape_f4f4f4_4)

        // Repeats the same position test so the text color always matches the background.
        view?.setTextColor(
                if (helper?.let { current == it.adapterPosition } == true)
                    ContextCompat.getColor(mContext,R.color.white)
                else
                    ContextCompat.getColor(mContext,R.color.color_666))
        view?.text = item?.typeName
    }
}
