/*
 * Lists a team's clock-in tasks for the operations back office, filtered by a status code chosen
 * through tabs and loaded page by page. start() passes the team id and an editable flag, and the
 * flag only controls whether the add button is shown. getData sends mTid, selectedStatus and the
 * page index to the presenter, whose onDataSuccess hands the rows to doSucNew. Ending a task goes
 * from a confirm dialog to finishAct, then to onFinishSuccess, which removes that row.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.presenter.SignCardManagerListPresenterImpl
import com.app.chat.ui.adapter.TeamSignCardManagerAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.widget.EmptyView
import app.dialog.MessageDialog
import kotlinx.android.synthetic.main.activity_team_pt_clock_act_manager_list.*

/**
 * 运营管理后台-打卡活动列表
 */
class TeamPTClockActManagerListActivity : BaseAppListActivity<TeamPTClockItemEntity, TeamSignCardManagerAdapter, TeamPTClockContract.SignCardManagerListPresenter>(), TeamPTClockContract.SignCardManagerListView {
    companion object {
        var team_id_key = "team_id_key"
        var editable_key = "editable_key"
        fun start(context: Context, teamId: String, editable: Boolean) {
            val it = Intent(context, TeamPTClockActManagerListActivity::class.java)
            it.putExtra(team_id_key, teamId)
            it.putExtra(editable_key, editable)
            context.startActivity(it)
        }
    }

    // This status code is sent with each request. The default 3 matches rb_acting, and the tab
    // mapping gives 2 for rb_pre_act, 4 for rb_acted and 1 for rb_act_done.
    var selectedStatus = 3

    private fun initViews() {

        lly_add_new.setOnClickListener {
            // Passes the extra stored under EditTeamPTClockActActivity's team_id_key, or an empty
            // string when this intent has none.
            EditTeamPTClockActActivity.start(mContext, intent.getStringExtra(EditTeamPTClockActActivity.team_id_key) ?: "")
        }
        // 切换标签时更新筛选状态，未知的标签保留当前状态
        rg_tab.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_acting -> selectedStatus = 3
                R.id.rb_pre_act -> selectedStatus = 2
                R.id.rb_acted -> selectedStatus = 4
                R.id.rb_act_done -> selectedStatus = 1
            }
            // The list reloads on every checked change, so an unknown id reloads it with the
            // unchanged status.
            refresh()
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_team_pt_clock_act_manager_list

    var mTid: String = ""

    override fun getData() {
        mPresenter?.getDataList(mTid, selectedStatus, getPageIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("打卡活动")
        mTid = intent.getStringExtra(team_id_key) ?: ""
        // When the flag is false or absent, lly_add_new keeps whatever visibility the layout gives
        // it.
        if (intent.getBooleanExtra(editable_key, false)) {
            lly_add_new.visibility = View.VISIBLE
        }

        initViews()

    }

    override fun onDataSuccess(dataList: List<TeamPTClockItemEntity>) {
        doSucNew(dataList)
    }


    override fun onResume() {
        super.onResume()
        // Loading happens here rather than in onCreate. The list is fetched on first show and
        // again on each return, for example after adding a task on the edit screen.
        refresh()
    }

    override fun createPresenter(): SignCardManagerListPresenterImpl = SignCardManagerListPresenterImpl()

    override fun getAdapter(): TeamSignCardManagerAdapter = TeamSignCardManagerAdapter().apply {
        // The adapter is also stored in mAdapter, which onFinishSuccess uses to drop rows.
        emptyView = EmptyView(this@TeamPTClockActManagerListActivity)
        mAdapter = this
    }

    override fun itemChildClick(baseQuickAdapter: TeamSignCardManagerAdapter?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_finish_act -> {
                MessageDialog.Builder(mContext).setContent3("是否结束此活动？")
                        .setShowCancel(true)
                        .setSureText("确认")
                        .setCancelText("取消")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                // The position captured at click time picks the row, and the same
                                // position is sent with the request so the success callback
                                // removes that row. A null id is sent as an empty string.
                                val entity = (baseQuickAdapter as TeamSignCardManagerAdapter).data[position] as TeamPTClockItemEntity
                                mPresenter?.finishAct(entity.id ?: "", position)
                            }

                            override fun onCancle() {
                            }
                        }).create().show()
            }
        }
    }


    // Runs after finishAct succeeds. The row is removed by index, and the page is not fetched
    // again.
    override fun onFinishSuccess(position: Int) {
        (mAdapter)?.remove(position)
    }

}
