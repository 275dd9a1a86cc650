/*
 * Renders spike rounds as time slots, each with the round's ddqTime cut down to HH:mm in white and
 * a status label. The label's colour and selected state depend on selectedPosition. While it is
 * below 0, rows whose status is 1 count as current. Once a caller sets a position, only that row
 * is selected and coloured app_color, and the others turn white. The field has no redrawing
 * setter, so callers must refresh the adapter after changing it.
 */
package com.app.mall.ui.adapter

import android.widget.TextView

import com.app.mall.R
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils

class SpikeTimes2Adapter :
    BaseQuickAdapter<XSQGDtkGoodsEntity.RoundsListEntity, BaseViewHolder>(R.layout.layout_mall_spike_times2_item) {
    /**
     * -1 means no explicit choice, and convert then highlights status 1 rounds instead, which is
     * several rows if more than one has that status.
     */
    public var selectedPosition = -1

    override fun convert(
        helper: BaseViewHolder?,
        item: XSQGDtkGoodsEntity.RoundsListEntity?
    ) {
        //秒杀
//        0: "已开始",1: "疯抢中",2: "即将开始"
        item?.let { round ->
            val tv_time = helper!!.getView<TextView>(R.id.tv_time)

            tv_time?.let {
                // The pattern yyyy-MM-dd HH:mm:ss is parsed and only hours and minutes are kept
                // for display.
                tv_time.text = DateUtils.dateStrToDateStr(round.ddqTime, "yyyy-MM-dd HH:mm:ss","HH:mm")
                tv_time?.let { it.setTextColor(mContext.resources.getColor(R.color.white)) }
            }

            val tv_time_status = helper.getView<TextView>(R.id.tv_time_status)
            tv_time_status?.let {
                val status = round.status
                // Fallback label for any status other than 0, 1 or 2. Such rows also keep whatever
                // text colour the recycled view last had, since no branch below sets it.
                var v = "已结束"
                // Example: with selectedPosition -1 a row with status 1 is selected, while with
                // selectedPosition 2 only the row at adapter position 2 is.
                it.isSelected = if (selectedPosition<0) round.status == 1 else helper.adapterPosition == selectedPosition
                when (status) {
                    0 -> {
                        v = "已开始"
                        if (selectedPosition == helper.adapterPosition) {
                            tv_time_status.setTextColor(mContext.resources.getColor(R.color.app_color))
                        } else {
                            tv_time_status.setTextColor(mContext.resources.getColor(R.color.white))
                        }
                    }
                    1 -> {
                        v = "疯抢中"
                        // Unlike statuses 0 and 2, status 1 is coloured app_color even with no
                        // explicit selection, matching the isSelected fallback above.
                        if (selectedPosition >= 0) {
                            if (selectedPosition != helper.adapterPosition) {
                                tv_time_status.setTextColor(mContext.resources.getColor(R.color.white))
                            } else {
                                tv_time_status.setTextColor(mContext.resources.getColor(R.color.app_color))
                            }
                        } else {
                            tv_time_status.setTextColor(mContext.resources.getColor(R.color.app_color))
                        }
                    }
                    2 -> {
                        v = "即将开始"
                        if (selectedPosition == helper.adapterPosition) {
                            tv_time_status.setTextColor(mContext.resources.getColor(R.color.app_color))
                        } else {
                            tv_time_status.setTextColor(mContext.resources.getColor(R.color.white))
                        }
                    }
                }
                tv_time_status.text = v
            }
        }
    }
}
