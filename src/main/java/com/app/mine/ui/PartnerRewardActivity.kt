/*
 * Shows one month of partner reward entries in a list and lets the user switch months with a
 * year-and-month picker. The month is kept in currentDate as a "year-MM" string; initView sets it
 * to the current month on creation, and the picker callback replaces it and asks again. Each
 * request goes through mPresenter.getPartnerReward, and the result returns in
 * onHisPartnerReportPageDetail, which hands it to the base list's doSucNew. Paging is switched
 * off, so each request loads the whole month at once.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.presenter.PartnerBillDetailContract
import com.app.mine.presenter.PartnerBillDetailPresenter
import com.app.mine.ui.adapter.PartnerRewardAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.frame.common.base.BaseAppListActivity
import kotlinx.android.synthetic.main.activity_partner_reward.*
import java.util.Calendar

/**
 * 奖励明细
 */
@Route(path = "/mine/PartnerRewardActivity")
class PartnerRewardActivity : BaseAppListActivity<PartnerBillEntity, PartnerRewardAdapter, PartnerBillDetailPresenter>(),
        PartnerBillDetailContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PartnerRewardActivity::class.java))
        }
    }

    /**
     * Empty until initView fills it; getData uses the empty value to tell that no month has been
     * chosen yet.
     */
    var currentDate = ""

    private fun initView() {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so it is raised by one and single digits are padded, e.g.
        // index 2 becomes 3, then "03", giving "<year>-03".
        var month = c[Calendar.MONTH]
        month += 1
        var monthStr = month.toString()
        if (month < 10) {
            monthStr = "0$month"
        }
        currentDate = "$year-$monthStr"
        // The label shows the same month as currentDate, with Chinese year and month markers in
        // place of the dash.
        tvDate.text = "$year" + "年" + monthStr + "月"

        mPresenter?.getPartnerReward(currentDate)
    }

    override fun getData() {
        // A call that comes before initView has set the month is skipped, so no request is sent
        // with an empty month.
        if (!TextUtils.isEmpty(currentDate)) {
            mPresenter?.getPartnerReward(currentDate)
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Load-more is turned off on both the base list and the adapter.
        setEnableLoadMore(false)
        val adapter = mAdapter
        if (adapter is PartnerRewardAdapter) {
            adapter.setEnableLoadMore(false)
        }
    }

    override fun getAdapter(): PartnerRewardAdapter {
        // The adapter starts with no data; rows arrive later through doSucNew.
        return PartnerRewardAdapter(null)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_partner_reward
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("奖励明细")
        // initView runs after super.onCreate and sends the first request for the current month;
        // onClickListener then wires the date label to the picker.
        initView()
        onClickListener()
    }

    private fun onClickListener() {
        tvDate.setOnClickListener(View.OnClickListener {
            // A new picker is built on every tap and always opens on today's date, not on the
            // month already shown.
            val pvTime: TimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
                // 选中的年月作为新的查询月份
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH] + 1
                val monthStr = if (month < 10) "0$month" else month.toString()
                currentDate = "$year-$monthStr"
                tvDate.text = "$year" + "年" + monthStr + "月"
                // The picked month is formatted the same way as in initView, then the list is
                // requested again for it.
                mPresenter?.getPartnerReward(currentDate)
            })
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(-1)
                    .setCancelColor(resources.getColor(R.color.app_color))
                    .setSubmitColor(resources.getColor(R.color.app_color))
                    .setRangDate(null, null)
                    .setDate(Calendar.getInstance())
                    .isCyclic(true)
                    .build()
            pvTime.show()
        })
    }


    override fun onHisPartnerReportPageDetail(data: List<PartnerBillEntity>?) {
        val adapter = mAdapter
        if (adapter is PartnerRewardAdapter) {
            // The list, null included, is passed on unchanged to doSucNew.
            doSucNew(data)
        }
    }

    override fun createPresenter(): PartnerBillDetailPresenter {
        return PartnerBillDetailPresenter()
    }
}
