/*
 * Lists one team's draft activities, page by page, through the list base class. Rows can be
 * deleted after a confirmation dialog. The team id comes from the intent in onCreate. getData
 * passes it and the page index to the presenter, and dataRespond sends each result back to the
 * base class. Every onResume reloads the list, so drafts added on the "add new" screen appear on
 * return. A delete asks the presenter first and removes the row only when dealItemSuccess reports
 * success.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.chat.R
import app.chat.contract.TeamActivityContract as AddTeamComsCopContract
import com.app.chat.presenter.TeamComsCopDraftListPresenter
import com.app.chat.ui.adapter.TeamComsCopMAdapter
import app.dialog.MessageDialog
import com.frame.common.base.BaseAppListActivity
import com.frame.core.entity.TeamCopItemEntity
import kotlinx.android.synthetic.main.activity_team_com_cop_draf_list.*

class TeamComCopDrafListActivity : BaseAppListActivity<TeamCopItemEntity, TeamComsCopMAdapter, AddTeamComsCopContract.DraftPresenter>(),
    AddTeamComsCopContract.ActivityListView {

    // Set in onCreate from the team_id_key extra; it stays null if the extra is missing.
    var mTid: String? = null;

    override fun dataRespond(list: MutableList<TeamCopItemEntity>) {
        doSucNew(list);
    }

    override fun getData() {
        // Without a team id, no request is made, so the list is never filled.
        if (mTid.isNullOrEmpty()) return;
        mPresenter?.getData(mTid, getPageIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("草稿箱")
        mTid = intent.getStringExtra(team_id_key);
        lly_add_new.setOnClickListener {
            AddTeamComsCopActivity.start(this, mTid)
        }
    }

    // Reloads on every return to this screen, including the first showing after onCreate.
    override fun onResume() {
        super.onResume()
        refresh()
    }

    // The presenter echoes back the position it was given in deleteDraftItem. The row at that
    // index is then removed locally without a full reload.
    override fun dealItemSuccess(position: Int) {
        mAdapter?.remove(position)
    }

    override fun createPresenter(): TeamComsCopDraftListPresenter {
        return TeamComsCopDraftListPresenter()
    }

    override fun getAdapter(): TeamComsCopMAdapter {
        return TeamComsCopMAdapter()
    }

    // Only the delete button in a row is handled; taps on other child views do nothing.
    override fun itemChildClick(baseQuickAdapter: TeamComsCopMAdapter?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_delete_act -> {
                MessageDialog.Builder(mContext)
                    .setContent3("是否删除此草稿？")
                    .setShowCancel(true)
                    .setSureText("确认")
                    .setCancelText("取消")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onSure() {
                            var adapter = baseQuickAdapter as TeamComsCopMAdapter
                            // The draft id is turned into a string and sent together with the row
                            // position. The position lets dealItemSuccess remove the row
                            // afterwards.
                            mPresenter?.deleteDraftItem("${adapter.getItem(position)?.id}", position)
                        }

                        override fun onCancle() {

                        }
                    }).create().show()
            }
        }
    }

    companion object {

        var team_id_key = "team_id_key"

        fun start(context: Context, tid: String?) {
            val intent = Intent(context, TeamComCopDrafListActivity::class.java)
            intent.putExtra(team_id_key, tid)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_com_cop_draf_list
    }
}
