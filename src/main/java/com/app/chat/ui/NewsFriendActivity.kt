/*
 * Shows the app's system messages, such as friend requests and other notices, from the NIM SDK. It
 * pages them out of the local store ten at a time and puts live messages from a registered
 * observer at the top. loadMessages, onIncomingMessage and the delete paths all write items,
 * itemIds, addFriendVerifyRequestAccounts and loadOffset, and each change ends in refresh, which
 * redraws the adapter and switches the empty view. onAgree and onReject pass the row's message to
 * the presenter, and doSuccess writes a new status into matching items. The observer is registered
 * in onCreate and removed in onDestroy.
 */
package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import app.chat.contract.SystemMessageContract
import app.chat.presenter.SystemMessageHandler
import com.app.chat.team.adapter.BaseDialog2
import com.app.chat.team.adapter.SystemMessageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.adapter.TAdapterDelegate
import com.netease.nim.uikit.common.adapter.TViewHolder
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView
import com.netease.nim.uikit.common.ui.listview.ListViewUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.friend.model.AddFriendNotify
import com.netease.nimlib.sdk.msg.SystemMessageObserver
import com.netease.nimlib.sdk.msg.SystemMessageService
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus
import com.netease.nimlib.sdk.msg.constant.SystemMessageType
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import kotlinx.android.synthetic.main.activity_chat_news_friend.*

@Route(path = "/chat/NewsFriendActivity")
class NewsFriendActivity : BaseAppActivity<SystemMessageHandler>(), SystemMessageContract.SystemMessageContractView, TAdapterDelegate, AutoRefreshListView.OnRefreshListener, BaseDialog2.OnSystemMessageActionListener {

    // Every position uses BaseDialog2 as its view holder, which matches the single view type
    // reported by getViewTypeCount.
    override fun viewHolderAtPosition(position: Int): Class<out TViewHolder?> {
        return BaseDialog2::class.java
    }

