/*
 * Shows a confirmation dialog for forwarding. It displays the recipients, a preview of what is
 * being forwarded and a box for an optional message, then reports that message through a listener
 * when the user confirms. newInstance stores a NimEntity in the arguments under "data". When the
 * dialog is created, onCreateDialog builds the window and calls initView. initView reads the
 * entity, sets which views are visible and fills them, then calls OnClick to attach the button
 * handlers. Two panels take turns on screen: a summary (llContent) and the full forwarded record
 * list (llChatRecord).
 */
package com.app.chat.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.app.chat.R
import com.app.chat.ui.adapter.ChatRecordAdapter
import com.app.chat.ui.adapter.HeadPortraitAdapter
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment

import java.util.Objects

class ForWardDialogFragment : DialogFragment() {
    //默认值时显示在一行，多行时显示在多行
    private var llContent: LinearLayout? = null

    //多行时显示
    private var llChatRecord: LinearLayout? = null

    //一个联系人时显示
    private var llOneFriend: LinearLayout? = null

    //聊天记录提示
    private var tvMoreChatRecord: TextView? = null

    //返回聊天界面
    private var tvMoreChatRecordBack: TextView? = null

    //对话内容
    private var tvForwardContent: TextView? = null

    //转发的头像,一个默认显示,多个时隐藏显示显示多张头像
    private var rvFriendList: RecyclerView? = null

    //头像和名称只有一个好友时显示
    private var imgHeadPortrait: HeadImageView? = null

    /**
     * Filled from the first entry of entity.items together with imgHeadPortrait, whatever the
     * recipient count.
     */
    private var tvName: TextView? = null

    //群聊天记录内容
    private var rvRecordList: RecyclerView? = null

    //取消
    private var tvCancel: TextView? = null

    //确定
    private var tvConfirm: TextView? = null

    //留言内容
    private var etMsg: EditText? = null

    //多头像适配器
    private var mHeadPortraitAdapter: HeadPortraitAdapter? = null

    //群消息适配器
    private var mChatRecordAdapter: ChatRecordAdapter? = null

