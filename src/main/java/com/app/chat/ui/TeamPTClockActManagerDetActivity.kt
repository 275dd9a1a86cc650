/*
 * Shows the details of one clock-in task for the operations back office. start() passes the task
 * id as an extra. onCreate sets up the two lists, reads the id and asks the presenter for data.
 * The answer comes back through onDataSuccess, which fills the header, info, date, image,
 * time-slot and exclusive-member views in one pass. The title bar's right button opens
 * TeamPTClockActJoinListActivity for the same task id.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.presenter.TeamPTClockManagerActDetPresenterImpl
import com.app.chat.ui.adapter.OwnerUserAdapter
import com.app.chat.ui.adapter.PTClockTimeAdapter
import com.frame.core.entity.TeamEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.netease.nim.uikit.api.NimUIKit
import kotlinx.android.synthetic.main.activity_team_p_t_clock_act_manager_det.*

/**
 * 运营管理后台-打卡活动详情
 */
class TeamPTClockActManagerDetActivity : BaseAppActivity<TeamPTClockContract.TeamPTClockManagerActDetPresenter>(), TeamPTClockContract.TeamPTClockManagerActDetView {
    companion object {
        var task_id_key = "task_id_key"
        /**
         * Callers must pass the task id, which travels under task_id_key and is read back once in
         * onCreate.
         */
        fun start(context: Context, taskId: String) {
            val it = Intent(context, TeamPTClockActManagerDetActivity::class.java)
            it.putExtra(task_id_key, taskId)
            context.startActivity(it)
        }
    }

    // These adapters are kept as fields so that onDataSuccess can push new rows into the adapters
    // that initView attached to the two RecyclerViews.
    var mTimeItemAdapter: PTClockTimeAdapter? = null
    var mOwnerAdapter: OwnerUserAdapter? = null

    private fun initView() {
        rcy_time_clock.layoutManager = LinearLayoutManager(mContext)
        // editable is false because this screen only displays the time slots.
        mTimeItemAdapter = PTClockTimeAdapter().apply {
            editable = false
        }
        rcy_time_clock.adapter = mTimeItemAdapter


        rcy_exuser_clock.layoutManager = LinearLayoutManager(mContext)
        rcy_exuser_clock.adapter = OwnerUserAdapter().apply {
            mOwnerAdapter = this
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_team_p_t_clock_act_manager_det

    // This stays empty until onCreate reads the extra. A missing extra also leaves it empty, and
    // that empty id is still sent to the presenter.
    var taskId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("活动详情")
        setRightBlackTitleText("参与明细 ")
        // The listener reads taskId when it is clicked, not when it is registered, so it sees the
        // value assigned a few lines below.
        setRightClick(View.OnClickListener {
            TeamPTClockActJoinListActivity.start(mContext, taskId)
        })
        // This must run before the presenter call so the adapters exist when onDataSuccess uses
        // them. With null adapters, those lists would be skipped without error.
        initView()
        taskId = intent.getStringExtra(task_id_key) ?: ""
        mPresenter?.getData(taskId)
    }

    override fun onDataSuccess(dataItem: TeamPTClockItemEntity) {

        //头部
        tv_act_money_all.text = LocalStringUtils.moneyFenToyuan(dataItem.taskMoney)//总金额 打卡活动独享
        tv_act_base_money.text = LocalStringUtils.moneyFenToyuan(dataItem.pondMoney)//基础金额 打卡活动独享
        tv_sign_name_money.text = LocalStringUtils.moneyFenToyuan(dataItem.applyMoney)//报名金额 打卡活动独享
        tv_join_user_num.text = dataItem.applyNum//参与人数
        tv_join_success_user.text = dataItem.successNum//达标人数
        tv_fail_user_num.text = dataItem.failNum//未达标人数
        tv_money_personal.text = LocalStringUtils.moneyFenToyuan(dataItem.averageMoney)//平均每人分得金额 打卡活动独享
        //activity info
        tv_task_title.text = dataItem.name//标题
        tv_apply_money_per.text = LocalStringUtils.moneyFenToyuan(dataItem.applyMoney)//报名金额 打卡活动独享
        tv_base_money.text = LocalStringUtils.moneyFenToyuan(dataItem.pondMoney)//基础金额 打卡活动独享
        tv_all_times.text = dataItem.clockTotalNum//总次数
        tv_latest_num.text = dataItem.leastJoinNum//至少参与人数
        tv_daily_sign_times.text = dataItem.clockNum//每天打卡次数
        tv_effect_times.text = dataItem.validDay
        tv_owner_amount.text = LocalStringUtils.moneyFenToyuan(dataItem.exclusiveMoney)//专属人员金额 打卡活动独享
        tv_task_desc.text = dataItem.taskDesc//描述
        tv_apply_money_per.text = LocalStringUtils.moneyFenToyuan(dataItem.applyMoney)
        tv_apply_date.text = dataItem.applyBeginTime + "至" + dataItem.applyEndTime


        tv_acting_date.text = dataItem.beginTime + "至" + dataItem.endTime

        GlideImageUtil.loadCenterCropImage(mContext, dataItem.icon, iv_picture)

        // Only finishStatus 2 shows the finish-reason block and sets its text. Any other value
        // hides the block and leaves the earlier text untouched.
        lly_act_finished.visibility = if (dataItem.finishStatus == 2) {//已经结束 展示结束原因
            tv_finish_reson.text = dataItem.finishRemark
            View.VISIBLE
        } else View.GONE


        // Each time slot is copied into a TeamEntity because PTClockTimeAdapter takes TeamEntity
        // rows: name holds the title, createTime the start and updateTime the end. For example,
        // two slots give two rows in the same order, and a null or empty list gives an empty
        // adapter.
        mTimeItemAdapter?.also { adapter ->
            val timeList = dataItem.clockTaskTimeList
            adapter.setNewData(arrayListOf<TeamEntity>().also { list ->
                if (timeList != null && !timeList.isEmpty()) {
                    timeList.forEach {
                        list.add(TeamEntity().apply {
                            name = it.title
                            createTime = it.beginTime
                            updateTime = it.endTime
                        }
                        )
                    }
                }
            })
        }

        //专属人员
        val ownerList = dataItem.exclusiveUserList
        // The whole exclusive-member section is hidden when the list is null or empty. The adapter
        // then keeps whatever rows it held before.
        if (ownerList.isNullOrEmpty()) {
            lly_exuser.visibility = View.GONE
        } else {
            lly_exuser.visibility = View.VISIBLE
            // Inside this branch the list is non-empty, so the size is a real count; for example,
            // 3 users produce the text for 3 members.
            tv_owner_num.text = "共${dataItem.exclusiveUserList?.size}位专属人员"
            mOwnerAdapter?.also { adapter ->
                val userList = dataItem.exclusiveUserList
                adapter.setNewData(arrayListOf<com.netease.nimlib.sdk.uinfo.model.UserInfo>().also { list ->
                    if (userList != null && !userList.isEmpty()) {
                        userList.forEach {
                            // Each row holds what the NimUIKit user info provider returns for
                            // that userId.
                            list.add(NimUIKit.getUserInfoProvider().getUserInfo(it.userId))//获取云信用户信息
                        }
                    }
                })
            }
        }


    }

    // Builds the presenter whose getData call in onCreate leads back to onDataSuccess.
    override fun createPresenter(): TeamPTClockManagerActDetPresenterImpl = TeamPTClockManagerActDetPresenterImpl()
}
