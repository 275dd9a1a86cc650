/*
 * Shows a paged list of reward records filtered by a date range. startAct passes a data type, and
 * onCreate reads it, hands it to the presenter and adapter, and relabels the radio filters. In
 * mode 1 there are six week- and month-based options; any other value gives five day- and
 * month-based options. initViewClick sets a default range and a listener that recomputes startDate
 * and endDate on each selection. getData asks the presenter for the range and page, and results
 * come back through onDataList.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.app.mine.R
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyListEntity
import com.app.mine.presenter.UserPartRecordDetListPresenterImpl
import com.app.mine.ui.adapter.UserPartRewardRecordDataAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.utils.DateUtils
import kotlinx.android.synthetic.main.activity_user_part_reward_record_list.*

class UserPartRewardRecordListActivity : BaseAppListActivity<UserPartDataAnlyListEntity, UserPartRewardRecordDataAdapter, UserInviteRewardContract.UserPartRecordDetListPresenter>(), UserInviteRewardContract.UserPartRecordDetListView {
    companion object {
        const val DATA_TYPE_KEY = "data_type_key"
        /**
         * dataType is stored as an Int extra under DATA_TYPE_KEY, and onCreate reads it back with
         * a default of 1.
         */
        fun startAct(context: Context, dataType: Int) {
            val intent = Intent(context, UserPartRewardRecordListActivity::class.java)
            intent.putExtra(DATA_TYPE_KEY, dataType)
            context.startActivity(intent) }
    }
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_user_part_reward_record_list }
    override fun getAdapter(): UserPartRewardRecordDataAdapter {
        return UserPartRewardRecordDataAdapter(dataSrc) }
    override fun itemClick(baseQuickAdapter: UserPartRewardRecordDataAdapter?, view: View?, position: Int) {
    }
    override fun itemChildClick(baseQuickAdapter: UserPartRewardRecordDataAdapter?, view: View?, position: Int) {
    }
    override fun onDataList(datas: List<UserPartDataAnlyListEntity>) {
        // Results are passed straight to the base class's doSucNew for the current page.
        doSucNew(datas) }
    override fun createPresenter(): UserPartRecordDetListPresenterImpl {
        return UserPartRecordDetListPresenterImpl() }
    override fun getData() {
        // No request is made while startDate is empty, so startDate must be set before refresh()
        // for anything to load.
        if (!TextUtils.isEmpty(startDate)) { mPresenter?.getListDataByDate(startDate, endDate, pageIndex) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 1 (week mode), and every other value takes the else branch below.
        val mDataSrc = intent.getIntExtra(DATA_TYPE_KEY, 1)
        (mPresenter!! as UserPartRecordDetListPresenterImpl).dataSrc = mDataSrc
        if (1 == mDataSrc) {
            setTitleText("奖励报表")
            tv_date.text = "奖励周期"
            // R.array.date_filter_list_week must hold at least six entries, or indexing throws.
            val dateFilterList = resources.getStringArray(R.array.date_filter_list_week)
            rb_date_filter_1.text = dateFilterList[0]
            rb_date_filter_2.text = dateFilterList[1]
            rb_date_filter_3.text = dateFilterList[2]
            rb_date_filter_4.text = dateFilterList[3]
            rb_date_filter_5.text = dateFilterList[4]
            rb_date_filter_6.text = dateFilterList[5]
            rb_date_filter_6.visibility = View.VISIBLE
        } else {
            setTitleText("奖励报表")
            tv_date.text = "奖励时间"
            tv_second_effect_order.visibility = View.GONE
            // R.array.date_filter_list_first needs at least five entries, and rb_date_filter_6
            // keeps its layout visibility in this mode.
            val dateFilterList = resources.getStringArray(R.array.date_filter_list_first)
            rb_date_filter_1.text = dateFilterList[0]
            rb_date_filter_2.text = dateFilterList[1]
            rb_date_filter_3.text = dateFilterList[2]
            rb_date_filter_4.text = dateFilterList[3]
            rb_date_filter_5.text = dateFilterList[4]
        }
        // This must run before initViewClick, which reads dataSrc both for the adapter and for
        // each branch of the listener.
        dataSrc = mDataSrc
        initViewClick()
        // This runs after initViewClick so startDate is already filled and getData issues the
        // first request.
        refresh() }
    // These are shared by the listener, which writes them, and getData, which reads them as the
    // query range.
    var startDate = ""
    var endDate = ""
    var dataSrc = 1

    private fun initViewClick(){
        (mAdapter as UserPartRewardRecordDataAdapter).dataSrc = dataSrc
        rg_data_filter.setOnCheckedChangeListener { group, checkedId ->
            if ( R.id.rb_date_filter_1 == checkedId){
                if ( dataSrc == 1){
                    val date = DateUtils.getWeekStartEndResult(DateUtils.getTodayMils())
                    startDate = date[0]
                    endDate = date[1]
                } else {
                    // 6 * 24 * 3600 * 1000 = 518,400,000 ms, so the range covers today and the six
                    // days before it. The 14-day offset is 1,209,600,000 ms, still inside Int
                    // range.
                    startDate = DateUtils.getDate(DateUtils.getTodayMils() - 6 * 24 * 3600 * 1000,"yyyy-MM-dd")
                    endDate = DateUtils.getDate(DateUtils.getTodayMils(),"yyyy-MM-dd")
                }
            } else if ( R.id.rb_date_filter_2 == checkedId){
                if ( dataSrc == 1){
                    // 7 * 24 * 3600 * 1000 = 604,800,000 ms, so the week result is taken for a
                    // moment one week before today.
                    val date = DateUtils.getWeekStartEndResult(DateUtils.getTodayMils() - 7 * 24 * 3600 * 1000)
                    startDate = date[0]
                    endDate = date[1]
                } else {
                    val date = DateUtils.getMonthStartEndResult(DateUtils.getTodayMils())
                    startDate = date[0]
                    endDate = date[1]
                }
            } else if ( R.id.rb_date_filter_3 == checkedId){
                if ( dataSrc == 1){
                    // The offset is two weeks before today, so this is one week earlier than
                    // option 2.
                    val date = DateUtils.getWeekStartEndResult(DateUtils.getTodayMils() - 14 * 24 * 3600 * 1000)
                    startDate = date[0]
                    endDate = date[1]
                } else {
                    val date = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(1))
                    startDate = date[0]
                    endDate = date[1]
                }
            } else if ( R.id.rb_date_filter_4 == checkedId){
                if ( dataSrc == 1){
                    // In week mode, options 4 and 5 switch to month results for month offsets 0
                    // and 1.
                    val date = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(0))
                    startDate = date[0]
                    endDate = date[1]
                } else {
                    val date = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(2))
                    startDate = date[0]
                    endDate = date[1]
                }
            } else if ( R.id.rb_date_filter_5 == checkedId){
                if ( dataSrc == 1){
                    val date = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(1))
                    startDate = date[0]
                    endDate = date[1]
                } else {
                    // Like option 4 this starts from month offset 2, but the end is today's date,
                    // not the month result's end.
                    val date = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(2))
                    startDate = date[0]
                    endDate = DateUtils.getDate(DateUtils.getTodayMils(),"yyyy-MM-dd")
                }
            } else if ( R.id.rb_date_filter_6 == checkedId){
                // This branch does not check dataSrc. The button is made visible only in mode 1.
                val date = DateUtils.getMonthStartEndResult(DateUtils.getReduceMonthMils(2))
                startDate = date[0]
                endDate = DateUtils.getDate(DateUtils.getTodayMils(),"yyyy-MM-dd")
            }
            // This runs for any checked id. An id matching no branch keeps the previous range.
            refresh()
        }
        // The default matches option 1 and is set directly, so the listener does not fire for it.
        if ( dataSrc == 1){
            val date = DateUtils.getWeekStartEndResult(DateUtils.getTodayMils())
            startDate = date[0]
            endDate = date[1]
        } else {
            startDate = DateUtils.getDate(DateUtils.getTodayMils() - 6 * 24 * 3600 * 1000,"yyyy-MM-dd")
            endDate = DateUtils.getDate(DateUtils.getTodayMils(),"yyyy-MM-dd")
        }
    }
}
