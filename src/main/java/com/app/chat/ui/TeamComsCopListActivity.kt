/*
 * Shows a paged list of a team's activities, filtered by a status code chosen with radio tabs.
 * start() passes tid, editable and showIcon. onCreate reads them to set up the draft button, the
 * add button and the icon switch. getData sends selectedStatus, mTid and the page index to the
 * presenter, and dataRespond passes each result to doSucNew. The icon toggle and the finish and
 * cancel row buttons all ask for confirmation before calling the presenter; dealItemSuccess then
 * reloads the list.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.chat.R
import app.chat.contract.TeamActivityContract
import com.app.chat.presenter.TeamComsCopListPresenter
import com.app.chat.ui.adapter.TeamComsCopMAdapter
import app.dialog.MessageDialog
import com.frame.common.base.BaseAppListActivity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.widget.UISwitchButton
import kotlinx.android.synthetic.main.activity_team_coms_cop.*

class TeamComsCopListActivity : BaseAppListActivity<TeamCopItemEntity, TeamComsCopMAdapter, TeamActivityContract.ActivityListPresenter>(), TeamActivityContract.ActivityListView {

    // Status code that getData sends. It starts at 2, the same value the rb_acting tab sets, and
    // changes only through rg_tab.
    var selectedStatus = 2//选中的活动状态
    // Empty until onCreate reads the tid extra. getData sends nothing while it is null or empty.
    var mTid: String? = ""
    override fun createPresenter(): TeamComsCopListPresenter {
        return TeamComsCopListPresenter()
    }

    override fun getAdapter(): TeamComsCopMAdapter {
        return TeamComsCopMAdapter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_coms_cop
    }

    companion object {
        var tid_key = "tid_key"
        var editable_key = "editable_key"
        var showIcon_key = "showIcon_key"
        /**
         * onCreate reads all three extras. editable shows the draft and edit controls, and
         * showIcon sets the switch's starting state.
         */
        public fun start(context: Context, tid: String, editable: Boolean, showIcon: Boolean) {
            val intent = Intent(context, TeamComsCopListActivity::class.java)
            intent.putExtra(tid_key, tid)
            intent.putExtra(showIcon_key, showIcon)
            intent.putExtra(editable_key, editable)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("现金券活动")
        intent.apply {
            // A missing editable extra defaults to false, which leaves the draft button and the
            // edit container hidden.
            if (getBooleanExtra(editable_key, false)) {
                setRightBlackTitleText("草稿箱")
                setRightClick(View.OnClickListener {
                    // The listener reads mTid when clicked, so it passes the value assigned below,
                    // not the initial empty string.
                    TeamComCopDrafListActivity.start(this@TeamComsCopListActivity, mTid)
                })
                lly_edit_contianer.visibility = View.VISIBLE
            }
        }
        // A null extra becomes "", which makes getData return early.
        mTid = intent.getStringExtra(tid_key) ?: ""
        lly_add_new.setOnClickListener {
            AddTeamComsCopActivity.start(this, mTid)
        }
        // The starting state is set before the listener is attached, so it opens no dialog.
        switch_show_icon.setOn(intent?.getBooleanExtra(showIcon_key, false) ?: false)
        switch_show_icon.setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isOn: Boolean) {
                MessageDialog.Builder(mContext)
                        .setTitleText("温馨提示")
                        .setContent3(if (isOn) "是否开启图标展示？" else "是否关闭图标展示？")
                        .setSureText("是")
                        .setShowCancel(true)
                        .setCancelText("否")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                // The server request runs only after the user confirms.
                                mPresenter?.toggleIconShow(isOn, mTid)
                            }

                            override fun onCancle() {
                                // Declining puts the switch back to the state it had before the
                                // tap.
                                switch_show_icon.setOn(!isOn)
                            }

                        }).create().show()
            }
        })
        // Each radio button maps to one status code. An unmatched id leaves selectedStatus
        // unchanged. refresh() then reloads the list for that status.
        rg_tab.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_acting -> selectedStatus = 2// 进行中
                R.id.rb_pre_act -> selectedStatus = 1//预活动
                R.id.rb_acted -> selectedStatus = 3
                R.id.rb_act_done -> selectedStatus = 4//已完成
            }
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows the changes made in screens opened from here once the
        // user comes back.
        refresh()
    }

    override fun dealItemSuccess(position: Int) {
        // Reloads the whole list instead of changing only the row at position.
        refresh()
    }

    override fun dataRespond(data: List<TeamCopItemEntity>) {
        doSucNew(data)
    }

    override fun getData() {
        // Without a team id no request is sent, so the list stays as it was.
        if (mTid.isNullOrEmpty()) {
            return
        }
        // For example, on the rb_pre_act tab this requests status 1 for the current tid and page.
        mPresenter?.getData(selectedStatus, mTid, getPageIndex())
    }

    override fun itemChildClick(baseQuickAdapter: TeamComsCopMAdapter?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_finish_act -> {//结束活动
                MessageDialog.Builder(mContext)
                        .setContent3("确认结束此现金券活动？")
                        .setSureText("是")
                        .setShowCancel(true)
                        .setCancelText("否")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                val adapter = baseQuickAdapter as TeamComsCopMAdapter
                                // If getItem returns null, the ?. chain gives null and toString()
                                // turns it into the text "null".
                                mPresenter?.finishAct(adapter.getItem(position)?.id.toString(), position)
                            }

                            override fun onCancle() {

                            }

                        }).create().show()
            }
            R.id.tv_cancle_act -> {//取消活动
                MessageDialog.Builder(mContext)
                        .setContent3("确认取消此现金券活动？")
                        .setSureText("是")
                        .setShowCancel(true)
                        .setCancelText("否")
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onSure() {
                                val adapter = baseQuickAdapter as TeamComsCopMAdapter
                                // Same flow as finishing, but calls canclePreAct with the row's id
                                // and position.
                                mPresenter?.canclePreAct(adapter.getItem(position)?.id.toString(), position)
                            }

                            override fun onCancle() {

                            }

                        }).create().show()
            }

        }
    }
}
