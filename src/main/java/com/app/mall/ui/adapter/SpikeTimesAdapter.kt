/*
 * Uses the same round model and selection rule as the other spike times adapter, but colours both
 * the time and the status text. The highlighted row gets app_color time and white status. Other
 * rows get color_999 for status 0 and color_333 for statuses 1 and 2. The highlighted row is the
 * one at selectedPosition, or, while selectedPosition is negative, any row with status 1.
 */
package com.app.mall.ui.adapter

import android.widget.TextView

import com.app.mall.R
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils

class SpikeTimesAdapter :
    BaseQuickAdapter<XSQGDtkGoodsEntity.RoundsListEntity, BaseViewHolder>(R.layout.layout_mall_spike_times_item) {
    /**
     * Negative means no explicit choice, and the status 1 rows are then highlighted.
     */
    public var selectedPosition = -1

    override fun convert(
        helper: BaseViewHolder?,
        item: XSQGDtkGoodsEntity.RoundsListEntity?
    ) {
        //秒杀
//        0: "已开始",1: "疯抢中",2: "即将开始"
        if (item == null) return

        val tv_time = helper!!.getView<TextView>(R.id.tv_time)
        tv_time?.let {
            // Only the hour and minute of ddqTime survive the reformat from yyyy-MM-dd HH:mm:ss to
            // HH:mm.
            it.text = DateUtils.dateStrToDateStr(item.ddqTime, "yyyy-MM-dd HH:mm:ss","HH:mm")
        }
        val tv_time_status = helper.getView<TextView>(R.id.tv_time_status)
        tv_time_status?.let {
            val status = item.status
            // Kept for statuses outside 0 to 2, whose status and time colours are then not reset
            // by this method.
            var v = "已结束"
            // The selected state follows the same rule as the colours below, so the selector
            // drawable and the text colours agree.
            it.isSelected = if (selectedPosition<0) item.status == 1 else selectedPosition == (helper.adapterPosition)

            when (status) {
                0 -> {
                    v = "已开始"
                    if(selectedPosition==helper.adapterPosition){
                        it.setTextColor(mContext.resources.getColor(R.color.white))
                        tv_time?.setTextColor(mContext.resources.getColor(R.color.app_color))
                    }else{
                        // Status 0 rows that are not chosen use the lighter color_999, unlike the
                        // color_333 used for unchosen status 1 and 2 rows.
                        it.setTextColor(mContext.resources.getColor(R.color.color_999))
                        tv_time?.setTextColor(mContext.resources.getColor(R.color.color_999))

                    }
                }
                1 -> {
                    v = "疯抢中"
                    // Example: selectedPosition -1 skips this branch, so status 1 rows stay
                    // highlighted, while selectedPosition 3 dims every status 1 row except the one
                    // at position 3.
                    if(selectedPosition>=0&&selectedPosition!=(helper.adapterPosition)){
                        it.setTextColor(mContext.resources.getColor(R.color.color_333))
                        tv_time?.setTextColor(mContext.resources.getColor(R.color.color_333))

                    }else{
                        it.setTextColor(mContext.resources.getColor(R.color.white))
                        tv_time?.setTextColor(mContext.resources.getColor(R.color.app_color))


                    }
                }
                2 -> {
                    v = "即将开始"
                    if(selectedPosition==helper.adapterPosition){
                        it.setTextColor(mContext.resources.getColor(R.color.white))
                        tv_time?.setTextColor(mContext.resources.getColor(R.color.app_color))
                    }else{
                        it.setTextColor(mContext.resources.getColor(R.color.color_333))
                        tv_time?.setTextColor(mContext.resources.getColor(R.color.color_333))
                    }
                }

            }
            it.text = v
        }


    }
}
