/*
 * Shows an activity report screen whose figures come from a presenter, for one of two data sources
 * chosen by the launching intent. onCreate first runs initClick, which reads the source, wires the
 * tab and date-filter listeners and asks the presenter for today's data. It then runs initview,
 * which lays out the list and header for that source. Presenter callbacks fill the order count and
 * reward views; the platform result is also stored in platData and turned into list rows by
 * changeDataList. Tab clicks reuse platData, while date-range changes send a fresh query with the
 * current startDate and endDate.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.mine.R
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyEntity
import com.app.mine.entity.UserPartDataAnlyForPltEntity
import com.app.mine.presenter.UserFirstRewardRecordPresenterImpl
import com.app.mine.ui.adapter.UserPardRewardRecordPltAdapter
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_user_first_partner_record.*

class UserPartnerRecordActivity :
    BaseAppActivity<UserInviteRewardContract.UserFirstRewardRecordPresenter>(),
    UserInviteRewardContract.UserFirstRewardRecordView {

    //平台潜在队友
    var platData: UserPartDataAnlyForPltEntity? = null
    // Data source from the intent extra. 1 selects the weekly filter set and leadList; any other
    // value selects the monthly filter set and list. changeDataList, initview and the date
    // listener all read it, so it must be set before they run.
    var dataSrc = 1
    // Query range as yyyy-MM-dd strings. Both start as today, and the date filter rewrites them
    // together before every query.
    var startDate = ""
    var endDate = ""
    // Created on first use. The same adapter instance is attached in initview and refilled by
    // every changeDataList call.
    val mAdapter by lazy {
        UserPardRewardRecordPltAdapter()
    }

    // Rebuilds the list for one tab from platData. Tab 1 takes leadList when dataSrc is 1 and list
    // otherwise; tab 2 always takes twoLeadList. A non-empty source list is copied, then one extra
    // row with empty lists and empty times carries the summed orderMoney and orderNum. For
    // example, rows of 100/1 and 250/3 add a total row of 350/4.
    private fun changeDataList(dataTypeFor: Int/*1=潜在队长,2=潜在队员*/) {
        // Both tabs are reset first, so the chosen tab ends with isSelected false and its
        // underline visible, while the other stays selected with its underline hidden.
        tv_selected_1.isSelected = true
        tv_selected_2.isSelected = true
        v_1.visibility = View.INVISIBLE
        v_2.visibility = View.INVISIBLE
        // Stays empty when platData is null or the chosen list is empty, so the adapter then shows
        // no rows and no total row.
        val mDataList = ArrayList<UserPartDataAnlyForPltEntity>()
        if (dataTypeFor == 1) {
            tv_selected_1.isSelected = false
            v_1.visibility = View.VISIBLE
            if (dataSrc == 1) {

                platData?.let {
                    if (!it.leadList.isEmpty()) {
                        mDataList.addAll(it.leadList)
                        //进行相加
                        var num = 0
                        var money = 0
                        it.leadList.forEach {
                            money += it.orderMoney
                            num += it.orderNum
                        }
                        mDataList.add(
                            UserPartDataAnlyForPltEntity(
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                money,
                                num,
                                endTime = "",
                                startTime = ""
                            )
                        )
                    }
                }
            } else {
                platData?.let {
                    if (!it.list.isEmpty()) {
                        mDataList.addAll(it.list)
                        //进行相加
                        var num = 0
                        var money = 0
                        it.list.forEach {
                            money += it.orderMoney
                            num += it.orderNum
                        }
                        mDataList.add(
                            UserPartDataAnlyForPltEntity(
                                ArrayList(),
                                ArrayList(),
                                ArrayList(),
                                money,
                                num,
                                endTime = "",
                                startTime = ""
                            )
                        )
                    }
                }
            }
        } else {
            tv_selected_2.isSelected = false
            v_2.visibility = View.VISIBLE
            //平台队员
            platData?.let {
                if (!it.twoLeadList.isEmpty()) {
                    mDataList.addAll(it.twoLeadList)
                    //进行相加
                    var num = 0
                    var money = 0
                    it.twoLeadList.forEach {
                        money += it.orderMoney
                        num += it.orderNum
                    }
                    mDataList.add(
                        UserPartDataAnlyForPltEntity(
                            ArrayList(),
                            ArrayList(),
                            ArrayList(),
                            money,
                            num,
                            endTime = "",
                            startTime = ""
                        )
                    )
                }
            }
        }
        // Replaces the adapter contents with the copied rows plus the trailing total row.
        mAdapter.setNewData(mDataList)

    }

    // Must run before initview, because it sets dataSrc, which initview reads to pick the layout
    // and first tab.
    private fun initClick() {
        // A missing extra falls back to source 1.
        dataSrc = intent.getIntExtra(dataSrcKey, 1)

        tv_selected_1.setOnClickListener {
            changeDataList(dataTypeFor = 1)
        }

        tv_selected_2.setOnClickListener {
            changeDataList(dataTypeFor = 2)
        }

        tv_more.setOnClickListener {
            UserPartRewardRecordListActivity.startAct(
                this@UserPartnerRecordActivity,
                dataType = dataSrc
            )
        }

        // Source 1 shows five ranges, ending in the week before last. Other sources relabel the
        // fifth button as the current month and reveal a sixth for last month.
        if (dataSrc == 1) {
            rb_1.text = "今日"
            rb_2.text = "昨日"
            rb_3.text = "本周"
            rb_4.text = "上周"
            rb_5.text = "上上周"
        } else {
            rb_1.text = "今日"
            rb_2.text = "昨日"
            rb_3.text = "本周"
            rb_4.text = "上周"
            rb_5.text = "本月"
            rb_6.text = "上月"
            rb_6.visibility = View.VISIBLE
        }

        tvTeamNumAddMoney_.setOnClickListener {
            UserPartRewardRecordFailListActivity.startAct(
                this@UserPartnerRecordActivity,
                dataType = dataSrc
            )
        }

        //触发查询一次数据

        (mPresenter as UserFirstRewardRecordPresenterImpl).setDataSrc(dataSrc = dataSrc)
        // The first query covers today only, matching the first radio button. It runs after
        // setDataSrc, so the presenter already knows the source; the cast holds because
        // createPresenter returns that implementation.
        startDate = DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
        endDate = DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd")

        mPresenter?.getAnlyDataByDate(startDate, endDate)


        //设置查询日期的切换监听
        rg_data_filter.setOnCheckedChangeListener { group, checkedId ->
            //修改日期范围
            if (checkedId == R.id.rb_1) {
                startDate = DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                endDate = DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
            } else if (checkedId == R.id.rb_2) {
                // One day is 86,400,000 ms. The product is computed in Int and widened when it is
                // subtracted from the Long time.
                startDate =
                    DateUtils.getDate(System.currentTimeMillis() - 3600 * 24 * 1000, "yyyy-MM-dd")
                endDate =
                    DateUtils.getDate(System.currentTimeMillis() - 3600 * 24 * 1000, "yyyy-MM-dd")
            } else if (checkedId == R.id.rb_3) {
                startDate = DateUtils.getWeekStartEndResult(System.currentTimeMillis())[0]
                endDate = DateUtils.getWeekStartEndResult(System.currentTimeMillis())[1]
            } else if (checkedId == R.id.rb_4) {
                // Seven days is 604,800,000 ms and fourteen days 1,209,600,000 ms. Both stay below
                // the Int limit of 2,147,483,647, so the Int products fit. Any instant inside the
                // target week yields that week's bounds from getWeekStartEndResult.
                startDate =
                    DateUtils.getWeekStartEndResult(System.currentTimeMillis() - 3600 * 24 * 7 * 1000)[0]
                endDate =
                    DateUtils.getWeekStartEndResult(System.currentTimeMillis() - 3600 * 24 * 7 * 1000)[1]
            } else if (checkedId == R.id.rb_5) {
                // The fifth button follows dataSrc to match the label set above: week before last
                // for source 1, otherwise the month range from getReduceMonthMils(0).
                if (dataSrc == 1) {
                    startDate =
                        DateUtils.getWeekStartEndResult(System.currentTimeMillis() - 3600 * 24 * 14 * 1000)[0]
                    endDate =
                        DateUtils.getWeekStartEndResult(System.currentTimeMillis() - 3600 * 24 * 14 * 1000)[1]
                } else {
                    startDate =
                        DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(0))[0]
                    endDate =
                        DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(0))[1]
                }
            } else if (checkedId == R.id.rb_6) {
                // This button is only made visible for sources other than 1, and it uses
                // getReduceMonthMils(1).
                startDate = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(1))[0]
                endDate = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(1))[1]
            }
            // Every change sends a new query with the current startDate and endDate. An unmatched
            // id leaves the range unchanged.
            mPresenter?.getAnlyDataByDate(startDate, endDate)
        }
    }

    // Attaches the adapter and lays out the screen for dataSrc. Source 1 also builds the first tab
    // from platData, which stays empty until the platform result arrives.
    private fun initview() {
        rv_bottom.layoutManager = LinearLayoutManager(this@UserPartnerRecordActivity)
        rv_bottom.adapter = mAdapter
        if (dataSrc == 1) {
            lly_filter_tabs.visibility = View.VISIBLE
            changeDataList(dataTypeFor = 1)
            tv_tips.setText(R.string.string_tips_1)
            viewLine.visibility = View.VISIBLE
            viewLine_.visibility = View.VISIBLE
            lly_contianer_preview_reward.visibility = View.VISIBLE
            lly_contianer_unsettle.visibility = View.VISIBLE
        } else {
            tv_filter_tab.visibility = View.VISIBLE
            tv_tips.setText(R.string.string_tips_2)

        }

        (intent.getSerializableExtra(dataBeanKey) as? UserPartDataAnlyEntity)?.let {
            // Header values come from the entity passed to startAct. A null or non-matching extra
            // fails the safe cast and leaves these views untouched. Money fields go through
            // moneyFenToyuan as strings; the order count is shown as is.
            tvTeamNumber.text = LocalStringUtils.moneyFenToyuan(it.settleMoney.toString())
            tvTeamNumAddMoney.text = it.orderNum.toString()
            tvTeamNumber_.text = LocalStringUtils.moneyFenToyuan(it.money.toString())
            tvTeamNumAddMoney_.text = LocalStringUtils.moneyFenToyuan(it.backMoney.toString())
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_user_first_partner_record
    }

    // Fills only the order count and reward views; this callback does not touch the list.
    override fun onAnlyDataSuccess(data: UserPartDataAnlyEntity) {
        tv_effect_order_num.text = data.orderNum.toString()

        //预计奖励
        tv_reward_money.text = LocalStringUtils.moneyFenToyuan(data.reward.toString())

    }

    // Stores the platform result and always rebuilds tab 1, even if tab 2 was showing. It then
    // writes its totals into the same two views that onAnlyDataSuccess uses.
    override fun onAnlyRecordPltDataSuccess(data: UserPartDataAnlyForPltEntity) {
        platData = data
        changeDataList(1)
        tv_effect_order_num.text = platData?.orderNum.toString()
        //预计奖励（订单总价）
        tv_reward_money.text = LocalStringUtils.moneyFenToyuan(platData?.orderMoney.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("活动报表")
        // initClick must come before initview, since initview depends on the dataSrc that
        // initClick reads.
        initClick()
        initview()
    }

    companion object {
        const val dataBeanKey = "dataBean"
        const val dataSrcKey = "dataSrcKey"
        /**
         * Packs the header entity and the source into the intent under the keys above; initview
         * and initClick read them back.
         */
        fun startAct(
            context: Context,
            data: UserPartDataAnlyEntity?,
            dataSrc: Int //数据来源
        ) {
            (Intent(context, UserPartnerRecordActivity::class.java))
                .also {
                    it.putExtra(dataBeanKey, data)
                    it.putExtra(dataSrcKey, dataSrc)
                }
                .let {
                    context.startActivity(it)
                }
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    // Supplies the presenter implementation that initClick casts mPresenter to before calling
    // setDataSrc.
    override fun createPresenter() = UserFirstRewardRecordPresenterImpl()
}
