/*
 * Shows a list of title strings with one position marked as selected. setSelect stores that
 * position and redraws all rows so each row compares itself against it again.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.TextView
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ShapeUtil

/**
 * 描述：粉丝标题栏目
 */
class FensTitleAdapter(data: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_fens_title, data) {
    /**
     * Defaults to 0, so the first row starts out selected.
     */
    var mSelectPosition: Int = 0

    fun setSelect(position: Int) {
        this.mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name, item)
        helper.setGone(R.id.imgCheck, mSelectPosition == helper.adapterPosition)
        val titleView = helper.getView<View>(R.id.tv_name) as TextView
        // The selected row shows the check icon and opaque white text. Every other row hides the
        // icon and uses translucent white.
        if (mSelectPosition == helper.adapterPosition) {
            titleView.setTextColor(ShapeUtil.parseColor("#FFFFFF"))
        } else {
            titleView.setTextColor(ShapeUtil.parseColor("#4DFFFFFF"))
        }
    }
}
