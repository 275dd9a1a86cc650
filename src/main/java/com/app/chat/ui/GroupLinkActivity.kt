package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.chat.contract.TeamLinkContract
import app.chat.listener.GroupLinkSearchWatcher
import app.chat.presenter.TeamLinkPresenter
import com.app.chat.R
import com.app.chat.ui.adapter.GroupLinkAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.ui.WebViewActivity
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity

/**
 * The team's link settings page that team management opens (the team's id under "KEY_ACCOUNT"):
 * the links the team has enabled and those it may choose, with a search over their names. A row's
 * button enables or disables the link for the team; a tap on the row opens the link.
 */
class GroupLinkActivity : BaseAppListActivity<TeamLinkEntity, GroupLinkAdapter, TeamLinkPresenter>(), TeamLinkContract.TeamLinkView {
    companion object {
        @JvmStatic
        fun start(activity: Activity, accountId: String?) {
            activity.startActivity(Intent(activity, GroupLinkActivity::class.java).putExtra("KEY_ACCOUNT", accountId))
        }

        @JvmStatic
        fun getLinkAdapter(activity: GroupLinkActivity): GroupLinkAdapter = activity.adapter
    }

    /** The search box, bound by GroupLinkActivity_ViewBinding. */
    @JvmField
    var etSearch: EditText? = null

    var accountId: String? = null

    override fun getActivityLayoutId(): Int = R.layout.chat_activity_group_link

    override fun createPresenter(): TeamLinkPresenter = TeamLinkPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("链接群设置")
        // the team's links come in one answer
        setEnableLoadMore(false)
        etSearch?.addTextChangedListener(GroupLinkSearchWatcher(this))
    }

    override fun getData() {
        accountId = intent.getStringExtra("KEY_ACCOUNT")
        mPresenter?.openLink(mContext, accountId)
    }

    override fun getAdapter(): GroupLinkAdapter = mAdapter ?: GroupLinkAdapter(null).also { mAdapter = it }

    override fun doList(args: MutableList<TeamLinkEntity>, row_count: Int) {
        doSuc(args, 0)
    }

    override fun showResult(isSuccess: Boolean, content: String?) {
        refresh()
    }

    override fun itemChildClick(adapter: GroupLinkAdapter, view: View, position: Int) {
        val item = adapter.data[position]
        if (view.id == R.id.tv_action) {
            if (item.isCheck) mPresenter?.sendTeamLink(accountId, item.id) else mPresenter?.joinTeam(accountId, item.id)
        }
    }

    override fun itemClick(adapter: GroupLinkAdapter, view: View, position: Int) {
        val item = adapter.data[position]
        if (item.itemType == 1 || item.itemType == 3) {
            startActivity(Intent(this, WebViewActivity::class.java)
                    .putExtra("TITLE_KEY", item.linkName)
                    .putExtra("URL_KEY", item.linkUrl))
        }
    }
}
