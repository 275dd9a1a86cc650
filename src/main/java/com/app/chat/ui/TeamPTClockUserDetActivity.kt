/*
 * Shows one team clock-in task, chosen by the id in the launching intent, and switches between a
 * sign-up view, an in-progress view and a finished view according to the task's status. onCreate
 * reads the id and asks the presenter for the task; onDataSuccess stores it in mDataItem, stamps
 * dataLoadedAt and builds one of the three views. The in-progress and finished views wire the tab
 * group so that dataDynamicOrStep decides whether getData fetches paged dynamics or the one-shot
 * step list, and onStepOrDynamicSuccess passes results to the base list class. Apply success,
 * countdown expiry and any OK activity result re-request the task, so the screen is rebuilt from
 * fresh data.
 */
package com.app.chat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.TeamPTClockDetDataEntity
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.entity.TeamPTClockTimeEntity
import com.app.chat.presenter.TeamPTClockUserDetPresenterImpl
import com.app.chat.ui.dialog.ShareActToTeamDialog
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView

import app.ui.widget.AlertDialogBuilder
import kotlinx.android.synthetic.main.activity_team_p_t_clock_user_det.*

class TeamPTClockUserDetActivity : BaseAppListActivity<TeamPTClockDetDataEntity, TeamPTClockUserDetActivity.ActDynamicAdapter, TeamPTClockContract.TeamPTClockUserDetPresenter>(), TeamPTClockContract.TeamPTClockUserDetView {

    // Empty when the intent has no extra; every presenter call passes this value unchanged.
    var taskId: String = ""
    // Stays null until the first onDataSuccess, so the click listeners set in initView use
    // null-safe access or skip the action.
    var mDataItem: TeamPTClockItemEntity? = null
    // Starts at 0, and getData returns without fetching while it is below 1, so list refreshes
    // before a view has wired the tabs request nothing.
    var dataDynamicOrStep = 0//1为动态，2为打卡数据
    // Monotonic time since boot, captured when the task arrives; the slot check adds the time
    // elapsed since then to the server time.
    private var dataLoadedAt: Long = 0

    private fun initView() {
        // In the sign-up view this button is disabled once the user has applied, so this click
        // only reaches payWithPassword before applying.
        tv_pay_price.setOnClickListener {
            payWithPassword()
        }

        iv_share.setOnClickListener {
            // Sharing does nothing until the task has loaded.
            if (mDataItem != null) {
                val dialog = ShareActToTeamDialog(mContext)
                dialog.setData(mDataItem?.id, mDataItem?.icon, mDataItem?.name ?: "", mDataItem?.tid
                        ?: "").show()
            }
        }

        iv_back.setOnClickListener {
            finish()
        }

        tv_right.setOnClickListener {
            TeamPTClockUserListActivity.start(mContext, mDataItem?.tid ?: "")
        }
        iv_rule.setOnClickListener {
            WebviewLoadRichDataActivity.startAct(mContext, "规则", mDataItem?.taskDesc ?: "")
        }
    }

    // Applies with a payment password: with no user info, a null password, or a password of "0",
    // it offers a dialog that navigates to the password settings route. Otherwise the password
    // dialog collects a password and the presenter applies; success comes back through
    // onApplySuccess.
    private fun payWithPassword() {
        val userInfo = BaseInfo.getInstance().userInfo
        if (userInfo == null || userInfo.payPassword == null || userInfo.payPassword == "0") {
            AlertDialogBuilder(mContext).create().setTitle(getString(R.string.str_message)).setMessage(getString(R.string.whether_to_set_payment_password)).setCancel("", null)
                    .setConfirm(getString(R.string.to_set), View.OnClickListener { ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation() }).show()
        } else {
            // An empty password is ignored and no request is sent.
            PayDialog.newInstance(supportFragmentManager, "请输入支付密码").setOnClick { password -> if (password.isNotEmpty()) mPresenter?.userApplyAct(taskId, password) }
        }
    }