    /**
     * Read from the arguments in initView. If it is null there, no view field is looked up and no
     * handler is attached.
     */
    private var entity: NimEntity? = null
    /**
     * Both the fragment and the dialog are made non-cancelable, so back presses and outside
     * touches are ignored and only the buttons wired in OnClick dismiss it. context!! throws if
     * the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context!!
        val dialog = Dialog(context, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //无title
        dialog.setContentView(R.layout.chat_fragment_dialog_forward)
        setCancelable(false)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // requireNonNull throws if the dialog has no window. The attributes set here centre the
        // dialog, fill the screen width and wrap the height.
        val window = Objects.requireNonNull<Window>(dialog.window)
        val lp = window.attributes //获取窗口属性
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Must follow setContentView, because initView finds its views inside the dialog's
        // content.
        initView(dialog)
        return dialog
    }

    private fun initView(dialog: Dialog) {
        // A missing "data" argument gives null here, and the method returns before any view is
        // bound.
        entity = arguments?.getSerializable("data") as NimEntity?
        if (entity == null)
            return
        llContent = dialog.findViewById(R.id.ll_content_forward)
        llChatRecord = dialog.findViewById(R.id.ll_chat_record)
        llOneFriend = dialog.findViewById(R.id.ll_one_friend)
        tvMoreChatRecord = dialog.findViewById(R.id.tv_more_chat_record)
        tvForwardContent = dialog.findViewById(R.id.tv_forward_content)
        rvFriendList = dialog.findViewById(R.id.rv_friend_list)
        imgHeadPortrait = dialog.findViewById(R.id.img_head_portrait)
        tvName = dialog.findViewById(R.id.tv_name)
        tvMoreChatRecordBack = dialog.findViewById(R.id.tv_more_chat_record_back)
        rvRecordList = dialog.findViewById(R.id.rv_record_list)
        tvCancel = dialog.findViewById(R.id.tv_cancel)
        tvConfirm = dialog.findViewById(R.id.tv_confirm)
        etMsg = dialog.findViewById(R.id.et_msg)
        // Exactly one recipient shows the single-friend row. More than one shows the avatar grid
        // instead. An empty or null list hides both.
        llOneFriend?.let {
            it.visibility =
                if (entity != null && entity!!.items != null && entity!!.items.size == 1)
                    View.VISIBLE
                else
                    View.GONE
        }
        rvFriendList?.let {
            it.visibility = if (entity != null && entity!!.items != null && entity!!.items.size > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Forwarded chat messages take this branch. Otherwise the preview comes from collectEntity
        // in the else branch.
        if (entity?.imMessageList != null) {
            tvForwardContent?.let {
                it.visibility =
                    if (entity != null && entity?.imMessageList != null && entity?.imMessageList?.size == 1)
                        View.VISIBLE
                    else
                        View.GONE
            }
            tvMoreChatRecord?.let {
                it.visibility =
                    if (entity?.imMessageList!!.size > 1)
                        View.VISIBLE
                    else
                        View.GONE
            }
            tvMoreChatRecord?.let {
                it.setText(
                    getString(
                        R.string.Forwarded_message_records,
                        entity?.imMessageList?.size
                    )
                )
            }
            // The preview uses the first message's content. A location attachment on that message
            // replaces it with the address.
            if (!LocalStringUtils.isEmpty(entity?.imMessageList?.get(0)?.content)) {
                tvForwardContent?.setText(entity?.imMessageList?.get(0)?.content)
            }
            val attachment = entity?.imMessageList?.get(0)?.attachment
            if (attachment != null && attachment is LocationAttachment ) {
                attachment.apply {
                    tvForwardContent?.setText(address)
                }
            }
            // Gets the whole message list, but it is only seen after tvMoreChatRecord opens the
            // record panel.
            mChatRecordAdapter = ChatRecordAdapter(entity?.imMessageList)
            rvRecordList?.setLayoutManager(LinearLayoutManager(context))
            rvRecordList?.setAdapter(mChatRecordAdapter)
        } else {
            tvForwardContent?.setVisibility(View.GONE)
            tvMoreChatRecord?.setVisibility(View.GONE)
            if (!LocalStringUtils.isEmpty(entity?.collectEntity?.content)
                && !LocalStringUtils.isEmpty(entity?.collectEntity?.sendMessageTip)
            ) {
                tvForwardContent?.setVisibility(View.VISIBLE)
                if (entity?.collectEntity != null && entity?.collectEntity?.msgType == 0) {//文本
                    tvForwardContent?.setText(entity?.collectEntity?.content)
                } else {//文本之外
                    tvForwardContent?.setText(entity?.collectEntity?.sendMessageTip)
                }
            }
        }
        // Always opens on the summary panel.
        llContent?.setVisibility(View.VISIBLE)
        llChatRecord?.setVisibility(View.GONE)
        // Requires items to be non-empty with a ContactItem first; otherwise the get or the cast
        // throws.
        val contact = (entity?.items?.get(0) as ContactItem).contact
        // 1: single user, 2: team
        if (contact.contactType == 1) {
            val info = NimUIKit.getUserInfoProvider()
                .getUserInfo(contact.contactId)
            // info!! throws if the provider has no info for this id; the same holds for teamInfo
            // below.
            tvName?.setText(info!!.name)
            GlideImageUtil.loadUserHead(
                context,
                info!!.avatar,
                imgHeadPortrait,
                contact.contactId,
                info.name
            )
        } else if (contact.contactType == 2) {
            val teamInfo =
                NimUIKit.getTeamProvider().getTeamById(contact.contactId)
            tvName?.setText(teamInfo!!.name)
            GlideImageUtil.loadCenterCropImage(
                context,
                teamInfo!!.icon,
                imgHeadPortrait,
                contact.contactId
            )
        }
        mHeadPortraitAdapter = HeadPortraitAdapter(entity?.items)
        // Five avatars per row.
        rvFriendList?.setLayoutManager(GridLayoutManager(context, 5))
        rvFriendList?.setAdapter(mHeadPortraitAdapter)
        // Handlers are attached only after all views are bound, so every lambda sees the final
        // view fields.
        OnClick(dialog)
    }

    /**
     * The record link and its back link swap the two panels. Cancel dismisses with no callback.
     * Confirm passes the typed message to the listener, then dismisses.
     */
    private fun OnClick(dialog: Dialog) {
        tvMoreChatRecord?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                llContent?.setVisibility(View.GONE)
                llChatRecord?.setVisibility(View.VISIBLE)
            }
        })
        tvMoreChatRecordBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                llContent?.setVisibility(View.VISIBLE)
                llChatRecord?.setVisibility(View.GONE)
            }
        })
        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onSuccessClickListener != null) {
                    // Sends the current text of the message box, which is an empty string if
                    // nothing was typed.
                    onSuccessClickListener?.OnSuccess(etMsg?.text.toString())
                }
                // Dismisses whether or not a listener was set.
                dialog.dismiss()
            }
        })
    }

    interface OnSuccessClickListener {
        fun OnSuccess(content: String)
    }

    /**
     * Set by the caller before the dialog is shown. If it stays null, confirm only closes the
     * dialog.
     */
    private var onSuccessClickListener: OnSuccessClickListener? = null
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    companion object {
        /**
         * Takes an existing fragment, replaces its arguments with the entity under "data", and
         * returns that same instance. It must be called before the dialog is shown, because the
         * arguments are read in onCreateDialog.
         */
        fun newInstance(
            fragment: ForWardDialogFragment,
            entity: NimEntity
        ): ForWardDialogFragment {
            val args = Bundle()
            args.putSerializable("data", entity)
            fragment.setArguments(args)
            return fragment
        }
    }
}