    override fun enabled(position: Int): Boolean {
        return false
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun onAgree(message: SystemMessage?) {
        mPresenter?.accept(message)
    }

    override fun onReject(message: SystemMessage?) {
        mPresenter?.reject(message)
    }

    override fun createPresenter(): SystemMessageHandler {
        return SystemMessageHandler()
    }

    // Left empty because the list runs in Mode.END, so only pulling at the end loads another page.
    override fun onRefreshFromStart() {

    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewsFriendActivity::class.java))
        }

        /**
         * Used both as the page size asked of the store and as the cap on how many kept messages
         * one loadMessages call adds.
         */
        const val LOAD_MESSAGE_COUNT = 10
        /**
         * When true, repeated friend-verify requests from one account are merged, and other
         * notices from an account already listed are filtered.
         */
        const val MERGE_ADD_FRIEND_VERIFY = true
    }

    private var adapter: SystemMessageAdapter? = null
    // Store offset for the next query: raised by the rows each page reads and by every live
    // message, lowered when a listed message is deleted.
    private var loadOffset: Int = 0
    // Only the first loadMessages call scrolls the list to the top.
    private var firstLoad = true
    private val itemIds = HashSet<Long?>()
    private val items = ArrayList<SystemMessage>()
    // Accounts from which a friend-verify request has already been seen; the first one is recorded
    // and later ones are reported as duplicates.
    private val addFriendVerifyRequestAccounts = HashSet<String>()
    var systemMessageObserver: Observer<SystemMessage> = object : Observer<SystemMessage> {

        override fun onEvent(message: SystemMessage?) {
            // The !! throws if the SDK ever delivers a null message.
            onIncomingMessage(message!!)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_chat_news_friend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        items.clear()
        setTitleText("新的朋友")
        setRightBlackTitleText(R.string.clear_empty)
        // The adapter wraps items itself, so changing items and then calling refresh is how the
        // list updates; it must exist before loadMessages because refresh dereferences it.
        adapter = SystemMessageAdapter(this, items, this, this)


        listView?.mode = AutoRefreshListView.Mode.END
        listView!!.overScrollMode = View.OVER_SCROLL_NEVER
        listView!!.adapter = adapter
        listView!!.setOnRefreshListener(this)
        loadMessages()
        registerSystemObserver(true)

        setRightClick(View.OnClickListener {
            deleteAllMessages()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        registerSystemObserver(false)
    }

    private fun registerSystemObserver(register: Boolean) {
        val service = NIMClient.getService(SystemMessageObserver::class.java)
        service.observeReceiveSystemMsg(systemMessageObserver, register)
    }

    // Returns true when msg should be dropped, and records the sender's account as a side effect,
    // so a second call for the same request returns true. For example, the first verify request
    // from A returns false, and the next one from A returns true. Other AddFriend events always
    // pass, and a non-AddFriend message is dropped if any listed item has the same fromAccount.
    private fun addFriendVerifyFilter(msg: SystemMessage): Boolean {
        if (MERGE_ADD_FRIEND_VERIFY) {
            if (msg.type == SystemMessageType.AddFriend) {
                // The cast throws if an AddFriend message carries an attachment of another type.
                val event = msg.attachObject as AddFriendNotify
                if (event.event === AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    // 如果集合包含收到过的好友请求直接过滤掉
                    if (addFriendVerifyRequestAccounts.contains(msg.fromAccount)) {
                        return true
                    } else {
                        // 收到过的好友请求记录起来
                        addFriendVerifyRequestAccounts.add(msg.fromAccount)
                    }
                }
            } else {
                // 其他通知：列表中已有同一账号的通知则过滤掉
                for (message in items) {
                    if (message.fromAccount == msg.fromAccount) {
                        return true
                    }
                }
            }
        }

        return false
    }

    private fun onIncomingMessage(message: SystemMessage) {
        // A filtered live message is not dropped; instead any listed verify request from the same
        // account is removed, whatever the new message's type. The new message is then always
        // added, so the newest request replaces the older one.
        if (MERGE_ADD_FRIEND_VERIFY && addFriendVerifyFilter(message)) {
            // 保留最新通知好友请求
            var preRequestMessage: SystemMessage? = null
            for (m in items) {
                if (m.fromAccount == message.fromAccount && m.type == SystemMessageType.AddFriend) {
                    val e = m.attachObject as AddFriendNotify
                    if (e.event === AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                        preRequestMessage = m
                        break
                    }
                }
            }
            if (preRequestMessage != null) {
                items.remove(preRequestMessage)
            }
        }

        // Keeps the next page query past the row this live message added to the store.
        loadOffset++
        items.add(0, message)

       val customInfo = message.customInfo
        Log.e(TAG, "system message , customInfo = $customInfo")
        val content = message.content
        Log.e(TAG, "system message , content = $content")
        refresh()

        val fromAccounts = ArrayList<String>(1)
        fromAccounts.add(message.fromAccount)
        // Fetches the sender's user info so the row can be redrawn once it arrives.
        collectAndRequestUnknownUserInfo(fromAccounts)
    }

    private fun collectAndRequestUnknownUserInfo(messageFromAccounts: List<String>) {
        // 从服务器拉取用户信息并更新
        if (!messageFromAccounts.isEmpty()) {
            requestUnknownUser(messageFromAccounts)
        }
    }

    // Reads pages at loadOffset until the store returns a short page or LOAD_MESSAGE_COUNT
    // messages have been kept. Example: a first page of 10 keeps 7, so loadOffset rises by 10 and
    // remainCount is 3. The second page reaches 0 after keeping 3, so loadOffset is rewound to
    // that page's start plus 3, and its unscanned rows are read again next time.
    private fun loadMessages() {
        listView!!.onRefreshStart(AutoRefreshListView.Mode.END)

        var remainCount = LOAD_MESSAGE_COUNT
        var noMoreMsgFromDb = false
        val service = NIMClient.getService(SystemMessageService::class.java)
        val fromAccounts = ArrayList<String>(LOAD_MESSAGE_COUNT)
        while (!noMoreMsgFromDb) {
            val systemMessages = service.querySystemMessagesBlock(loadOffset, LOAD_MESSAGE_COUNT)
            loadOffset += systemMessages?.size ?: 0
            // A page shorter than LOAD_MESSAGE_COUNT means the store has nothing more at this
            // offset.
            noMoreMsgFromDb = (systemMessages?.size ?: 0) < LOAD_MESSAGE_COUNT
            var remainCountFromOneQuery = 0
            for (msg in systemMessages) {
                // The id check runs first, so a message's id is recorded even when the merge
                // filter drops it.
                if (duplicateFilter(msg)) {
                    continue
                }
                if (MERGE_ADD_FRIEND_VERIFY && addFriendVerifyFilter(msg)) {
                    continue
                }
                items.add(msg)
                remainCountFromOneQuery++
                if (!fromAccounts.contains(msg.fromAccount)) {
                    fromAccounts.add(msg.fromAccount)
                }
                remainCount--
                if (remainCount <= 0) {
                    loadOffset -= systemMessages.size
                    loadOffset += remainCountFromOneQuery
                    noMoreMsgFromDb = true
                    break
                }
            }
        }

        refresh()

        val firstEnter = firstLoad
        firstLoad = false
        if (firstEnter) {
            ListViewUtil.scrollToPosition(listView, 0, 0)
        }

        // Reports how many messages this call added (10 minus remainCount) against the page size.
        listView!!.onRefreshComplete(LOAD_MESSAGE_COUNT - remainCount, LOAD_MESSAGE_COUNT, true)

        // get unknown user info
        collectAndRequestUnknownUserInfo(fromAccounts)
    }

    // Returns true for an id already seen, otherwise records it, so each messageId passes only
    // once; live messages never go through here.
    private fun duplicateFilter(msg: SystemMessage): Boolean {
        if (itemIds.contains(msg.messageId)) {
            return true
        } else {
            itemIds.add(msg.messageId)
        }
        return false
    }

    private fun refresh() {
        // Only the adapter notification is posted to the UI thread; the visibility changes below
        // run on the calling thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                adapter?.notifyDataSetChanged()
            }
        });

        // The list container and the empty layout get opposite flags from adapter.isEmpty. When
        // the list is empty, the placeholder image and text come from the app settings in
        // BaseInfo.
        setGone(mMessageActivityListViewContainer, !adapter!!.isEmpty)
        setGone(mLlEmpty, adapter!!.isEmpty)
        if (adapter != null) {
            if (adapter!!.isEmpty) {
                GlideImageUtil.loadCenterCropImage(this, BaseInfo.getInstance().appSettingInfo.emptyPic, iv_icon)
                tv_text.text = BaseInfo.getInstance().appSettingInfo.emptyContent
            }
        }

    }

    private fun requestUnknownUser(accounts: List<String>) {
        // Fetches asynchronously; the list is redrawn only for code 200 with a non-empty result,
        // so failures leave rows unchanged.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(accounts, object : SimpleCallback<List<UserInfo>?> {

            override fun onResult(success: Boolean, result: List<UserInfo>?, code: Int) {
                if (code == 200 && result != null && !result.isEmpty()) {
                    refresh()
                }
            }
        })
    }

    override fun onRefreshFromEnd() {
        loadMessages()
    }

    override fun onLongPressed(message: SystemMessage) {
        showLongClickMenu(message)
    }

    private fun deleteAllMessages() {
        // Clears the store and the unread count before emptying items.
        NIMClient.getService(SystemMessageService::class.java).clearSystemMessages()
        NIMClient.getService(SystemMessageService::class.java).resetSystemMessageUnreadCount()
        items.clear()
        refresh()
        ToastHelper.showToast(this, R.string.clear_all_success)
    }

    private fun showLongClickMenu(message: SystemMessage) {
        // Long-press menu with a single item that deletes the pressed message.
        val dialog = CustomAlertDialog(this)
        dialog.setTitle(R.string.delete_tip);
        val delete = getString(R.string.delete_system_message)
        dialog.addItem(delete, object : CustomAlertDialog.onSeparateItemClickListener {
            override fun onClick() {
                deleteSystemMessage(message)
            }
        })
        dialog.show();
    }

    private fun deleteSystemMessage(message: SystemMessage) {
        NIMClient.getService(SystemMessageService::class.java).deleteSystemMessage(message.messageId)
        // loadOffset drops only when the message was really in items, and never below 0.
        if (items.remove(message) && loadOffset > 0) {
            loadOffset--
        }
        refresh()
        ToastHelper.showToast(this, R.string.delete_success)
    }

    override fun onResume() {
        super.onResume()
        // 进入系统通知时清空未读数
        NIMClient.getService(SystemMessageService::class.java).resetSystemMessageUnreadCount()
    }

    // Resetting again on stop also covers messages that arrived while the screen was open.
    override fun onStop() {
        super.onStop()
        // 离开系统通知时清空未读数
        NIMClient.getService(SystemMessageService::class.java).resetSystemMessageUnreadCount()
    }

    // The loop does not break, so every item with the matching messageId gets the new status
    // before the list is redrawn.
    override fun doSuccess(message: SystemMessage, status: SystemMessageStatus) {
        val size = items.size
        for (i in 0 until size) {
            if ((items[i].messageId == message.messageId)) {
                items[i].status = status
            }
        }
        refresh();
    }
}
