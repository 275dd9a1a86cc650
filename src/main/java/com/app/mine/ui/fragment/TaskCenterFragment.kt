/*
 * Shows a task center screen with the user's gold balance and an exchange block, a seven-column
 * check-in calendar, and two task lists that appear either as switchable tabs or alone. The
 * presenter holds the data and calls back through the TaskCenterView methods after each load.
 * initView builds both list adapters over the list objects the presenter returns at that moment.
 * Later updates only call notifyDataSetChanged, so new items show only if they land in those same
 * list objects. Taps go through onClick or the adapters' child-click listeners to presenter calls,
 * DownloadTask.doTask or navigation, and onResume reloads everything whenever a user is logged in.
 */
package com.app.mine.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.entity.ExchargeConfigEntity
import com.app.mine.entity.TaskEntity
import com.app.mine.ui.GoldCoinRecordListActivity
import com.app.mine.ui.adapter.SignDayAdapter
import com.app.mine.ui.adapter.TaskListAdapter
import com.app.mine.ui.dialog.BuyCoinDialog
import com.app.mine.widget.MyScrollView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ColorUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.WxHelper

import java.util.Locale

import app.mine.task.TaskPresenter
import app.mine.task.helper.DownloadTask
import app.mine.task.ui.dialog.PermissionInterceptor
import app.mine.task.ui.dialog.BackClickListener
import app.module.mine.contract.ComplaintContract

import kotlinx.android.synthetic.main.mine_fragment_task_center.*

class TaskCenterFragment : BaseFragment<TaskPresenter>(), ComplaintContract.TaskCenterView {


