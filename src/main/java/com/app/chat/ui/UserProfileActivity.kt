/*
 * Shows one IM user's profile and offers a single action on it. initUIView reads the account from
 * the "id" extra and fills the head, name and account from the NIM user-info provider. showAction
 * then sets the action label. A tap on the action reaches onViewClicked, which checks friendship
 * again and either opens a one-to-one session or sends a friend request and toasts its outcome.
 * The account field is the state these steps share.
 */
package com.app.chat.ui

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.nim.session.SessionHelper
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract
import com.frame.core.utils.GlideImageUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendData

/**
 * A user's card, opened with the account as "id": head, name and account; a friend can be
 * chatted with, anyone else is sent a friend request.
 */
@Route(path = "/chat/UserProfileActivity")
class UserProfileActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    private var account = ""

    override fun getActivityLayoutId(): Int = R.layout.activity_chat_user_profile

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initUIView() {
        super.initUIView()
        setTitleText("详细资料")
        // A missing extra leaves account empty rather than null, so every later call receives "".
        account = intent.getStringExtra("id") ?: ""
        val user = NimUIKit.getUserInfoProvider().getUserInfo(account)
        // Without a cached user the account stands in for the name: account "u1" shows "u1" above
        // "ID：u1".
        findViewById<TextView>(R.id.tv_profile_name).text = user?.name ?: account
        findViewById<TextView>(R.id.tv_profile_account).text = "ID：$account"
        GlideImageUtil.loadUserHead(mContext, user?.avatar, findViewById(R.id.iv_profile_head))
        showAction()
    }

    private fun isFriend() = NIMClient.getService(FriendService::class.java).isMyFriend(account)

    private fun showAction() {
        val action = findViewById<TextView>(R.id.tv_profile_action)
        // On the user's own profile the action is hidden, so nobody can add or chat with
        // themselves from here.
        action.visibility = if (account == NimUIKit.getAccount()) View.GONE else View.VISIBLE
        action.text = if (isFriend()) "发消息" else "添加好友"
    }

    fun onViewClicked(view: View) {
        if (view.id != R.id.tv_profile_action) return
        // Friendship is read again here rather than taken from showAction, so the tap follows the
        // friend list as it is at tap time.
        if (isFriend()) {
            SessionHelper.startP2PSession(this, account)
            return
        }
        // VERIFY_REQUEST sends a request the other side must accept. Each of the three callbacks
        // only shows a toast, and the failure toast carries the error code.
        NIMClient.getService(FriendService::class.java)
            .addFriend(AddFriendData(account, VerifyType.VERIFY_REQUEST, "请求添加好友"))
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    showToast("好友请求已发送")
                }

                override fun onFailed(code: Int) {
                    showToast("发送失败($code)")
                }

                override fun onException(exception: Throwable?) {
                    showToast("发送失败")
                }
            })
    }
}
