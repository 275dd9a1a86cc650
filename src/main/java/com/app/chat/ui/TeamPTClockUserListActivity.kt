/*
 * Lists a team's check-in activities for an ordinary member, filtered by the status tab the user
 * picks. start() puts the team id in the intent, and onCreate reads it before the first refresh.
 * getData sends the current status, team id and page index to the presenter. Results come back
 * through onDataSuccess and go to doSucNew. TeamPTClockUserAdapter draws each row with a status
 * badge, and tapping a row opens TeamPTClockUserDetActivity with that item's id.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.presenter.TeamPTClockUserPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.utils.GlideImageUtil

/**
 * 群组-打卡活动-普通成员
 */
class TeamPTClockUserListActivity: BaseAppListActivity<TeamPTClockItemEntity, TeamPTClockUserListActivity.TeamPTClockUserAdapter, TeamPTClockContract.TeamPTClockUserPresenter>() , TeamPTClockContract.TeamPTClockUserListView {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_p_t_clock_user_list
    }

    /**
     * Stays empty when the intent has no team id, and then getData returns without asking the
     * presenter for anything.
     */
    var mTeamId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("打卡活动")
        mTeamId = intent.getStringExtra(tid_key) ?: ""
        // refresh runs before initViews attaches the tab listener, so the first load uses the
        // default status 3.
        refresh()
        initViews()
    }

    /**
     * The status code sent to the presenter. rb_pre_act sends 2, rb_acting sends 3, rb_acted sends
     * 4 and rb_act_done sends 1.
     */
    var selectedStatus = 3//活动状态
    private fun initViews() {
        //添加监听器
        val radioGroup = findViewById<RadioGroup>(R.id.rg_tab)
        // A checkedId that matches no tab leaves selectedStatus unchanged, but the list still
        // refreshes.
        radioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.rb_acting) {
                selectedStatus = 3
            } else if (checkedId == R.id.rb_pre_act) {
                selectedStatus = 2
            } else if (checkedId == R.id.rb_acted) {
                selectedStatus = 4
            } else if (checkedId == R.id.rb_act_done) {
                selectedStatus = 1
            }
            refresh()
        }
    }

    override fun getData() {
        if (mTeamId.isEmpty()){
            return
        }
        mPresenter?.getDataList(
            selectedStatus,
            mTeamId,
            pageIndex
        )
    }

    override fun onDataSuccess(datas: MutableList<TeamPTClockItemEntity>) {
        doSucNew(datas)
    }

    override fun createPresenter(): TeamPTClockUserPresenterImpl {
        return TeamPTClockUserPresenterImpl()
    }

    class TeamPTClockUserAdapter :
        BaseQuickAdapter<TeamPTClockItemEntity, BaseViewHolder>(R.layout.layout_pt_clock_user_item, null) {
        override fun convert(holder: BaseViewHolder?, actEntity: TeamPTClockItemEntity?) {
            actEntity?.let {
                // For example, beginTime "A" and endTime "B" give the date label "打卡时间：A至B".
                holder!!.setText(R.id.tv_act_name, it.name)

                GlideImageUtil.loadCenterCropImage(mContext, it.icon, holder.getView<ImageView>(R.id.iv_picture))

                holder.setText(
                    R.id.tv_act_date,
                    "打卡时间：${it.beginTime}" + "至" + "${it.endTime}"
                )
                val status = holder.getView<TextView>(R.id.tv_act_status)

                // 2, 3 and 4 set the badge background, colour and text; any other status clears it.
                when (it.status) {
                    2 -> {//未开始
                        status.setBackgroundResource(R.drawable.shape_team_pt_task_status_pre_do)
                        status.setTextColor(mContext.resources.getColor(R.color.color_white))
                        status?.text = "报名中"
                    }

                    3 -> {//进行中
                        status.setBackgroundResource(R.drawable.shape_team_pt_task_status_doing)
                        status.setTextColor(mContext.resources.getColor(R.color.color_white))
                        status?.text = "进行中"
                    }

                    4 -> {//已结束
                        status.setBackgroundResource(R.drawable.shape_gray_fill_4)
                        status.setTextColor(mContext.resources.getColor(R.color.color_333))
                        status?.text = "已结束"
                    }

                    else -> {
                        // Rows are reused, so this reset stops a badge left over from an earlier
                        // item showing on this one. Items with status 1, which the rb_act_done tab
                        // asks for, land here and show an empty badge.
                        status.background = null
                        status?.text = ""
                    }
                }
            }
        }
    }

    override fun getAdapter(): TeamPTClockUserAdapter {
        return TeamPTClockUserAdapter()
    }

    override fun itemClick(baseQuickAdapter: TeamPTClockUserAdapter?, view: View?, position: Int) {
        // position indexes the adapter's data list directly.
        val entity = (baseQuickAdapter as TeamPTClockUserAdapter).data[position]
        TeamPTClockUserDetActivity.start(mContext, entity.id)
    }

    companion object {
        /**
         * The extra key that start writes and onCreate reads, so both must use this same value.
         */
        var tid_key = "tid_key"

        /**
         * tid may be null; onCreate then falls back to an empty id and nothing loads.
         */
        fun start(context: Context, tid: String?) {
            val intent = Intent(context, TeamPTClockUserListActivity::class.java)
            intent.putExtra(tid_key, tid)
            context.startActivity(intent)
        }
    }
}