    // TASK_DAILY and TASK_NEW_MEMBER are the type tags passed to joinTask and compared in
    // updateTastItem, so the presenter's callbacks must return one of these exact strings.
    companion object {

        //任务
        const val TASK_DAILY = "1"
        const val TASK_NEW_MEMBER = "2"

        fun newInstance(): TaskCenterFragment {
            val fragment = TaskCenterFragment()
            return fragment
        }

        /**
         * Stores FRAGMENT_EXTRA_TYPE = 1, and initView calls hideBack for any value above 0.
         * newInstance leaves arguments null, so the back control stays in that case.
         */
        fun newInstanceForMainIndex(): TaskCenterFragment {
            val fragment = TaskCenterFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Assigned in the lifecycle initView only after the private initView has attached every
    // listener, which is why each use goes through ?. and a tap is the earliest point it is read.
    var taskCenterHelper: DownloadTask? = null
    private var mNoviceTaskAdapter: TaskListAdapter? = null
    private var mDailyTaskAdapter: TaskListAdapter? = null
    private var signDayAdapter: SignDayAdapter? = null
    // Lets updateNoviceTaskView call changeTab only once: the first time both lists are non-empty
    // and followRewardReady is true. Later refreshes keep whatever tab the user picked.
    private var isSkipFirst = true //是否是第一次默认选中下标

    // Gold amounts are kept in fen and shown in yuan through moneyFenToyuan. The min, max and
    // today limits are multiplied by goldValue before they are compared with the account balance.
    override fun updateExchargeConfig(configEntity: ExchargeConfigEntity) {
        //更新金币
        val user = mPresenter?.getCurrentUser()
        tv_gold_num?.text = LocalStringUtils.moneyFenToyuan("" + (user?.goldAccount))
        val todayMoney = configEntity.todayMoney * configEntity.goldValue
        // When goldStatus is anything but 1, the whole exchange block is hidden and the method
        // returns before the button state is set. iv_buy_cat_coid is only ever made visible here,
        // never hidden.
        if (configEntity.goldStatus != 1) {
            ll_exchange_gold?.visibility = View.GONE
            return
        } else {
            if ("1" == configEntity.moneyStatus) {
                iv_buy_cat_coid.visibility = View.VISIBLE
            }
        }
        // Example: goldValue 100, goldMin 10, goldMax 50, todayMoney 20. Exchange is enabled only
        // when goldAccount is at least 1000 and 2000 is below 5000. A null user counts as a
        // balance of 0.
        var enable = (user?.goldAccount ?: 0) >= configEntity.goldMin * configEntity.goldValue && todayMoney < configEntity.goldMax * configEntity.goldValue
        // goldValue times 100 is handed to the fen-to-yuan converter, so goldValue 1 becomes "100"
        // fen.
        var goldYuan = LocalStringUtils.moneyFenToyuan((configEntity.goldValue * 100).toString())
        ll_exchange_gold?.visibility = View.VISIBLE
        var exchargeTitle = String.format(Locale.getDefault(), getString(R.string.daily_exchange_title_format), goldYuan, "1")
        var exchargeTips = String.format(getString(R.string.daily_exchange_tips_format2), LocalStringUtils.moneyFenToyuan(configEntity.todayMoney.toString()))
        var exchargeTips4 = String.format(getString(R.string.daily_exchange_tips_format4), LocalStringUtils.moneyFenToyuan(configEntity.goldMax.toString()))
        // The colored span starts at index 5 here and index 6 on the next line and runs up to
        // length - 1. These offsets match the fixed prefixes of the two format strings and must
        // change if those strings change.
        tv_exchange_gold_tips?.text = ClickUtils.changeTextColor(exchargeTips, ContextCompat.getColor(mContext, R.color.group_signed_color), 5, exchargeTips.length - 1)
        tv_exchange_gold_title2?.text = ClickUtils.changeTextColor(exchargeTips4, ContextCompat.getColor(mContext, R.color.c_ff00b2), 6, exchargeTips4.length - 1)
        tv_exchange_gold_title?.text = exchargeTitle
        // Enabled and selected are set together so the button's look and its clickability agree.
        tv_exchange?.isEnabled = enable
        tv_exchange?.isSelected = enable
    }

    override fun updateView() {

    }

    /**
     * 是否需要绑定
     */
    override fun needBind(): Boolean {
        // Returning false keeps the base fragment from requiring a bind step before this screen
        // works.
        return false
    }

    /**
     * 显示获得金币的弹窗
     */
    override fun showCoinDialog(coinNum: String) {
        // The coin amount comes from the presenter and is only shown in the dialog. Nothing in
        // this fragment changes because of it.
        BackClickListener(mContext).setCoinNum(coinNum).show()
    }

    // Fills the sign-in headline with the day count, marks the calendar, and then sets the sign
    // button from the check-in task's completeTimes.
    override fun showSignDay(day: Int) {
        var tips = String.format(getString(R.string.daily_exchange_sign), "" + day)
        tvSingDay?.text = ClickUtils.changeTextColor(tips, ContextCompat.getColor(mContext, R.color.color_FF002B), 5, tips.length - 1)
        //更新日历的签到数量
        if (mPresenter?.getCheckInTask() != null) {
            // The calendar row shows only while the presenter has a check-in task, and it is
            // hidden otherwise.
            llSign?.visibility = View.VISIBLE
            val mCheckInTask = mPresenter?.getCheckInTask()
            val subTasks = if (mPresenter == null || mCheckInTask == null) {
                null
            } else {
                mCheckInTask.list
            }
            // The check-in task's list must be non-null at this point; a null list throws here.
            val checkInTasks = subTasks!!
            // Marks the first day entries as signed. With day = 3 and seven entries, indices 0 to
            // 2 get userStatus 1 and the loop stops at index 3. Entries at or past day are never
            // reset to unsigned.
            for (index in checkInTasks.indices) {
                if (index < day) {
                    checkInTasks[index]?.userStatus = 1
                } else {
                    break
                }
            }
            // The adapter is given the same list that was just changed in place.
            signDayAdapter?.setNewData(subTasks)
        } else {
            llSign?.visibility = View.GONE
        }
        if (mPresenter?.getCheckInTask() != null) {
            val completeTimes = if (mPresenter == null || mPresenter?.getCheckInTask() == null) {
                0
            } else {
                mPresenter?.getCheckInTask()!!.completeTimes
            }
            // A completeTimes of 0 or less leaves the button enabled with the tap-to-sign label.
            // Any positive count shows the signed label and disables it. updateTastItem sets this
            // to 1 after a successful check-in.
            if (completeTimes <= 0) {
                tvSing?.text = "点击签到"
                tvSing?.isEnabled = true
            } else {
                tvSing?.text = "签到成功"
                tvSing?.isEnabled = false
            }
        }
    }

    // The daily section is hidden only when the list exists and is empty. A null list leaves the
    // section visible.
    override fun updateDailyTaskView() {
        mDailyTaskAdapter?.notifyDataSetChanged()
        ll_daily_task?.visibility = if (mPresenter?.getDailyTaskList() != null && mPresenter?.getDailyTaskList()?.size == 0) View.GONE else View.VISIBLE
    }

    // Picks one of four layouts from the two lists: both empty hides the whole task card; only
    // daily shows that list under the tv3 heading; only novice does the same for the novice list;
    // both present shows the two-tab layout.
    override fun updateNoviceTaskView() {
        tv3?.visibility = View.GONE
        mNoviceTaskAdapter?.notifyDataSetChanged()
        ll_novice_task?.visibility = if (mPresenter?.getNoviceTaskList() != null && mPresenter?.getNoviceTaskList()?.size == 0) View.GONE else View.VISIBLE
        // The size checks use ?. with explicit null checks, so a null list never counts as empty.
        // With one list null and the other non-empty, control falls into the two-tab branch.
        if (mPresenter?.getNoviceTaskList() != null && mPresenter?.getNoviceTaskList()?.size == 0 && mPresenter?.getDailyTaskList() != null && mPresenter?.getDailyTaskList()?.size == 0) {
            clTask?.visibility = View.GONE
        } else if (mPresenter?.getNoviceTaskList() != null && mPresenter?.getNoviceTaskList()?.size == 0 && (mPresenter?.getDailyTaskList()?.size ?: 0) > 0) {
            //只有每日任务
            clTask?.visibility = View.VISIBLE
            ll_daily_task?.visibility = View.VISIBLE
            tv3?.visibility = View.VISIBLE
            viewPoint?.visibility = View.INVISIBLE
            ll_novice_task?.visibility = View.INVISIBLE
            rv_novice_task?.visibility = View.INVISIBLE
            rv_daily_task?.visibility = View.VISIBLE
            tv2?.visibility = View.INVISIBLE
            tv3?.text = "每日任务"
        } else if (mPresenter?.getDailyTaskList() != null && mPresenter?.getDailyTaskList()?.size == 0 && (mPresenter?.getNoviceTaskList()?.size ?: 0) > 0) {
            //只有新手任务
            clTask?.visibility = View.VISIBLE
            ll_novice_task?.visibility = View.VISIBLE
            ll_daily_task?.visibility = View.INVISIBLE
            tv3?.visibility = View.VISIBLE
            rv_novice_task?.visibility = View.VISIBLE
            rv_daily_task?.visibility = View.INVISIBLE
            viewPoint2?.visibility = View.INVISIBLE
            tv?.visibility = View.INVISIBLE
            tv3?.text = "新手任务"
        } else {
            clTask?.visibility = View.VISIBLE
            ll_novice_task?.visibility = View.VISIBLE
            tv3?.visibility = View.GONE
            ll_daily_task?.visibility = View.VISIBLE
            // The selected tab is read back from tv's text color. changeTab gives tv color_333,
            // and the tv2 click gives it color_999999. Changing those colors without changing this
            // check breaks tab restoration on refresh.
            if (tv != null && tv?.currentTextColor == ContextCompat.getColor(mContext, R.color.color_333)) {
                viewPoint2?.visibility = View.VISIBLE
                viewPoint?.visibility = View.INVISIBLE
                rv_novice_task?.visibility = View.VISIBLE
                rv_daily_task?.visibility = View.INVISIBLE
            } else {
                viewPoint2?.visibility = View.INVISIBLE
                viewPoint?.visibility = View.VISIBLE
                rv_novice_task?.visibility = View.INVISIBLE
                rv_daily_task?.visibility = View.VISIBLE
            }
            tv?.visibility = View.VISIBLE
            tv2?.visibility = View.VISIBLE
            // Switches to the tab changeTab selects once, after followRewardReady turns true.
            // isSkipFirst keeps it from overriding the user's choice again.
            if (isSkipFirst && mPresenter?.followRewardReady == true) {
                isSkipFirst = false
                changeTab()
            }
        }
    }


    // Daily updates branch on a case-insensitive taskCode. "scrw" reloads all presenter data.
    // "qdrw" sets the check-in completeTimes to 1 locally and reloads the sign days, so
    // showSignDay disables the sign button. Any other daily task, and every novice task, is
    // patched in place in its adapter.
    override fun updateTastItem(taskEntity: TaskEntity, taskType: String) {
        if (taskType == TASK_DAILY) {
            //更新每日任务
            if (taskEntity.taskCode.equals("scrw", true)) {
                //刷新数据
                mPresenter?.refreshData()
            } else if (taskEntity.taskCode.equals("qdrw", true)) {
                if (mPresenter?.getCheckInTask() != null) {
                    mPresenter?.getCheckInTask()?.completeTimes = 1
                }
                mPresenter?.loadSignDay()
            } else {
                mDailyTaskAdapter?.updateTask(taskEntity)
            }
        } else {
            mNoviceTaskAdapter?.updateTask(taskEntity)
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_task_center
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): TaskPresenter {
        return TaskPresenter()
    }

    /**
     * 初始化 View
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The private initView runs first so listeners and adapters exist before the helper is
        // fetched.
        initView()
        taskCenterHelper = DownloadTask.getInstance()
    }


    private fun initView() {
        // Missing arguments or a FRAGMENT_EXTRA_TYPE of 0 keeps the back control.
        if (arguments != null && ((arguments?.getInt("FRAGMENT_EXTRA_TYPE") ?: 0) > 0)) {
            hideBack()
        }
        iv_catcoin_record.setOnClickListener { onClick(it) }
        tv_exchange.setOnClickListener { onClick(it) }
        iv_buy_cat_coid.setOnClickListener { onClick(it) }
        tv.setOnClickListener { onClick(it) }
        tv2.setOnClickListener { onClick(it) }
        tvSing.setOnClickListener { onClick(it) }
        rvSign?.setItemViewCacheSize(7)
        // Seven columns lay the check-in days out one row per week. The matching cache size keeps
        // all seven views bound.
        rvSign?.layoutManager = GridLayoutManager(mContext, 7)

        rv_daily_task?.setItemViewCacheSize(20)
        rv_novice_task?.setItemViewCacheSize(20)

        rv_daily_task?.layoutManager = LinearLayoutManager(mContext)
        signDayAdapter = SignDayAdapter()
        rvSign?.adapter = signDayAdapter

        // The adapter holds the presenter's list reference. If the presenter or its list is null
        // at this moment, the adapter starts without it, and later notifyDataSetChanged calls
        // cannot attach the list.
        mDailyTaskAdapter = TaskListAdapter(mContext, mPresenter?.getDailyTaskList())
        mDailyTaskAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val taskEntity: TaskEntity?
                when (view.id) {
                    R.id.tv_status -> {
                        if (adapter is TaskListAdapter) {
                            val datas = mDailyTaskAdapter?.data
                            // An empty or null data list yields null and the click returns at the
                            // type check. Otherwise position indexes the adapter's current data.
                            taskEntity = if (datas == null || datas.isEmpty()) null else mDailyTaskAdapter?.data!![position]
                            val type = taskEntity?.taskStatus
                            if (type == null) {
                                return
                            }
                            // taskStatus 2 joins the task as daily and 3 starts it. Any other
                            // status does nothing.
                            when (type) {
                                2//领取
                                -> mPresenter?.joinTask(taskEntity, TASK_DAILY)
                                3//去完成
                                -> {
                                    // "wmrw" and "dsrw" parse a ToActivityEntity from the first
                                    // sub-item's url and open it, doing nothing if parsing gives
                                    // null. "pgrw" routes by ARouter path. Every other code falls
                                    // through to doTask.
                                    when (taskEntity?.taskCode) {
                                        "wmrw"
                                        -> {
                                            val toActivityEntity = GsonUtils.parseJSON(taskEntity?.list?.get(0)?.url, ToActivityEntity::class.java)
                                            toActivityEntity?.let {
                                                ToActivityUtils.toActivity(mActivity, it)
                                            }
                                            return
                                        }
                                        "dsrw"
                                        -> {
                                            val toActivityEntity = GsonUtils.parseJSON(taskEntity?.list?.get(0)?.url, ToActivityEntity::class.java)
                                            toActivityEntity?.let {
                                                ToActivityUtils.toActivity(mActivity, it)
                                            }
                                            return
                                        }
                                        "pgrw"
                                        -> {
                                            ARouter.getInstance().build("/group/GroupIndexActivity").navigation()
                                            return
                                        }
                                    }
                                    taskCenterHelper?.doTask(mContext, taskEntity)
                                }
                            }
                        }
                    }

                }
            }
        })
        rv_daily_task?.adapter = mDailyTaskAdapter

        rv_novice_task?.layoutManager = LinearLayoutManager(mContext)
        // The novice adapter is built over the presenter's novice list the same way as the daily
        // one. Change animations are turned off on both lists so in-place task updates redraw
        // without a cross-fade.
        mNoviceTaskAdapter = TaskListAdapter(mContext, mPresenter?.getNoviceTaskList())
        (rv_daily_task?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mNoviceTaskAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val taskEntity: TaskEntity?
                when (view.id) {
                    R.id.tv_status -> {
                        val datas = mNoviceTaskAdapter?.data
                        // Same guard as the daily list: empty data yields null, and a null status
                        // returns early.
                        taskEntity = if (datas == null || datas.isEmpty()) null else mNoviceTaskAdapter?.data!![position]
                        val type = taskEntity?.taskStatus
                        if (type == null) {
                            return
                        }
                        when (type) {
                            2//领取
                            -> mPresenter?.joinTask(taskEntity, TASK_NEW_MEMBER)
                            3//去完成
                            -> {
                                // For "gzrw" the task is started by opening a WeChat mini program
                                // whose path carries the current userId, instead of calling
                                // doTask.
                                if (taskEntity?.taskCode == "gzrw") {
                                    WxHelper.getInstance().openWxMinPro(0, mContext, "YOUR_MINI_PROGRAM_ID",
                                            "pages/wxQrcode/index?userId=" + BaseInfo.getInstance()?.userInfo?.userId, "YOUR_WX_APP_ID")
                                    return
                                }
                                taskCenterHelper?.doTask(mContext, taskEntity)
                            }
                        }
                    }
                }
            }
        })
        rv_novice_task?.adapter = mNoviceTaskAdapter
        (rv_novice_task?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Fades the title bar in over the first 73dp of scroll. For example, if 73dp is 219 px,
        // scrollY 100 gives alpha 116 (hex 74) and the color "#74FECF5C". At or past the
        // threshold, app_color is used instead.
        nesLayout?.setOnScrollListener(object : MyScrollView.OnScrollListener {
            override fun onScroll(scrollY: Int) {
                if (scrollY >= DisplayUtils.dp2px(mContext, 73)) {
                    rl_title?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_color))
                } else {
                    // 标题栏透明度随滑动距离在 0..255 之间变化
                    var alpha: Int = (255.0f * scrollY / DisplayUtils.dp2px(mContext, 73)).toInt()
                    if (alpha >= 255) {
                        alpha = 255
                    }
                    if (alpha < 0) {
                        alpha = 0
                    }
                    // Integer.toHexString gives one digit below 16, so alpha 10 becomes "a". The
                    // extra 0 keeps the string at eight hex digits ("#0aFECF5C") so it parses as
                    // ARGB.
                    if (alpha < 16) {
                        rl_title?.setBackgroundColor(ColorUtils.parseStringColor("#0" + Integer.toHexString(alpha) + "FECF5C"))
                    } else {
                        rl_title?.setBackgroundColor(ColorUtils.parseStringColor("#" + Integer.toHexString(alpha) + "FECF5C"))

                    }
                }
            }
        })
    }

    // Shared handler for the fragment's views. The list items use their own child-click listeners
    // instead.
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_exchange -> {
                // The dialog is filled with the presenter's current config and user, and the
                // chosen amount is passed on to exchargeCoin.
                val permissionInterceptor = PermissionInterceptor(mContext)
                permissionInterceptor.fillDatas(mPresenter?.getConfig(), mPresenter?.getCurrentUser())
                        .setOnSelectListener(object : PermissionInterceptor.DialogPresenter {
                            override fun onSelectCash(s: String) {
                                mPresenter?.exchargeCoin(s)
                            }
                        })
                        .show()
            }
            // Styles tv2 as selected and shows the daily list. This is the mirror of changeTab and
            // leaves tv at color_999999, which updateNoviceTaskView reads as the daily tab.
            R.id.tv2 -> {
                tv2?.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
                tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                tv2?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tv?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                viewPoint?.visibility = View.VISIBLE
                viewPoint2?.visibility = View.INVISIBLE
                rv_novice_task?.visibility = View.INVISIBLE
                rv_daily_task?.visibility = View.VISIBLE
            }
            R.id.tv -> {
                changeTab()
            }
            // The sign button follows the same status rules as the task lists: 2 joins the
            // check-in task as daily and 3 starts it. A missing task maps to -1 and matches no
            // branch.
            R.id.tvSing -> {
                if (mPresenter?.getCheckInTask() != null) {
                    val mCheckInTask = mPresenter?.getCheckInTask()
                    val data = if (mCheckInTask == null) -1 else mCheckInTask.taskStatus
                    when (data) {
                        2//领取
                        -> mPresenter?.joinTask(mCheckInTask, TASK_DAILY)
                        3//去完成
                        -> taskCenterHelper?.doTask(mContext, mCheckInTask)
                    }
                }
            }
            // The selected amount and the entered password are both passed to buyCoin2.
            R.id.iv_buy_cat_coid -> {
                //购买喵币
                BuyCoinDialog(mContext).fillDatas(mPresenter?.getConfig(), mPresenter?.getCurrentUser())
                        .setOnChargeResultListener(object : BuyCoinDialog.OnChargeResultListener {
                            override fun onSelectCash(cash: String?, psd: String) {
                                mPresenter?.buyCoin2(cash, psd)
                            }
                        })
                        .show()
            }
            R.id.iv_catcoin_record -> {
                //跳转金币明细列表
                if (LoginInfo.getInstance().isLogin) {
                    // Passes the balance text exactly as currently shown. The record screen opens
                    // only for a logged-in user.
                    GoldCoinRecordListActivity.start(mContext, "" + tv_gold_num?.text)
                }
            }
        }
    }

    // Styles tv as selected and shows the novice list. The color_333 set on tv here is the marker
    // updateNoviceTaskView checks to restore this tab.
    fun changeTab() {
        tv2?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
        tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
        tv2?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        viewPoint2?.visibility = View.VISIBLE
        viewPoint?.visibility = View.INVISIBLE
        rv_novice_task?.visibility = View.VISIBLE
        rv_daily_task?.visibility = View.INVISIBLE
    }

    // Reloads on every resume while logged in, so returning from a task, exchange or purchase
    // screen shows fresh balances and statuses.
    override fun onResume() {
        super.onResume()
        if (LoginInfo.getInstance().isLogin && mPresenter != null) {
            mPresenter!!.refreshData()
        }
    }


}
