/*
 * Binds each TeamCopItemEntity row in a list of team activities. It fills in the name, the date
 * range and three money figures, then picks which action buttons to show from the item's type and
 * status, the logged-in user and that user's role in the team. convert first hides every button
 * and then re-shows only those the current case allows, so a recycled row never keeps buttons from
 * an earlier item. initViewClicks attaches fresh listeners on every bind. Preview, detail and edit
 * open activities directly, while cancel, finish and delete are only registered as child clicks
 * for the adapter's child-click listener to handle.
 */
package com.app.chat.ui.adapter

import android.widget.TextView
import com.app.chat.R
import com.app.chat.ui.AddTeamComsCopActivity
import com.app.chat.ui.TeamComsCopManagerDetActivity
import com.app.chat.ui.TeamCopDetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import app.dialog.MessageDialog

/**
 * Rows are inflated from layout_team_coms_cop_m_item, and the adapter is created without a data
 * list, so items must be supplied through the base adapter afterwards.
 */
class TeamComsCopMAdapter : BaseQuickAdapter<TeamCopItemEntity, BaseViewHolder>(
    R.layout.layout_team_coms_cop_m_item,
    null
) {
    /**
     * The listeners capture itemBean, so this must run on every bind; without it, a reused holder
     * would open the previous row's id.
     */
    private fun initViewClicks(helper: BaseViewHolder, itemBean: TeamCopItemEntity) {
        helper.getView<TextView>(R.id.tv_preview).setOnClickListener {
            TeamCopDetActivity.start(mContext, itemBean.id.toString())
        }
        helper.getView<TextView>(R.id.tv_det).setOnClickListener {
            TeamComsCopManagerDetActivity.start(mContext, itemBean.id.toString())
        }
        helper.getView<TextView>(R.id.tv_edit).setOnClickListener {
            AddTeamComsCopActivity.editTeamCopAct(
                mContext,
                itemBean.tid.toString(),
                itemBean.id.toString()
            )
        }
        helper.getView<TextView>(R.id.tv_share).setOnClickListener {

        }
        // addOnClickListener only routes these taps to the adapter's OnItemChildClickListener and
        // does no work here, so the hosting screen must handle cancel, finish and delete itself.
        helper.addOnClickListener(R.id.tv_cancle_act)
        helper.addOnClickListener(R.id.tv_finish_act)
        helper.addOnClickListener(R.id.tv_delete_act)
        // The dialog text is built at tap time. A null or empty scopeList shows the all-members
        // text; otherwise each scope name goes on its own line, so two entries A and B give
        // "A\nB\n".
        helper.getView<TextView>(R.id.tv_show_use_level)?.let {
            it.setOnClickListener {
                val list = itemBean.scopeList
                val buffer = StringBuffer()
                if (list == null || list.isEmpty()) {
                    buffer.append("全部群员")
                } else {
                    for (child in list) {
                        buffer.append(child.name)
                        buffer.append("\n")
                    }
                }
                MessageDialog.Builder(mContext).setContent3(buffer.toString())
                    .setSureText("确认")
                    .create().show()
            }
        }
    }

    /**
     * Every bind starts by setting the seven action buttons to View.GONE with setGone(false); the
     * branches below turn on only what applies to this item.
     */
    override fun convert(helper: BaseViewHolder?, itemBean: TeamCopItemEntity?) {
        helper?.setGone(R.id.tv_preview, false)
        helper?.setGone(R.id.tv_edit, false)
        helper?.setGone(R.id.tv_det, false)

        helper?.setGone(R.id.tv_share, false)
        helper?.setGone(R.id.tv_cancle_act, false)
        helper?.setGone(R.id.tv_finish_act, false)
        helper?.setGone(R.id.tv_delete_act, false)
        if (itemBean != null) {
            helper?.let {
                it.setText(R.id.tv_act_name, itemBean.name ?: "暂无")
            }
            helper?.let {
                val buffer = StringBuffer()
                // Sets the end of the range. For status 3, a non-empty updateTime is converted by
                // DateUtils.timestampToDateString and replaces endTime. For other statuses,
                // endTime is used, or the placeholder when it is empty.
                val end = if (itemBean.status == 3) {
                    val updateTime = itemBean.updateTime
                    if (updateTime.isNullOrEmpty()) {
                        itemBean.endTime
                    } else {
                        DateUtils.timestampToDateString(itemBean.updateTime)
                    }
                } else {
                    if (itemBean.endTime.isNullOrEmpty()) {
                        "暂无"
                    } else {
                        itemBean.endTime
                    }
                }
                // Without a beginTime, the whole range becomes the placeholder even when an end
                // value exists; otherwise the text is beginTime, then "至", then the end value.
                if (itemBean.beginTime.isNullOrEmpty()) {
                    buffer.append("暂无")
                } else {
                    buffer.append(itemBean.beginTime).append("至").append(end)
                }
                it.setText(R.id.tv_date, buffer.toString())
            }
            helper?.let {
                // A null backMoney becomes an empty string before it is passed to moneyFenToyuan.
                it.setText(
                    R.id.tv_back_money,
                    LocalStringUtils.moneyFenToyuan("${itemBean.backMoney ?: ""}")
                )
            }
            // Multiplies couponMoney by userUseNum as integers, with a null userUseNum counting as
            // 0; for example, 500 and 3 pass "1500" to moneyFenToyuan.
            helper?.let {
                it.setText(
                    R.id.tv_used_money,
                    LocalStringUtils.moneyFenToyuan("${itemBean.couponMoney.toInt() * (itemBean.userUseNum?.toInt() ?:0)}")
                )
            }
            // The left side multiplies as doubles, so couponMoney 500 and userGetNum 4 pass
            // "2000.0". The right side is the formatted totalMoney, and the two are joined with a
            // slash.
            helper?.let {
                it.setText(
                    R.id.tv_used_sum_money,
                    StringBuffer().append(
                        LocalStringUtils.moneyFenToyuan(
                            "${itemBean.couponMoney.toDouble() * itemBean.userGetNum}"
                        )
                    ).append("/")
                        .append(LocalStringUtils.moneyFenToyuan(itemBean.totalMoney.toString()))
                        .toString()
                )
            }

            initViewClicks(helper!!, itemBean)
            // Only type 1 items get a status label and status-dependent buttons; every other type
            // shows edit and delete and hides the label.
            if (itemBean.type == 1) {
                // A null status leaves statusMsg null, and any value outside 1 to 4 maps to the
                // unknown text.
                val statusMsg = itemBean.status?.let { status ->
                    when (status) {
                        1 -> "待开始"
                        2 -> "进行中"
                        3 -> "已结束"
                        4 -> "已失效"
                        else -> "未知"
                    }
                }
                helper.setText(R.id.tv_act_status, statusMsg)
                helper.setGone(R.id.tv_act_status, true)
                when (itemBean.status) {
                    1 -> {
                        helper.setGone(R.id.tv_preview, true)
                        // Edit appears only when the logged-in user's id from BaseInfo equals the
                        // item's userId.
                        helper.setGone(
                            R.id.tv_edit,
                            BaseInfo.getInstance().userInfo.userId == itemBean.userId
                        )
                        // Looks up the current NIM account's role in team tid; only Owner and
                        // Manager get the cancel button.
                        when (TeamHelper.getUseInTeamIndentify(
                            itemBean.tid,
                            NimUIKit.getAccount()
                        )) {
                            TeamMemberType.Owner, TeamMemberType.Manager -> {
                                helper.setGone(R.id.tv_cancle_act, true)
                            }
                            else -> {
                                helper.setGone(R.id.tv_cancle_act, false)
                            }
                        }
                    }
                    // Status 2 shows detail to everyone, edit under the same owner-id rule, and
                    // finish only to Owner or Manager.
                    2 -> {
                        helper.setGone(
                            R.id.tv_edit,
                            BaseInfo.getInstance().userInfo.userId == itemBean.userId
                        )
                        helper.setGone(R.id.tv_det, true)
                        when (TeamHelper.getUseInTeamIndentify(
                            itemBean.tid,
                            NimUIKit.getAccount()
                        )) {
                            TeamMemberType.Owner, TeamMemberType.Manager -> {
                                helper.setGone(R.id.tv_finish_act, true)
                            }
                            else -> {
                                helper.setGone(R.id.tv_finish_act, false)
                            }
                        }
                    }
                    // Status 3 shows only detail; status 4 and any other value leave every action
                    // button hidden.
                    3 -> {
                        helper.setGone(R.id.tv_det, true)
                    }
                    else -> {
                    }
                }
            } else {
                helper.setGone(R.id.tv_edit, true)
                helper.setGone(R.id.tv_delete_act, true)
                helper.setGone(R.id.tv_act_status, false)
            }
        }
    }
}
