/*
 * Renders each team clock-in activity as a list row and sets which action buttons that row shows.
 * convert fills the text fields, then initViewClick hides all four buttons and re-shows them by
 * status and ownership. Detail and edit clicks start their screens here. The finish click is
 * passed on to whoever listens for child clicks on this adapter.
 */
package com.app.chat.ui.adapter

import android.widget.TextView

import com.app.chat.R
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.ui.EditTeamPTClockActActivity
import com.app.chat.ui.TeamPTClockActManagerDetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils

class TeamSignCardManagerAdapter : BaseQuickAdapter<TeamPTClockItemEntity, BaseViewHolder>(R.layout.layout_sing_card_manager_item, null) {
    override fun convert(helper: BaseViewHolder?, item: TeamPTClockItemEntity?) {
        if(item!=null){
            helper?.setText(R.id.tv_act_status,
                    when(item.status){
                        1->"待开始"
                        2->"报名中"
                        3->"进行中"
                        4->"已结束"
                        else->""
                    })
            helper?.setText(R.id.tv_act_name,item.name)
            helper?.setText(R.id.tv_used_sum_money,LocalStringUtils.moneyFenToyuan(item.applyMoney.toString()))
            helper?.setText(R.id.tv_used_money,LocalStringUtils.moneyFenToyuan(item.taskMoney.toString()))
            // Joins start and end with the separator as given, with no date formatting.
            helper?.setText(R.id.tv_back_money,(StringBuffer()).append(item.applyBeginTime).append("至").append(item.applyEndTime))
            helper?.setText(R.id.tv_date,(StringBuffer()).append(item.beginTime).append("至").append(item.endTime))
            // A null applyNum shows as "0", so successNum 3 with no applyNum reads "3/0".
            helper?.setText(R.id.tv_show_use_level,(StringBuffer()).append(item.successNum).append("/").append(item.applyNum?:"0"))
            initViewClick(helper!!,item)
        }

    }

    private fun initViewClick(helper: BaseViewHolder, dataItem: TeamPTClockItemEntity) {
        // Every button is reset to gone first, because recycled rows would otherwise keep the
        // previous item's buttons.
        helper.setGone(R.id.tv_det, false)
        helper.setGone(R.id.tv_finish_act, false)
        helper.setGone(R.id.tv_edit, false)
        helper.setGone(R.id.tv_delete_act, false)

        // 1 待开始 2报名中 3进行中4已结束
        when (dataItem.status) {
            4,2,3-> {
                //报名中、进行中、已结束 可以查看详情
                helper.setVisible(R.id.tv_det, true)
            }
            1->{
                //待开始
                helper.setVisible(R.id.tv_finish_act, true)
                // Editing is shown only when the activity's userId equals the signed-in user's id.
                if(dataItem.userId==BaseInfo.getInstance().userInfo.userId
                        ){
                    helper.setVisible(R.id.tv_edit, true)
                }
            }


        }
        // Listeners are set again on each bind so they use the current row's id.
        helper.getView<TextView>(R.id.tv_det).setOnClickListener {
            TeamPTClockActManagerDetActivity.start(mContext,dataItem.id)
        }
        helper.getView<TextView>(R.id.tv_edit).setOnClickListener {
            EditTeamPTClockActActivity.editItem(mContext,dataItem.id,"修改打卡活动")
        }
        // This click is handled by the adapter's item-child click listener, not here.
        helper.addOnClickListener(R.id.tv_finish_act)
    }
}
