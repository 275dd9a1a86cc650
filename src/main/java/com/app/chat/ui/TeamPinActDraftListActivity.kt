/*
 * Shows the paged list of one team's draft flash-sale cash activities and lets an admin add or
 * delete drafts. The team id comes in through start() and is read in onCreate. Loading runs from
 * onResume, so the list refreshes after returning from EditTeamPinActActivity. Deleting asks for
 * confirmation, calls the presenter with the row's position, and the presenter's deleteSuccess
 * callback removes that row.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.PinActItemEntity
import com.app.chat.presenter.TeamPinActDraftPresenterImpl
import com.app.chat.ui.adapter.TeamPinManagerAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.widget.EmptyView
import app.dialog.MessageDialog

/**
 * 群抢购现金活动-草稿箱
 */
class TeamPinActDraftListActivity: BaseAppListActivity<PinActItemEntity, TeamPinManagerAdapter, TeamPinActContract.TeamPinActDraftPresenter>() , TeamPinActContract.TeamPinActManagerListView{
    companion object{
        /**
         * Shared by start and onCreate as the key of the team id extra.
         */
        var tid_id_key = "tid_id_key"
        fun start(context: Context, tid: String) {
            val intent = Intent(context, TeamPinActDraftListActivity::class.java)
            intent.putExtra(tid_id_key, tid)
            context.startActivity(intent)
        }
    }
    var teamId = ""
    /**
     * Removes only the row at the position passed to deleteDraftItem, with no reload. The position
     * therefore has to still match that row.
     */
    override fun deleteSuccess(position: Int) {
        mAdapter?.remove(position)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_pin_act_draft_list
    }

    override fun getData() {
        if (teamId.isEmpty()){
            return
        }
        mPresenter?.getPinActDraftList(teamId, pageIndex)
    }

    /**
     * Nothing is loaded here, because onResume runs after onCreate and calls refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("抢购现金活动-草稿箱")
        teamId = intent.getStringExtra(tid_id_key) ?: ""
        findViewById<LinearLayout>(R.id.lly_add_new ).setOnClickListener {
            EditTeamPinActActivity.start(mContext, teamId)
        }
    }

    override fun onDataSuccess(data: List<PinActItemEntity>) {
        doSucNew(data)
    }

    /**
     * Refreshes every time the screen comes back to the foreground, which picks up drafts saved in
     * the edit screen.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun createPresenter(): TeamPinActDraftPresenterImpl {
        return TeamPinActDraftPresenterImpl()
    }

    override fun getAdapter(): TeamPinManagerAdapter {
        return TeamPinManagerAdapter().apply {
            // mAdapter is set here so that deleteSuccess can remove rows. EmptyView is shown when
            // there are no drafts.
            emptyView = EmptyView(this@TeamPinActDraftListActivity)
            mAdapter = this
        }
    }
    override fun itemChildClick(baseQuickAdapter: TeamPinManagerAdapter?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_delete_act->{
                MessageDialog.Builder(mContext).setContent3("是否删除此草稿？")
                    .setShowCancel(true)
                    .setSureText("确认").setCancelText("取消")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onSure() {
                            val adapter = baseQuickAdapter as TeamPinManagerAdapter
                            // position is passed along so the presenter can report it back through
                            // deleteSuccess.
                            mPresenter?.deleteDraftItem(adapter.getItem(position)?.id.toString(), position)
                        }

                        override fun onCancle() {
                        }
                    }).create().show()
            }
        }
    }
}
