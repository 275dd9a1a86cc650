/*
 * Renders each HelpEntity as a colored group card holding a nested list of its helpCenterList
 * entries. convert styles the card from backdrop and typefaceColour and sizes the inner container
 * to fit the entries. It then attaches a new HelpChildrenAdapter and a HelpItemClickListener built
 * from the group item.
 */
package com.app.mine.ui.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.app.mine.R
import com.app.mine.entity.HelpEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil

class HelpAdapter(data: List<HelpEntity>?) : BaseQuickAdapter<HelpEntity, BaseViewHolder>(R.layout.mine_item_help, data) {
    override fun convert(helper: BaseViewHolder, item: HelpEntity) {
        helper.setText(R.id.tv_type, item.name)
        helper.setBackgroundColor(R.id.fl_bg, ShapeUtil.parseBackground(item.backdrop))
        helper.setTextColor(R.id.tv_type, ShapeUtil.parseColor(item.typefaceColour))
        GlideImageUtil.loadCenterCropImage(mContext, item.img, helper.getView(R.id.img_icon))


        val view = helper.getView<RecyclerView>(R.id.rvList)
        val layoutBg = helper.getView<LinearLayout>(R.id.layout_bg)
        // A new LinearLayoutManager is set on every bind. The !! throws if the layout has no
        // rvList.
        view!!.layoutManager = LinearLayoutManager(mContext)
        // layout_bg takes the screen width and a height of 45dp per entry, with a floor of two
        // rows. Five entries give 225dp, while zero, one or two entries give 90dp.
        if (item.helpCenterList.size > 2) {
            val width = mContext.resources.displayMetrics.widthPixels.toDouble()

            val itemHeight = DisplayUtils.dp2px(mContext, 45)
            val height = itemHeight * item.helpCenterList.size
            val layoutParams = layoutBg?.layoutParams
            layoutParams?.width = width.toInt()
            layoutParams?.height = height
            layoutBg?.layoutParams = layoutParams
        } else {
            val width = mContext.resources.displayMetrics.widthPixels.toDouble()
            val itemHeight = DisplayUtils.dp2px(mContext, 45)
            val height = itemHeight * 2
            val layoutParams = layoutBg?.layoutParams
            layoutParams?.width = width.toInt()
            layoutParams?.height = height
            layoutBg?.layoutParams = layoutParams
        }

        val adapter = HelpChildrenAdapter(item.helpCenterList)
        // The entry count is passed here rather than a row index. This makes HelpChildrenAdapter
        // use its two-or-more layout whenever the group has at least two entries.
        adapter.setSelectedPosition(item.helpCenterList.size)
        view.adapter = adapter
        adapter.setOnItemClickListener(HelpItemClickListener(item))
    }
}
