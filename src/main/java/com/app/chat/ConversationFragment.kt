/*
 * Shows the presenter's recentContacts in a RecyclerView through ConversationAdapter, with an
 * empty-state text while that list is empty. MessageListPresenter calls back through the
 * SessionView methods. updateList swaps in the whole list and updateItem redraws one row. Loading
 * and unread-count events go on to ConversationRecentCallback, which the adapter shares. The
 * companion functions give outside code the adapter and the presenter's list.
 */
package com.app.chat

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.chat.contract.SessionContract
import app.chat.conversation.ConversationItemListener
import app.chat.conversation.ConversationRecentCallback
import app.chat.conversation.presenter.MessageListPresenter
import com.app.chat.ui.adapter.ConversationAdapter
import com.frame.core.base.BaseFragment
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.model.RecentContact

/** The chat tab's conversation list: the recent conversations, updated as messages come and go. */
class ConversationFragment : BaseFragment<MessageListPresenter>(), SessionContract.SessionView {
    companion object {
        @JvmStatic
        fun newInstance(): ConversationFragment = ConversationFragment()

        @JvmStatic
        fun getAdapter(fragment: ConversationFragment): ConversationAdapter = fragment.adapter

        @JvmStatic
        fun getRecentContacts(fragment: ConversationFragment): List<RecentContact> = fragment.mPresenter.recentContacts
    }

    /**
     * callback is declared before adapter because property initializers run in declaration order,
     * and the adapter's constructor receives callback.
     */
    private val callback = ConversationRecentCallback(this)
    private val adapter = ConversationAdapter(callback)

    override fun getFragmentLayoutId(): Int = R.layout.fragment_conversation

    override fun createPresenter(): MessageListPresenter = MessageListPresenter()

    /**
     * The layout manager, adapter and item listener are all set before mPresenter.initView starts
     * the presenter.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rv = view.findViewById<RecyclerView>(R.id.rv_conversation)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        adapter.listener = ConversationItemListener(this)
        mPresenter.initView(mContext)
    }

    fun onViewClicked(view: View) {
    }

    override fun isFragmentAdded(): Boolean = isAdded

    /**
     * index is a position in the adapter's data; notifyItemChanged rebinds only that row.
     */
    override fun updateItem(index: Int) {
        adapter.notifyItemChanged(index)
    }

    override fun updateList() {
        // view is null once the fragment's view is gone. The empty-text update is then skipped,
        // but the adapter still receives the data.
        adapter.setNewData(mPresenter.recentContacts)
        view?.findViewById<View>(R.id.tv_conversation_empty)?.visibility =
            if (mPresenter.recentContacts.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRecentContactsLoaded() {
        callback.onRecentContactsLoaded()
    }

    override fun updateUnread(count: Int) {
        callback.onUnreadCountChange(count)
    }

    override fun updateSyncStatus(status: LoginSyncStatus?) {
    }

    override fun showKickOutServer(code: Int, account: String?) {
    }

    override fun updateUserStatus(current: StatusCode?) {
    }
}
