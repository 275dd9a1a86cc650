/*
 * A list page: getData reads the team id from the intent and asks
 * TeamServicePresenter.startService for the services. doList shows each answer as one page, a tap
 * on a row's tv_action calls joinService for a checked row or createService for an unchecked one,
 * and doSuccess reloads the list through refresh.
 */
package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.chat.contract.TeamServiceContract
import app.chat.presenter.TeamServicePresenter
import com.app.chat.R
import com.app.chat.ui.adapter.GroupServiceAdapter
import com.frame.common.base.BaseAppListActivity
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity

/**
 * The team's service settings page that team management opens (the team's id under "KEY_ACCOUNT"):
 * the services bound to the team, then all services; a row's button binds or unbinds the service.
 */
class GroupServiceActivity : BaseAppListActivity<TeamServiceEntity, GroupServiceAdapter, TeamServicePresenter>(), TeamServiceContract.TeamServiceView {
    companion object {
        @JvmStatic
        fun start(activity: Activity, accountId: String?) {
            activity.startActivity(Intent(activity, GroupServiceActivity::class.java).putExtra("KEY_ACCOUNT", accountId))
        }
    }

    /**
     * Null until getData reads KEY_ACCOUNT; every button tap sends it with the row's id.
     */
    var accountId: String? = null

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_group_service

    override fun createPresenter(): TeamServicePresenter = TeamServicePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("服务群设置")
        // the team's services come in one answer
        setEnableLoadMore(false)
    }

    override fun getData() {
        accountId = intent.getStringExtra("KEY_ACCOUNT")
        mPresenter?.startService(mContext, accountId)
    }

    /**
     * The adapter is made on the first call and reused after that.
     */
    override fun getAdapter(): GroupServiceAdapter = mAdapter ?: GroupServiceAdapter(null).also { mAdapter = it }

    override fun doList(args: MutableList<TeamServiceEntity>, row_count: Int) {
        // row_count is not used; every answer goes to doSuc with 0.
        doSuc(args, 0)
    }

    override fun doSuccess() {
        refresh()
    }

    override fun itemChildClick(adapter: GroupServiceAdapter, view: View, position: Int) {
        val item = adapter.data[position]
        if (view.id == R.id.tv_action) {
            // The id goes as text, for example 12 becomes "12"; which call is made depends only on
            // isCheck.
            if (item.isCheck) mPresenter?.joinService(accountId, "" + item.id) else mPresenter?.createService(accountId, "" + item.id)
        }
    }
}
