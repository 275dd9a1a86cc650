package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.chat.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract

/** The team's link settings page that team management opens (the team's id under "KEY_ACCOUNT"). */
class GroupLinkActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, accountId: String?) {
            activity.startActivity(Intent(activity, GroupLinkActivity::class.java).putExtra("KEY_ACCOUNT", accountId))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_group_link

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("链接群设置")
    }
}
