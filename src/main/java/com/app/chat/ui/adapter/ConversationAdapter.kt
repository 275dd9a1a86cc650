/*
 * Binds each RecentContact to a conversation row and turns row taps into numbered actions for
 * whoever sets listener. convert resolves the name and head from the team or user cache by session
 * type. It builds a digest by message type, taking tip and attachment digests from the optional
 * RecentContactsCallback and falling back to the content. It also formats the time and unread
 * count, and reads the sticky tag to pick the top or untop label. Each tap is reported as
 * onItemChanged(position, code), with the position taken when the row was bound.
 */
package com.app.chat.ui.adapter

import android.view.View
import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nim.uikit.common.CommonUtil
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * The rows of the conversation list: name and head of the other side (or the team), the last
 * message's digest and time, the unread count; row actions go to the listener by id (0 delete,
 * 1 stick on top, 2 unstick, 3 open).
 */
class ConversationAdapter(private val callback: RecentContactsCallback?) :
    BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.item_conversation) {

    interface ConversationListener {
        fun onItemChanged(pos: Int, itemViewId: Int)
        fun onCheckChanged(pos: Int, isCheck: Boolean)
    }

    var listener: ConversationListener? = null

    override fun convert(helper: BaseViewHolder, item: RecentContact) {
        val team = item.sessionType == SessionTypeEnum.Team
        val name: String?
        val head: String?
        if (team) {
            val t = NimUIKit.getTeamProvider().getTeamById(item.contactId)
            name = t?.name
            head = t?.icon
        } else {
            val u = NimUIKit.getUserInfoProvider().getUserInfo(item.contactId)
            name = u?.name
            head = u?.avatar
        }
        // A null or empty name falls back to the contact id, so a user or team not yet in the
        // cache shows as its id.
        helper.setText(R.id.tv_conversation_name, if (name.isNullOrEmpty()) item.contactId else name)
        GlideImageUtil.loadCenterCropImage(mContext, head ?: "", helper.getView(R.id.iv_conversation_head))
        val digest = when (item.msgType) {
            MsgTypeEnum.text -> item.content
            MsgTypeEnum.image -> "[图片]"
            MsgTypeEnum.video -> "[视频]"
            MsgTypeEnum.tip -> callback?.getDigestOfTipMsg(item) ?: item.content
            else -> item.attachment?.let { callback?.getDigestOfAttachment(item, it) } ?: item.content
        }
        helper.setText(R.id.tv_conversation_message, digest ?: "")
        // A time of zero or less leaves the label empty instead of formatting it.
        helper.setText(R.id.tv_conversation_time, if (item.time > 0) DateUtils.getDate(item.time, "MM-dd HH:mm") else "")
        // Counts above 99 are capped in the text: 150 shows as "99+", 7 as "7"; the next line
        // hides the badge at 0.
        helper.setText(R.id.tv_conversation_unread, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())
        helper.setGone(R.id.tv_conversation_unread, item.unreadCount > 0)
        // Tag bit 1 marks a conversation stuck on top; the same flag makes the top button report 2
        // (unstick) or 1 (stick).
        val top = CommonUtil.isTagSet(item, 1L)
        helper.setText(R.id.tv_conversation_top, if (top) "取消置顶" else "置顶")
        // Read when the row is bound; every click on this row reports this value until the row is
        // bound again.
        val pos = helper.adapterPosition
        helper.getView<View>(R.id.ll_conversation_item).setOnClickListener { listener?.onItemChanged(pos, 3) }
        helper.getView<View>(R.id.tv_conversation_top).setOnClickListener { listener?.onItemChanged(pos, if (top) 2 else 1) }
        helper.getView<View>(R.id.tv_conversation_delete).setOnClickListener { listener?.onItemChanged(pos, 0) }
    }
}
