/*
 * Draws each red-packet type as a chip whose colors show whether its row is the selected one. The
 * selection lives in the public current index, which a caller sets and then refreshes the list to
 * repaint.
 */
package com.app.group.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.app.group.R
import com.app.group.entity.GroupRedPacketEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GroupRedPacketTypeAdapter : BaseQuickAdapter<GroupRedPacketEntity, BaseViewHolder>(R.layout.item_group_red_packet_type) {
    /**
     * Compared with each row's adapter position; a null or out-of-range value highlights no chip.
     */
    var current: Int? = 0
    override fun convert(helper: BaseViewHolder?, item: GroupRedPacketEntity?) {

        val view = helper?.getView<TextView>(R.id.tvType)
        // Only the row at the current position gets white text on the filled theme shape; every
        // other row gets grey text on an outlined shape.
        if (helper?.adapterPosition == current) {
            view?.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            view?.background = ContextCompat.getDrawable(mContext,R.drawable.group_shape_app_theme_fill_8)
        } else {
            view?.setTextColor(ContextCompat.getColor(mContext,R.color.color_666))
            view?.background = ContextCompat.getDrawable(mContext,R.drawable.group_shape_979797_8_stroke)
        }
        view?.text = item?.desc
    }
}
