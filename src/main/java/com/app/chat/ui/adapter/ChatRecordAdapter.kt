/*
 * Binds each IMMessage to a chat record row, showing its content text, the sender's display name
 * looked up from the message's sessionId and fromAccount, and the sender's avatar.
 */
package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 聊天记录Adapter
 */
class ChatRecordAdapter(data: MutableList<out IMMessage>?) :
    BaseQuickAdapter<IMMessage, BaseViewHolder>(
        R.layout.item_contact_chat_record,
        data
    ) {
    public override fun convert(helper: BaseViewHolder, bean: IMMessage) {
        // Empty content still sets an empty string, so a recycled row never keeps the previous
        // message's text.
        if (!LocalStringUtils.isEmpty(bean.content)) {
            helper.setText(R.id.tv_content, bean.content)
        } else {
            helper.setText(R.id.tv_content, "")
        }

        // The name is looked up through TeamHelper on every bind, using this message's sessionId
        // and fromAccount.
        helper.setText(
            R.id.tv_name,
            TeamHelper.getTeamMemberDisplayName(
                bean.sessionId,
                bean.fromAccount
            )
        )

        // The avatar is loaded from the message itself on each bind, replacing whatever the reused
        // view showed.
        helper.getView<HeadImageView>(R.id.iv_portrait).loadBuddyAvatar(bean)

    }
}