    // Any RESULT_OK reloads the task whatever the request code, so screens opened from here can
    // refresh the state by returning OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            mPresenter?.getDataItem(taskId)
        }
    }

    // Builds the in-progress view: today's time slots from clockTaskTimeList, and a tapped slot's
    // state label is checked against the slot's time window before the sign page opens.
    private fun showActingView() {
        csy_acting_container.visibility = View.VISIBLE
        iv_rule.visibility = View.VISIBLE
        rcy_time_clock.visibility = View.VISIBLE
        tv_lable_1.text = "今日目标"
        rcy_time_clock.layoutManager = LinearLayoutManager(mContext)
        // A new adapter is made on each call, so a reload replaces the slot list.
        rcy_time_clock.adapter = ActTimeClockAdapter().apply {
            setNewData(mDataItem?.clockTaskTimeList)
            // Fires only for the state label registered with addOnClickListener in
            // ActTimeClockAdapter.convert; the label is disabled for clock statuses 1 and 2, so
            // only status 0 taps arrive here.
            setOnItemChildClickListener { adapter, view, position ->
                val timeItem = (adapter as ActTimeClockAdapter).data[position]
                // Both bounds are built from the server's day (serviceTimeLong formatted as
                // yyyy-MM-dd) plus the item's HH:mm. The server time is advanced by the time elapsed
                // since the detail loaded, so the device's wall clock never takes part in the check.
                val beginTimeL = DateUtils.getMillTime(DateUtils.getDate(timeItem.serviceTimeLong
                        ?: 0, "yyyy-MM-dd") + " " + timeItem.beginTime, "yyyy-MM-dd HH:mm")
                val endTimeL = DateUtils.getMillTime(DateUtils.getDate(timeItem.serviceTimeLong
                        ?: 0, "yyyy-MM-dd") + " " + timeItem.endTime, "yyyy-MM-dd HH:mm")
                // Example: serviceTimeLong at 09:30 and 90 minutes since the load give 11:00; for
                // a slot 08:00~10:00 the end bound is passed, so the toast shows. A null
                // serviceTimeLong makes the current time 0.
                val serviceTimeL = timeItem.serviceTimeLong?.plus(SystemClock.elapsedRealtime() - dataLoadedAt) ?: 0L
                // The window is half-open: exactly at beginTime is allowed, exactly at endTime is
                // refused.
                if (beginTimeL > serviceTimeL || endTimeL <= serviceTimeL) showToast("不在打卡时间内")
                else {
                    // Passes the task id and the slot id; either becomes an empty string when
                    // null.
                    TeamPtClockSignApplyActivity.start(this@TeamPTClockUserDetActivity, mDataItem?.id
                            ?: "", timeItem.id ?: "")
                }
            }
        }


        // The dynamic tab pages and keeps load-more on; the step tab is fetched in one request
        // with load-more off. Each switch refreshes the list.
        rg_tabs.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_acting_dynamic) {
                dataDynamicOrStep = 1
                setLoadMoreEnable(true)
            } else {
                dataDynamicOrStep = 2
                setLoadMoreEnable(false)
            }
            refresh()
        }
        // Starts on the dynamic tab and loads it at once, without waiting for a tab change.
        dataDynamicOrStep = 1
        refresh()
    }

    /**
     * 活动结束的显示
     */
    private fun showFinishedView() {
        csy_acting_container.visibility = View.VISIBLE
        iv_rule.visibility = View.VISIBLE
        fly_finished_container.visibility = View.VISIBLE
        tv_lable_1.text = ""

        // mDataItem is non-null here because only onDataSuccess calls this after setting it. A
        // null or unlisted apply status matches no branch, so only the containers and label set
        // above show.
        when (mDataItem!!.taskApply?.status) {
            // Statuses 0 and 3 draw the same cancelled state; the icon is INVISIBLE, so it keeps
            // its space while hidden.
            0 -> {
                tv_lable_1.text = "活动已取消"
                iv_act_finish_state.visibility = View.INVISIBLE
                iv_act_finish_state.setImageResource(R.mipmap.ic_pt_act_success)
                fly_finished_container.visibility = View.VISIBLE
                tv_result_desc.visibility = View.VISIBLE
                tv_result_desc.text = mDataItem?.finishRemark

            }

            // Reward case: bonusMoney is converted from fen to yuan, and the completed days and
            // total clock count are shown highlighted.
            1 -> {
                iv_act_finish_state.visibility = View.VISIBLE
                tv_money.visibility = View.VISIBLE
                tv_finish_desc.visibility = View.VISIBLE

                lly_result_container.visibility = View.VISIBLE
                var moneyStr = mDataItem?.taskApply?.bonusMoney.toString()
                tv_money.text = LocalStringUtils.moneyFenToyuan(moneyStr)
                tv_lable_1.text = "活动已结束"
                val str = "您完成了 <font color=\"#4ACBC9\">${mDataItem?.taskApply?.validDay}</font>天打卡任务，共计打卡  <font color=\"#4ACBC9\">${mDataItem?.taskApply?.clockTotalNum}</font>次"
                // Html.fromHtml with flags needs API 24; below that the markup string is set as
                // plain text without parsing.
                if (Build.VERSION.SDK_INT >=    Build.VERSION_CODES.N) {
                    tv_finish_desc.text = Html.fromHtml(str, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
                } else {
                    tv_finish_desc.text = str
                }
                iv_act_finish_state.setImageResource(R.mipmap.ic_pt_act_success)
            }

            // Same summary as status 1 but with the fail icon and the no-bonus message instead of
            // the amount.
            2 -> {
                iv_act_finish_state.visibility = View.VISIBLE
                tv_result_desc_b.visibility = View.VISIBLE
                tv_finish_desc.visibility = View.VISIBLE
                tv_lable_1.text = "活动已结束"
                tv_result_desc_b.text = "本次活动您无法获得奖金"

                iv_act_finish_state.setImageResource(R.mipmap.ic_pt_act_fail)
                val str = "您完成了 <font color=\"#4ACBC9\">${mDataItem?.taskApply?.validDay}</font>天打卡任务，共计打卡  <font color=\"#4ACBC9\">${mDataItem?.taskApply?.clockTotalNum}</font>次"
                if (Build.VERSION.SDK_INT >=    Build.VERSION_CODES.N) {
                    tv_finish_desc.text = Html.fromHtml(str, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
                } else {
                    tv_finish_desc.text = str
                }
            }

            3 -> {
                tv_lable_1.text = "活动已取消"
                iv_act_finish_state.visibility = View.INVISIBLE
                iv_act_finish_state.setImageResource(R.mipmap.ic_pt_act_success)
                fly_finished_container.visibility = View.VISIBLE
                tv_result_desc.visibility = View.VISIBLE
                tv_result_desc.text = mDataItem?.finishRemark
            }
        }

        // Same tab wiring as in showActingView, so the finished view also lists dynamics and the
        // user's clock-ins.
        rg_tabs.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_acting_dynamic) {
                dataDynamicOrStep = 1
                setLoadMoreEnable(true)
            } else {
                dataDynamicOrStep = 2
                setLoadMoreEnable(false)
            }
            refresh()
        }
        dataDynamicOrStep = 1
        refresh()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_p_t_clock_user_det
    }


    @SuppressLint("SetTextI18n")
    private fun showSignApplyActView() {
        csy_sign_apply_container.visibility = View.VISIBLE
        iv_share.visibility = View.VISIBLE
        tv_pay_price.visibility = View.VISIBLE
        lly_join_container.visibility = View.VISIBLE
        tv_act_join_num.text = "共${mDataItem?.applyNum}人已报名"
        tv_task_desc.text = mDataItem?.taskDesc
        if (mDataItem?.apply == 0) {
            tv_pay_price.text = "支付${LocalStringUtils.moneyFenToyuan(mDataItem?.applyMoney)}元参加活动"
        } else {
            // beginTime is parsed as a date only, so the countdown runs to midnight of that day.
            // Example: a start midnight 36,000,000 ms after serviceTimeLong gives 36,000 seconds,
            // which is ten hours.
            startDownTimer(DateUtils.getMillTime(mDataItem?.beginTime
                    ?: null, "yyyy-MM-dd") - (mDataItem?.serviceTimeLong ?: 0))
            tv_pay_price.isEnabled = false
        }


        // All five avatars are hidden first, then one is shown per entry, up to five; a list of
        // three shows heads 1 to 3.
        iv_head_1.visibility = View.GONE
        iv_head_2.visibility = View.GONE
        iv_head_3.visibility = View.GONE
        iv_head_4.visibility = View.GONE
        iv_head_5.visibility = View.GONE
        mDataItem?.let {
            it.taskApplyList?.let {
                if (it.isNotEmpty()) {
                    if (it.size > 4) {
                        iv_head_5.visibility = View.VISIBLE
                        GlideImageUtil.loadUserHead(mContext, it[4].icon, iv_head_5)
                    }

                    if (it.size > 3) {
                        iv_head_4.visibility = View.VISIBLE
                        GlideImageUtil.loadUserHead(mContext, it[3].icon, iv_head_4)
                    }
                    if (it.size > 2) {
                        iv_head_3.visibility = View.VISIBLE
                        GlideImageUtil.loadUserHead(mContext, it[2].icon, iv_head_3)
                    }
                    if (it.size > 1) {
                        iv_head_2.visibility = View.VISIBLE
                        GlideImageUtil.loadUserHead(mContext, it[1].icon, iv_head_2)
                    }
                    iv_head_1.visibility = View.VISIBLE
                    GlideImageUtil.loadUserHead(mContext, it[0].icon, iv_head_1)
                }
            }
        }
    }

    // The one pending countdown tick; it is removed before a new countdown starts and again in
    // onDestroy.
    var runnable: Runnable? = null
    var downTimerTimes: Long = 0

    // Reaching zero reloads the task rather than stopping anything; the tick simply does not post
    // itself again.
    fun stopDownTimer() {
        mPresenter?.getDataItem(taskId)
    }

    @SuppressLint("SetTextI18n")
    private fun startDownTimer(timeBetween: Long) {
        // Truncates to whole seconds: 5,999 ms gives 5.
        downTimerTimes = timeBetween / 1000
        tv_pay_price.text = "活动开始倒计时 " + DateUtils.converLongTimeToStr(downTimerTimes * 1000)
        // Cancels the previous tick so a reload does not leave two countdowns decrementing the
        // same counter.
        if (runnable != null) {
            tv_pay_price.removeCallbacks(runnable)
        }
        runnable = Runnable {
            downTimerTimes--
            runOnUiThread {
                tv_pay_price.text = "活动开始倒计时 " + DateUtils.converLongTimeToStr(downTimerTimes * 1000)
            }
            // A start time already passed gives a zero or negative count, so the first tick, one
            // second later, reloads at once.
            if (downTimerTimes <= 0) {
                stopDownTimer()
            } else {
                tv_pay_price.postDelayed(runnable, 1000)
            }
        }
        tv_pay_price.postDelayed(runnable, 1000)
    }

    // The task request goes out before initView; the listeners only read mDataItem when clicked,
    // so this order is not needed for them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taskId = intent.getStringExtra(task_id_key) ?: ""
        mPresenter?.getDataItem(taskId)
        initView()
    }

    companion object {
        const val task_id_key = "task_id_key"

        /**
         * Plain startActivity, so this screen does not return a result.
         */
        fun start(context: Context, taskId: String) {
            context.startActivity(Intent(context, TeamPTClockUserDetActivity::class.java).apply { putExtra(task_id_key, taskId) })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onDataSuccess(dataItem: TeamPTClockItemEntity) {
        mDataItem = dataItem
        // Pairs with serviceTimeLong so the slot check can advance the server time without the
        // device wall clock.
        dataLoadedAt = SystemClock.elapsedRealtime()
        lly_join_container.visibility = View.GONE
        tv_title_act_name.text = dataItem.name
        // Resets the tab group to the dynamic tab on every load.
        rg_tabs.check(R.id.rb_acting_dynamic)

        tv_price.text = LocalStringUtils.moneyFenToyuan(dataItem.taskMoney)
        GlideImageUtil.loadUserHead(mContext, dataItem.userIcon, iv_act_manager_head)
        tv_act_manager_name.text = dataItem.userName
        tv_act_base_money.text = "已注入${LocalStringUtils.moneyFenToyuan(dataItem.pondMoney)}元奖金"


        csy_sign_apply_container.visibility = View.GONE
        csy_acting_container.visibility = View.GONE
        when (dataItem.status) {
            2 -> {
                showSignApplyActView()
            }
            3 -> {
                showActingView()
            }
            4 -> {
                showFinishedView()
            }
        }
    }


    /**
     * 显示动态数据
     */

    inner class ActDynamicAdapter : BaseMultiItemQuickAdapter<TeamPTClockDetDataEntity, BaseViewHolder>(null) {

        /**
         * These values match the dataType of list items and the 1/2 codes in dataDynamicOrStep.
         */
        val data_type_dynamic = 1
        val data_type_step = 2

        init {
            addItemType(data_type_dynamic, R.layout.layout_dynamic_item)
            addItemType(data_type_step, R.layout.layout_dynamic_step)
        }

        /**
         * Items with any other dataType render nothing; a matching type requires its payload
         * (dataDynamic or dataStep) to be non-null because of the !!.
         */
        override fun convert(helper: BaseViewHolder?, item: TeamPTClockDetDataEntity?) {
            if (item != null) {
                if (item.dataType == data_type_dynamic) {//动态
                    showDynamic(helper!!, item.dataDynamic!!)
                } else if (item.dataType == data_type_step) {//我的打卡
                    showMyStep(helper!!, item.dataStep!!)
                }
            }
        }

        private fun showDynamic(helper: BaseViewHolder, dataDynamic: TeamPTClockDetDataEntity.DynamicEntity) {
            GlideImageUtil.loadUserHead(mContext, dataDynamic.icon, helper.getView(R.id.iv_head))
            helper.setText(R.id.tv_name, dataDynamic.nickName)
            // Content goes through filterSensesWords before display.
            helper.setText(R.id.tv_sign_desc, LocalStringUtils.filterSensesWords(dataDynamic.content))
            helper.setText(R.id.tv_date, DateUtils.timestampToDateString(dataDynamic.createTime))
        }


        private fun showMyStep(helper: BaseViewHolder, dataStep: TeamPTClockDetDataEntity.StepEntity) {
            helper.setText(R.id.tv_date, dataStep.date)
            // A count of zero or less hides the count label.
            if (dataStep.number > 0) {
                helper.setVisible(R.id.tv_times, true)
                helper.setText(R.id.tv_times, "打卡${dataStep.number}次")
            } else {
                helper.setVisible(R.id.tv_times, false)
            }

            val tvState = helper.getView<TextView>(R.id.tv_state)
            when (dataStep.status) {
                0 -> {
                    tvState.setTextColor(mContext.resources.getColor(R.color.color_orange))
                    tvState.text = "待完成"
                }

                1 -> {
                    tvState.setTextColor(mContext.resources.getColor(R.color.blue_2E95F3))
                    tvState.text = "完成"
                }

                2 -> {
                    tvState.setTextColor(mContext.resources.getColor(R.color.color_666))
                    tvState.text = "未完成"
                }
            }
        }

    }

    // Renders today's time slots, one row per slot; clicks on the state label are handled in
    // showActingView.
    inner class ActTimeClockAdapter : BaseQuickAdapter<TeamPTClockTimeEntity, BaseViewHolder>(R.layout.layout_act_time_clock_item, null) {
        override fun convert(helper: BaseViewHolder?, item: TeamPTClockTimeEntity?) {
            item?.apply {
                helper!!.setText(R.id.tv_item_name, title)
                helper!!.setText(R.id.tv_times, StringBuffer().append(beginTime).append("~").append(endTime))

                val stateTv = helper!!.getView<TextView>(R.id.tv_item_state)
                // White is reset on every bind because status 2 sets a dark color, and a recycled
                // row would otherwise keep it.
                stateTv.setTextColor(mContext.resources.getColor(R.color.white))
                // Registers the label for child clicks; the listener set in showActingView
                // receives them.
                helper.addOnClickListener(stateTv.id)

                when (clockStatus) {
                    0 -> {
                        stateTv.text = "打卡"
                        stateTv.setBackgroundResource(R.drawable.shape_corn_orange)
                        stateTv.isEnabled = true
                    }

                    1 -> {
                        stateTv.setBackgroundResource(R.drawable.shape_corn_light_blue)
                        stateTv.text = "打卡成功"
                        stateTv.isEnabled = false
                    }

                    2 -> {
                        stateTv.text = "未完成"
                        stateTv.setBackgroundResource(R.drawable.shape_gray_fill_4)
                        stateTv.setTextColor(mContext.resources.getColor(R.color.color_333))
                        stateTv.isEnabled = false
                    }
                }
            }
        }

    }

    // Dynamics use the paged pageIndex; the step list comes in one request, so pageIndex is reset
    // to 1 for the step tab.
    override fun getData() {
        if (dataDynamicOrStep < 1) return
        if (dataDynamicOrStep == 1) {
            mPresenter?.getActDynamic(taskId, pageIndex)
        } else {
            pageIndex = 1
            mPresenter?.getActStep(taskId)
        }
    }


    // The empty view is the FrameLayout that BaseQuickAdapter wraps around the EmptyView, so its
    // child 0 is the one set in getAdapter; its image is cleared and its text matches the current
    // tab. A response is used only if its dataType still matches the checked tab, so a late reply
    // for the other tab is dropped.
    override fun onStepOrDynamicSuccess(dataList: MutableList<TeamPTClockDetDataEntity>, dataType: Int) {
        ((mAdapter?.emptyView as FrameLayout).getChildAt(0) as EmptyView).setImgRes(0)
        if (dataDynamicOrStep == 1) {
            ((mAdapter?.emptyView as FrameLayout).getChildAt(0) as EmptyView).setTvText(R.string.empty_dynamic_ptclock)
        } else {
            ((mAdapter?.emptyView as FrameLayout).getChildAt(0) as EmptyView).setTvText(R.string.empty_step_ptclock)
        }


        if (dataType == 1 && rg_tabs.checkedRadioButtonId == R.id.rb_acting_dynamic) {
            doSucNew(dataList)
        }
        if (dataType == 2 && rg_tabs.checkedRadioButtonId == R.id.rb_adting_my_step) {
            doSingleRequest(dataList)
        }

    }


    // Reloading brings the updated apply flag, so the sign-up view redraws with the countdown
    // instead of the pay prompt.
    override fun onApplySuccess() {
        showToast("报名成功")
        mPresenter?.getDataItem(taskId)
    }

    // Removes the pending tick so the countdown cannot post again after the activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        if (runnable != null) {
            tv_pay_price.removeCallbacks(runnable)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): TeamPTClockUserDetPresenterImpl {
        return TeamPTClockUserDetPresenterImpl()
    }

    // Sets mAdapter here as well as returning it, so onStepOrDynamicSuccess can reach the empty
    // view. The image is cleared right after the EmptyView is built with an image resource.
    override fun getAdapter(): ActDynamicAdapter {
        return ActDynamicAdapter().apply {
            val emV = EmptyView(this@TeamPTClockUserDetActivity, R.mipmap.ic_empty_w, R.string.empty_dynamic_ptclock)
            emV.setTvText(R.string.empty_dynamic_ptclock)
            emV.setImgRes(0)
            setEmptyView(emV)
            mAdapter = this
        }
    }

    // Opens the rich text page with the returned title and content, using empty strings when
    // either is missing.
    override fun onRuleSuccess(data: RuleTipEntity?) {
        WebviewLoadRichDataActivity.startAct(mContext, data?.title ?: "", data?.content ?: "")
    }

}
