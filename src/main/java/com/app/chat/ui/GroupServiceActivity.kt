package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.chat.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract

/** The team's service settings page that team management opens (the team's id under "KEY_ACCOUNT"). */
class GroupServiceActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, accountId: String?) {
            activity.startActivity(Intent(activity, GroupServiceActivity::class.java).putExtra("KEY_ACCOUNT", accountId))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_group_service

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("服务群设置")
    }
}
