package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import app.chat.contract.CustomerContract
import app.chat.presenter.SessionSettingPresenter
import com.app.chat.R
import com.app.chat.entity.CustomerEntity
import com.frame.common.base.BaseAppActivity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.CommonUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * A one-to-one chat's settings, opened from the chat's more button: the peer's name, message
 * reminders, sticking the chat on top, the blacklist, clearing the history, deleting the friend.
 */
class P2pProfileDetailActivity : BaseAppActivity<SessionSettingPresenter>(), CustomerContract.CustomerView {
    companion object {
        @JvmStatic
        fun start(context: Context, account: String?) {
            val intent = Intent(context, P2pProfileDetailActivity::class.java)
            intent.putExtra("id", account)
            context.startActivity(intent)
        }
    }

    private var account: String = ""

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_p2p_profile_detail

    override fun createPresenter(): SessionSettingPresenter = SessionSettingPresenter()

    override fun initUIView() {
        super.initUIView()
        account = intent.getStringExtra("id") ?: ""
        mPresenter.addFriend(account)
        findViewById<TextView>(R.id.tv_name).text = NimUIKit.getUserInfoProvider().getUserInfo(account)?.name ?: account
        setRemindSwitch(NIMClient.getService(FriendService::class.java).isNeedMessageNotify(account))
        val recent = NIMClient.getService(MsgService::class.java).queryRecentContact(account, SessionTypeEnum.P2P)
        switch(R.id.sw_top).isChecked = recent != null && CommonUtil.isTagSet(recent, 1L)
        switch(R.id.sw_remind).setOnCheckedChangeListener { b, checked -> if (b.isPressed) mPresenter.applyChangeFlag(checked) }
        switch(R.id.sw_top).setOnCheckedChangeListener { b, checked -> if (b.isPressed) mPresenter.setSwitch(checked) }
        switch(R.id.sw_black).setOnCheckedChangeListener { b, checked -> if (b.isPressed) mPresenter.setMute(checked) }
        findViewById<TextView>(R.id.tv_clear_record).setOnClickListener { mPresenter.loadInfo() }
        findViewById<TextView>(R.id.tv_delete_friend).setOnClickListener { mPresenter.removeFriend() }
        mPresenter.checkIsFriend()
    }

    private fun switch(id: Int): CompoundButton = findViewById(id)

    /** The history is cleared once the session's last message (its time) is known. */
    override fun onRecentContactFound() {
        mPresenter.applyChanges()
    }

    override fun refreshCustomer() {
    }

    override fun showCustomer(data: CustomerEntity?) {
        findViewById<TextView>(R.id.tv_name).text = data?.name ?: account
    }

    override fun setRemindSwitch(is_remind: Boolean) {
        switch(R.id.sw_remind).isChecked = is_remind
    }

    override fun setBlacklistSwitch(is_blacklist: Boolean) {
        switch(R.id.sw_black).isChecked = is_blacklist
    }

    override fun setIsFriend(data: Boolean) {
        findViewById<TextView>(R.id.tv_delete_friend).visibility = if (data) android.view.View.VISIBLE else android.view.View.GONE
    }
}
