/*
 * Shows a partner's bill for one month. initView picks the current month and asks the presenter
 * for that month's report, which comes back in onHisPartnerReportPage and fills the amount fields.
 * Tapping the date opens a year-month picker that changes the month and reloads. Tapping the
 * commission or rebate amount opens the detail screen for the shown month. beginDate ("yyyy-MM")
 * and tvDate's text are always set together, since the detail screen receives both.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerTeamEntity
import com.app.mine.presenter.PartnerBillContract
import com.app.mine.presenter.PartnerBillPresenter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_partner_bill_center.*

import java.util.Calendar
import java.util.Date

@Route(path = "/mine/PartnerBillActivity")
class PartnerBillActivity : BaseAppActivity<PartnerBillPresenter>(), PartnerBillContract.View {
        /**
         * Month key sent to the presenter and the detail screen; the empty start value is replaced
         * in initView before any request.
         */
        var beginDate: String? = ""
    override fun getPartnerData(partnerData: PartnerTeamEntity?) {

    }

    override fun onHisPartnerReportPages(data: List<PartnerBillEntity>?) {

    }

    override fun onHisPartnerReportPage(partnerBillEntity: PartnerBillEntity?) {
        if (partnerBillEntity != null) {
            // This parses as (status ?: 0) == 1, so only status 1 shows 未入账; null counts as 0 and,
            // like any other value, shows 已入账.
            tvOrderState.text = if (partnerBillEntity.status?:0 == 1) "未入账" else "已入账"
            tvTotal.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.enterMoney)
            // A missing count shows as 0笔 instead of the template printing null笔.
            tvOrderNum.text = if (partnerBillEntity.num != null)  "${partnerBillEntity.num}笔" else "0笔"
            tvOrderYinLiu.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.flowCost)
            tvOrderOther.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.otherCost)
            tvOrderMoney.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.realCommission)
            tvOrderFanli.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.userRealCommision)
            tvOrderFuwu.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.serverPrice)
            tvPtFuwu.text = LocalStringUtils.moneyFenToyuan(partnerBillEntity.pltMoney)
        } else {
            // With no report, every amount is reset to 0 and the state to 未入账, so a month without
            // data does not keep the previous month's figures.
            tvOrderState.text = "未入账"
            tvTotal.text = 0.toString()
            tvOrderNum.text ="0笔"
            tvOrderYinLiu.text = 0.toString()
            tvOrderOther.text = 0.toString()
            tvOrderMoney.text = 0.toString()
            tvOrderFanli.text = 0.toString()
            tvOrderFuwu.text = 0.toString()
            tvPtFuwu.text = 0.toString()
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_partner_bill_center
    }

    private fun initView() {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; the fourth month reads 3 and
        // becomes 4.
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get( Calendar.YEAR)
        // two-digit month, matching the "yyyy-MM" format used by the picker
        val mm = if (month < 10 ) "0$month" else month.toString()
        beginDate = "$year-$mm"
        tvDate.text = "${year}年$mm" + "月"
        // beginDate was just assigned, so this let always runs and loads the current month when
        // the screen opens.
        beginDate?.let { mPresenter?.getHisPartnerReportPage(it) }
    }

    private fun onClickListener() {
        // Both amount fields open the same detail screen with the displayed label and the month
        // key.
        tvOrderMoney.setOnClickListener {
            PartnerBillDetailActivity.start(this , tvDate.text.toString() , beginDate )
        }
        tvOrderFanli.setOnClickListener {
            PartnerBillDetailActivity.start(this , tvDate.text.toString() , beginDate )
        }
        tvDate.setOnClickListener {
            // The picker shows only the year and month columns, scrolls cyclically and has no
            // range limit. It opens on today, not on the month currently shown.
            TimePickerBuilder(mContext, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    // Uses the same two formats as initView, so the label and the key stay in
                    // step, then reloads the picked month.
                    tvDate.text = DateUtils.dateToStr(date, "yyyy年MM月")
                    beginDate =  DateUtils.dateToStr(date, "yyyy-MM")
                    beginDate?.let { mPresenter?.getHisPartnerReportPage(it) }
                }
            })
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.WHITE)
                    .setCancelColor(resources.getColor(R.color.app_color))
                    .setSubmitColor(resources.getColor(R.color.app_color))
                    .setRangDate( null, null)
                    .setDate(Calendar.getInstance())
                    .isCyclic(true)
                    .build().show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        onClickListener()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): PartnerBillPresenter {
        return PartnerBillPresenter()
    }

    companion object {
        /**
         * Starts this screen with no extras, so it always opens on the current month.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PartnerBillActivity::class.java))
        }
    }
}
