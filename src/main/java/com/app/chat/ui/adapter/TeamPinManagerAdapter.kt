/*
 * Binds PinActItemEntity rows in a management list, showing name, userNum, money figures and a
 * date range, and choosing action buttons from the item's type and status. convert sets the status
 * label, calls initClick, and then fills the text fields. initClick resets all seven buttons to
 * GONE, re-enables them case by case, and attaches listeners. Detail, setting and edit open
 * activities straight away; finish, delete, share and cancel are only registered as child clicks,
 * so the host must handle them.
 */
package com.app.chat.ui.adapter

import com.app.chat.R
import com.app.chat.entity.PinActItemEntity
import com.app.chat.ui.EditTeamPinActActivity
import com.app.chat.ui.TeamPinActManagerDetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import android.view.View

class TeamPinManagerAdapter : BaseQuickAdapter<PinActItemEntity, BaseViewHolder>(
    R.layout.layout_team_pin_mag_list_item,
    null
) {
    /**
     * The reset comes before the visibility choices on every bind, so recycled holders never keep
     * another row's buttons.
     */
    private fun initClick(helper: BaseViewHolder, taskItem: PinActItemEntity) {
        helper.setGone(R.id.tv_share, false)
        helper.setGone(R.id.tv_det, false)
        helper.setGone(R.id.tv_setting, false)
        helper.setGone(R.id.tv_finish_act_, false)
        helper.setGone(R.id.tv_edit, false)
        helper.setGone(R.id.tv_cancle_act, false)
        helper.setGone(R.id.tv_delete_act, false)
        // Type 2 shows only edit and delete; every other type, not only 1, falls through to the
        // status-based choice.
        if (taskItem.type == 2) {
            helper.setGone(R.id.tv_edit, true)
            helper.setGone(R.id.tv_delete_act, true)
        } else {
            // Status 1 shows cancel, plus setting when checkIsLoginUserOwner accepts the item's
            // userId. Status 2 shows share and detail with the same setting rule, status 3 shows
            // only detail, and any other value leaves everything hidden.
            when (taskItem.status) {
                1 -> {
                    helper.setGone(
                        R.id.tv_setting,
                        BaseInfo.getInstance().userInfo.checkIsLoginUserOwner(taskItem.userId)
                    )
                    helper.setGone(R.id.tv_cancle_act, true)
                }
                2 -> {
                    helper.setGone(R.id.tv_share, true)
                    helper.setGone(R.id.tv_det, true)
                    helper.setGone(
                        R.id.tv_setting,
                        BaseInfo.getInstance().userInfo.checkIsLoginUserOwner(taskItem.userId)
                    )
                }
                3 -> helper.setGone(R.id.tv_det, true)
            }
        }
        helper.getView<View>(R.id.tv_det).setOnClickListener {
            TeamPinActManagerDetActivity.start(mContext, taskItem.id)
        }
        // Setting and edit both call EditTeamPinActActivity.startFromDraft with the same item id.
        helper.getView<View>(R.id.tv_setting).setOnClickListener {
            EditTeamPinActActivity.startFromDraft(mContext, taskItem.id)
        }
        helper.addOnClickListener(R.id.tv_finish_act_)
        helper.getView<View>(R.id.tv_edit).setOnClickListener {
            EditTeamPinActActivity.startFromDraft(mContext, taskItem.id)
        }
        helper.addOnClickListener(R.id.tv_delete_act)
        helper.addOnClickListener(R.id.tv_share)
        helper.addOnClickListener(R.id.tv_cancle_act)
    }

    override fun convert(helper: BaseViewHolder?, itemBean: PinActItemEntity?) {
        if (itemBean != null) {
            // setVisible uses INVISIBLE rather than GONE, so a hidden label still takes up its
            // space in the row.
            if (itemBean.type == 1) {
                val statusMsg = when (itemBean.status) {
                    1 -> "待开始"
                    2 -> "进行中"
                    3 -> "已结束"
                    4 -> "已失效"
                    else -> "未知"
                }
                helper?.setText(R.id.tv_act_status, statusMsg)
                helper?.setVisible(R.id.tv_act_status, true)
            } else {
                helper?.setVisible(R.id.tv_act_status, false)
            }
            initClick(helper!!, itemBean)
            helper.setText(R.id.tv_act_name, itemBean.name)
            helper.setText(R.id.tv_show_use_level, "${itemBean.userNum}")
            // orderMoney and totalMoney are each passed through moneyFenToyuan and joined with a
            // slash.
            helper.setText(
                R.id.tv_used_sum_money,
                StringBuffer().append(LocalStringUtils.moneyFenToyuan("${itemBean.orderMoney}"))
                    .append("/")
                    .append(LocalStringUtils.moneyFenToyuan("${itemBean.totalMoney}")).toString()
            )
            helper.setText(
                R.id.tv_used_money,
                LocalStringUtils.moneyFenToyuan("${itemBean.money}")
            )
            // Here tv_back_money shows orderNum as a plain count, not as a formatted amount.
            helper.setText(R.id.tv_back_money, "${itemBean.orderNum}")
            // An empty beginTime gives the placeholder; otherwise the text is beginTime, then "至",
            // then endTime.
            helper.setText(
                R.id.tv_date, if (itemBean.beginTime.isNullOrEmpty()) {
                    "暂无"
                } else {
                    StringBuffer().append(itemBean?.beginTime).append("至")
                        .append(itemBean?.endTime).toString()
                }
            )
        }
    }
}
