/*
 * Lists the user's friends under a badge of unread friend requests. initView binds the list to
 * FriendAdapter, forwards row taps to the UI kit's contact event listener, registers
 * ContactChangeObserver on the kit's contact-changed observable and loads the friends.
 * onDestroyView unregisters the observer. The unread field keeps the last count, so setUnreadCount
 * can be called before the view exists and take effect when initView runs.
 */
package com.app.chat.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.chat.contact.ContactChangeObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseFragment
import com.frame.core.router.RouterParams
import com.frame.core.utils.GlideImageUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService

/** The chat tab's contacts: the new-friend entry with its unread count, then the friends; a tap opens the chat. */
class ContactFragment : BaseFragment<BaseContract.BasePresenter<*>>() {
    companion object {
        @JvmStatic
        fun newInstance(index: Int): ContactFragment {
            val fragment = ContactFragment()
            // The index is stored in the fragment's arguments under "id".
            fragment.arguments = Bundle().apply { putInt("id", index) }
            return fragment
        }
    }

    private val adapter = FriendAdapter()
    /**
     * The observer is built with this fragment and registered and unregistered along with the
     * view.
     */
    private val observer = ContactChangeObserver(this)
    private var unread = 0

    override fun getFragmentLayoutId(): Int = R.layout.fragment_contact

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rv = view.findViewById<RecyclerView>(R.id.rv_contacts)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        // A tap passes the row's account string, and nothing happens when the kit has no contact
        // event listener.
        adapter.setOnItemClickListener { _, _, position ->
            NimUIKitImpl.getContactEventListener()?.onItemClick(mContext, adapter.data[position])
        }
        // true registers the observer; onDestroyView passes false with the same observer to
        // unregister it.
        NimUIKit.getContactChangedObservable().registerObserver(observer, true)
        // Reapplies a count that was stored while there was no view.
        setUnreadCount(unread)
        refreshMessages(true)
    }

    fun onViewClicked(view: View) {
        if (view.id == R.id.tv_contact_new_friend) {
            // the new-friend page reads them all
            setUnreadCount(0)
            // The badge is cleared before the new-friend page opens.
            ARouter.getInstance().build(RouterParams.Chat.NewsFriendActivity).navigation()
        }
    }

    /** The friends again, as the IM service holds them now. */
    fun refreshMessages(reload: Boolean) {
        // The friend accounts are copied into a new list, which replaces the adapter's data and
        // redraws the rows.
        adapter.setNewData(ArrayList(NIMClient.getService(FriendService::class.java).friendAccounts))
    }

    /** Unread friend requests. */
    fun setUnreadCount(count: Int) {
        unread = count
        // Without a view the count is still kept in unread; only the badge update is skipped.
        val tv = view?.findViewById<TextView>(R.id.tv_contact_unread) ?: return
        tv.text = count.toString()
        // For example, 3 shows "3", while 0 or a negative count hides the badge.
        tv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Unregisters before the base class tears the view down.
        NimUIKit.getContactChangedObservable().registerObserver(observer, false)
        super.onDestroyView()
    }

    class FriendAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_contact_friend) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val user = NimUIKit.getUserInfoProvider().getUserInfo(item)
            // Falls back to the account when the provider has no user.
            helper.setText(R.id.tv_contact_name, user?.name ?: item)
            // Passes "" as the avatar when the provider has no user.
            GlideImageUtil.loadCenterCropImage(mContext, user?.avatar ?: "", helper.getView(R.id.iv_contact_head))
        }
    }
}
