/*
 * Sends an activity to its team as a custom message card. Each setData overload records the
 * activity type (1 or 2) and hands id, icon, name and team id to fill, which stores them and shows
 * the team and activity. The send button wired in bindView calls send and then closes the dialog.
 * send packs the stored values into a ShareTeamActAttachment, sends the message, posts a finish
 * event on RxBus and shows a toast. fill writes only to views that bindView has already found.
 */
package com.app.chat.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.chat.R
import com.app.chat.entity.PinActItemEntity
import com.frame.core.base.BaseDialog
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CircleImageView
import com.netease.nim.uikit.business.session.extension.ShareTeamActAttachment
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Desc 转发群活动到群: a pin activity (type 1) or a clock-in activity (type 2) is sent to its team
 * as a team activity card, the twin of ShareCopActToTeamDialog for coupons.
 */
class ShareActToTeamDialog(context: Context) : BaseDialog(context) {
    private var teamIcon: CircleImageView? = null
    private var teamInfo: TextView? = null
    private var actName: TextView? = null
    private var activityType = 1
    private var id: String? = null
    private var icon: String? = null
    private var name: String? = null
    private var tid: String? = null

    /** A pin activity. */
    fun setData(dataItem: PinActItemEntity?): ShareActToTeamDialog {
        activityType = 1
        return fill(dataItem?.id, dataItem?.icon, dataItem?.name, dataItem?.tid)
    }

    /** A clock-in activity. */
    fun setData(id: String?, icon: String?, name: String, tid: String): ShareActToTeamDialog {
        activityType = 2
        return fill(id, icon, name, tid)
    }

    private fun fill(id: String?, icon: String?, name: String?, tid: String?): ShareActToTeamDialog {
        this.id = id
        this.icon = icon
        this.name = name
        this.tid = tid
        // Both the icon and the team name are looked up by tid through TeamHelper.
        GlideImageUtil.loadCenterCropImage(mContext, TeamHelper.getTeamIcon(tid), teamIcon)
        // Shows the team name with its id, e.g. a team "Shop" with tid "100" reads "Shop(100)".
        teamInfo?.text = "${TeamHelper.getTeamName(tid)}($tid)"
        // If bindView has not found the views yet, these safe calls skip them and nothing is
        // shown.
        actName?.text = name
        return this
    }

    private fun send() {
        val attachment = ShareTeamActAttachment()
        attachment.activityType = activityType
        attachment.activityid = id
        // The sender is the logged-in user's id, or null when BaseInfo holds no user info.
        attachment.fromUser = BaseInfo.getInstance().userInfo?.userId
        attachment.icon = icon
        attachment.title = name
        attachment.tid = tid
        // tid is both the team session the message goes to and a field of the attachment.
        // "[群活动分享]" is the message text, and the next line reuses it as the push text.
        val message = MessageBuilder.createCustomMessage(tid, SessionTypeEnum.Team, "[群活动分享]", attachment)
        message.pushContent = "[群活动分享]"
        MessageKitHelper.getInstance().sendMessage(message)
        // The finish event and the toast follow the sendMessage call directly, without waiting for
        // a send result.
        RxBus.getInstance().post(RxBusEvent<Any?>(EventConfig.CHAT_ACTIVITY_FINISH))
        ToastUtil.showLongToast(mContext, "发送成功")
    }

    override fun bindView(v: View?) {
        v?.let {
            teamIcon = it.findViewById(R.id.iv_team_icon)
            teamInfo = it.findViewById(R.id.tv_team_nick)
            actName = it.findViewById(R.id.tv_act_name)
            it.findViewById<View>(R.id.tv_cancle)?.setOnClickListener { dismiss() }
            it.findViewById<View>(R.id.tv_send)?.setOnClickListener {
                send()
                dismiss()
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_share_cop_act_team
}
