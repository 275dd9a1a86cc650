/*
 * Lists the participation records of one team activity, one row per participant with avatar, name,
 * outcome and bonus. The task id arrives through the Intent and is kept in taskId, which getData
 * passes to the presenter together with the current page index. Results come back through
 * onDataSuccess and are handed to the base list handling with doSucNew. ItemRecordAdapter binds
 * each record and shows or hides the state and price views according to the record's status.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.TeamPTClockJoinRecordEntity
import com.app.chat.presenter.TeamPTClockJoinListPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.EmptyView

/**
 * describe: 团队活动参与名单
 */
class TeamPTClockActJoinListActivity :
        BaseAppListActivity<TeamPTClockJoinRecordEntity, TeamPTClockActJoinListActivity.ItemRecordAdapter, TeamPTClockContract.TeamPTClockJoinListPresenter>(),
        TeamPTClockContract.TeamPTClockJoinListView {

    companion object {
        var task_id_key = "task_id_key"
        /**
         * The task id is stored under task_id_key, the key onCreate reads back.
         */
        fun start(context: Context, taskId: String) {
            var intent = Intent(context, TeamPTClockActJoinListActivity::class.java)
            intent.putExtra(task_id_key, taskId)
            context.startActivity(intent)
        }
    }

    var taskId = ""
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_p_t_clock_act_join_list
    }

    override fun getData() {
        // Without a task id no request is made, so the list stays empty.
        if (taskId.isNullOrEmpty()) return
        mPresenter?.getDataList(taskId, getPageIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitleText("参与明细")
        // taskId is read before refresh(), because getData skips loading while taskId is still
        // empty.
        taskId = intent.getStringExtra(task_id_key) ?: ""
        refresh()
    }

    class ItemRecordAdapter : BaseQuickAdapter<TeamPTClockJoinRecordEntity, BaseViewHolder>
    (R.layout.layout_team_ptclock_record_item, null) {
        override fun convert(helper: BaseViewHolder?, item: TeamPTClockJoinRecordEntity?) {
            if (item == null) return
            ///更新头像
            GlideImageUtil.loadUserHead(
                    mContext
                    , item.icon
                    , helper?.getView<ImageView>(R.id.iv_head)
                    , ""
                    , ""
            )
            // The non-null assertion fails on a null holder; the avatar call above tolerates one
            // through the safe call.
            helper!!.setText(R.id.tv_name, item.nickName)

            // The state and price views are made visible again on every bind, because a recycled
            // row may have been hidden by the last branch for a different record.
            helper.setVisible(R.id.tv_state, true)
            var tvState = helper.getView<TextView>(R.id.tv_state)
            val status = item.status
            helper.setVisible(R.id.tv_price, true)
            // Status 1 marks the state selected and shows bonusMoney formatted by
            // moneyFenToyuanByFormat. Status 2 clears the selection and leaves the price blank but
            // visible. Any other status hides both views.
            if (status == 1) {
                tvState.isSelected = true
                tvState.text = "成功"

                helper.setText(R.id.tv_price, let {
                    var rdmValue = "${item.bonusMoney}"
                    LocalStringUtils.moneyFenToyuanByFormat(rdmValue)
                })
            } else if (status == 2) {
                tvState.isSelected = false
                tvState.text = "失败"

                helper.setText(R.id.tv_price, "")
            } else {
                helper.setVisible(R.id.tv_price, false)
                helper.setVisible(R.id.tv_state, false)
            }
        }
    }

    override fun getAdapter(): ItemRecordAdapter {
        return ItemRecordAdapter().apply {
            // The EmptyView is attached to the adapter, so it is what the list shows when there
            // are no records.
            emptyView = EmptyView(this@TeamPTClockActJoinListActivity)
        }
    }

    override fun onDataSuccess(datas: List<TeamPTClockJoinRecordEntity>) {
        doSucNew(datas)
    }

    override fun createPresenter(): TeamPTClockJoinListPresenterImpl {
        return TeamPTClockJoinListPresenterImpl()
    }
}
