/*
 * Shows a partner report screen with a fixed legend of colored platform labels, a set of summary
 * figures and a pie chart of order counts. On start it sets both query months to the current month
 * and asks the presenter for team data and bill data. Two month pickers then refresh each part on
 * its own. Presenter callbacks fill the summary text views and rebuild the pie slices and their
 * colors, which the presenter then draws. beginDate and beginBillDate hold the "yyyy-MM" month for
 * each query, and pieList and platColor are parallel lists rebuilt on every chart callback.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import app.fee.PriceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerDataEntity
import com.app.mine.entity.PartnerTeamEntity
import com.app.mine.presenter.PartnerBillContract
import com.app.mine.presenter.PartnerBillPresenter
import com.app.mine.ui.adapter.PartnerDataAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.frame.common.manager.FlowLayoutManager
import com.frame.common.widget.PartnerDataDialog
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.github.mikephil.charting.data.PieEntry
import kotlinx.android.synthetic.main.activity_partner_data.*
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 报表分析
 * */
@Route(path = "/mine/PartnerDataActivity")
class PartnerDataActivity : BaseAppActivity<PartnerBillPresenter>(), PartnerBillContract.View {

    /**
     * Slice colors, appended in the same order as pieList so index i colors slice i; cleared and
     * refilled on each onHisPartnerReportPages call.
     */
    var platColor = ArrayList<Int>()
    /**
     * Fixed legend entries of label plus color, filled in initView and handed to the adapter.
     */
    var partnerData: ArrayList<PartnerDataEntity> = ArrayList<PartnerDataEntity>()
    /**
     * Pie slices for the chart, rebuilt from scratch on each onHisPartnerReportPages call.
     */
    var pieList: ArrayList<PieEntry> = ArrayList<PieEntry>()

    private val adapter by lazy { PartnerDataAdapter(null) }
    /**
     * Month sent to getPartnerTeamData, kept as "yyyy-MM"; changed only by the tvTeamDate picker.
     */
    var beginDate = ""
    /**
     * Month sent to getPartnerTeamBill, in the same "yyyy-MM" form; changed only by the tvBillDate
     * picker.
     */
    var beginBillDate = ""
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_partner_data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("数据分析")
        // The right title button opens a dialog as wide as the screen and half the screen's
        // height.
        setRightBlackTitleText("数据说明", View.OnClickListener {
            PartnerDataDialog(
                this, DisplayUtils.getScreenWidth(this),
                DisplayUtils.getScreenHeight(this) / 2
            ).show()
        })
        // initView binds the adapter and sends the first two requests, then the pickers are wired
        // to the date labels.
        initView()
        onClickListener()
    }

    private fun initView() {
        // The flow layout lets the legend labels wrap across rows instead of forming a single
        // list.
        rvData.layoutManager = FlowLayoutManager()
        rvData.adapter = adapter
        // Clearing first keeps the legend from doubling if initView runs again.
        partnerData.clear()
        // Each label's color is the same color that onHisPartnerReportPages gives the matching
        // pltType, so the legend labels line up with the pie slices.
        partnerData.add(PartnerDataEntity("淘宝", ContextCompat.getColor(this, R.color.color_FF6F1B)))
        partnerData.add(PartnerDataEntity("京东", ContextCompat.getColor(this, R.color.color_FF002B)))
        partnerData.add(PartnerDataEntity("拼多多", ContextCompat.getColor(this, R.color.color_CE3235)))
        partnerData.add(PartnerDataEntity("苏宁", ContextCompat.getColor(this, R.color.color_FFE31B)))
        partnerData.add(PartnerDataEntity("唯品会", ContextCompat.getColor(this, R.color.color_F835BD)))
        partnerData.add(PartnerDataEntity("饿了么", ContextCompat.getColor(this, R.color.blue)))
        partnerData.add(PartnerDataEntity("美团", ContextCompat.getColor(this, R.color.color_D2B400)))
        partnerData.add(PartnerDataEntity("电影票", ContextCompat.getColor(this, R.color.color_55E41A)))
        partnerData.add(PartnerDataEntity("肯德基", ContextCompat.getColor(this, R.color.color_710C0C)))
        partnerData.add(PartnerDataEntity("麦当劳", ContextCompat.getColor(this, R.color.black)))
        partnerData.add(PartnerDataEntity("话费充值", ContextCompat.getColor(this, R.color.color_2B4DCE)))
        partnerData.add(PartnerDataEntity("滴滴", ContextCompat.getColor(this, R.color.color_A9624E)))

        adapter.setNewData(partnerData)
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added; e.g. index 2 becomes month 3 and is padded
        // to "03", matching the "yyyy-MM" form that the pickers produce.
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val monthStr = if (month < 10) "0${month}" else month.toString()
        beginDate = "${year}-${monthStr}"
        beginBillDate="${year}-${monthStr}"
        tvTeamDate.text = "${year}年${monthStr}月"
        tvBillDate.text = "${year}年${monthStr}月"
        tvBill.text = "${year}年${monthStr}月下单统计"
        // Both queries start on the same month; after this they change independently through their
        // own pickers.
        mPresenter?.getPartnerTeamData(beginDate)
        mPresenter?.getPartnerTeamBill(beginBillDate)
    }

    private fun onClickListener() {
        tvTeamDate.setOnClickListener {
            // A new picker is built on every tap, showing only the year and month wheels. The
            // wheels are cyclic with no range limit and always open on today's date, not on the
            // month already chosen.
            val pvTime = TimePickerBuilder(this,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                        tvTeamDate.setText(DateUtils.dateToStr(date, "yyyy年MM月"))
                        beginDate = DateUtils.dateToStr(date, "yyyy-MM")
                        // Only the team query is repeated; the bill data and the chart keep their
                        // own month.
                        mPresenter?.getPartnerTeamData(beginDate)
                    }
                })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(-1)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(null, null)
                .setDate(Calendar.getInstance())
                .isCyclic(true).build()
            pvTime.show()
        }
        tvBillDate.setOnClickListener {
            val pvTime = TimePickerBuilder(this,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                        // The bill picker also rewrites the tvBill heading, so the chart title
                        // names the chosen month.
                        tvBillDate.setText(DateUtils.dateToStr(date, "yyyy年MM月"))
                        beginBillDate = DateUtils.dateToStr(date, "yyyy-MM")
                        tvBill.text = "${DateUtils.dateToStr(date, "yyyy年MM月")}下单统计"
                        // Only the bill query is repeated, which leads back to the pie chart
                        // callback.
                        mPresenter?.getPartnerTeamBill(beginBillDate)
                    }
                })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(-1)
                .setCancelColor(resources.getColor(R.color.app_color))
                .setSubmitColor(resources.getColor(R.color.app_color))
                .setRangDate(null, null)
                .setDate(Calendar.getInstance())
                .isCyclic(true).build()
            pvTime.show()
        }
    }

    override fun getPartnerData(partnerData: PartnerTeamEntity?) {

    }

    override fun onHisPartnerReportPage(data: PartnerBillEntity?) {
        // A null result leaves whatever figures are already on screen.
        if (data == null) return
        // TextUtils.isEmpty is true for both null and "", so a missing count shows "0".
        tvTeamMoney.text = if (TextUtils.isEmpty(data.monthUser)) "0" else data.monthUser.toString()
        tvOrderNum.text = if (TextUtils.isEmpty(data.userNum)) "0" else data.userNum.toString()
        tvUserNum.text = if (TextUtils.isEmpty(data.activateNum)) "0" else data.activateNum.toString()
        tvUnUserNum.text = if (TextUtils.isEmpty(data.deaNum)) "0" else data.deaNum.toString()
        tvTeamNum.text = if (TextUtils.isEmpty(data.totalUser)) "0" else data.totalUser.toString()
        tvPayNum.text = if (TextUtils.isEmpty(data.orderNum)) "0" else data.orderNum.toString()
        // Money values are strings in fen that are converted to yuan. An exact "0" is shown
        // directly as "0.00", and every other value, null included, goes through moneyFenToyuan.
        tvTeamReturnMoney.text= if ("0"==data.userCommission) "0.00" else LocalStringUtils.moneyFenToyuan(data.userCommission)
        tvJsNum.text= if ("0"==data.settleMoney) "0.00" else LocalStringUtils.moneyFenToyuan(data.settleMoney)
        tvOrderJy.text= if ("0"!=data.orderMoney) LocalStringUtils.moneyFenToyuan(data.orderMoney) else "0.00"

    }

    override fun onHisPartnerReportPages(data: List<PartnerBillEntity>?) {
        setGone(pieChartView, true)
        // Null items or null num count as 0 in the total that the shares are divided by.
        var totalNum = 0
        data?.forEach {
            totalNum += it?.num ?: 0
        }
        pieList.clear()
        platColor.clear()
        // Sum of the rounded shares so far; the last entry takes the remainder up to 1
        var shareSum = 0f
        // Every slice except the last gets its share rounded to three decimals. The last slice
        // gets 1 minus the sum of those shares, so the shares always add up to 1. E.g. nums 1,1,1
        // give 0.333 and 0.333, and the last slice gets 1 − 0.666 = 0.334.
        data?.forEachIndexed { index, partnerBillEntity ->
            val entry = if (data.size - 1 == index) {
                val value = 1 - shareSum
                // This label is formatted in the default locale and is never parsed back, so a
                // comma decimal would do no harm here; e.g. 0.334 gives "33.400".
                val specialation = String.format("%.3f", value * 100)
                val phalfPieEntry = PieEntry(value, "", specialation)
                phalfPieEntry.x = value
                phalfPieEntry
            } else {
                // Locale.US keeps a dot as the decimal mark, so toFloat can parse the rounded text
                // on any device.
                val value = String.format(Locale.US, "%.3f", ((partnerBillEntity?.num ?: 0) * 1.00f / totalNum)).toFloat()
                val entry = PieEntry(value, "", String.format("%.3f", (partnerBillEntity?.num ?: 0) * 100.00f / totalNum))
                // The same rounded value as the slice is added, so the last slice's remainder
                // exactly fills the rounded shares.
                shareSum += String.format(Locale.US, "%.3f", ((partnerBillEntity?.num ?: 0) * 1.00f / totalNum)).toFloat()
                // x holds the share as well, matching the value passed to the constructor.
                entry.x = String.format(Locale.US, "%.3f", ((partnerBillEntity?.num ?: 0) * 1.00f / totalNum)).toFloat()
                entry
            }
            // Colors are appended in the same order as the entries, so each one pairs with the
            // slice at the same index. A pltType not in this list adds a grey color.
            if (partnerBillEntity?.pltType == PriceUtils.Platform.TAOBAO.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_FF6F1B))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.JD.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_FF002B))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.PDD.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_CE3235))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.SN.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_FFE31B))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.EL.name) {
                platColor.add(ContextCompat.getColor(this, R.color.blue))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.WPH.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_F835BD))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.DM.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_D2B400))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.CINEMA.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_55E41A))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.KFC.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_710C0C))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.MCDONALD.name) {
                platColor.add(ContextCompat.getColor(this, R.color.black))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.HFCZ.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_2B4DCE))
            } else if (partnerBillEntity?.pltType == PriceUtils.Platform.DIDI.name) {
                platColor.add(ContextCompat.getColor(this, R.color.color_A9624E))
            } else {
                platColor.add(ContextCompat.getColor(this, R.color.color_999999))
            }
            pieList.add(entry)
        }
        // With null or empty data the loop adds nothing, so one full grey slice labeled "0%" is
        // added with its color. The chart then still has something to draw, and both lists stay
        // the same length.
        if (pieList.isEmpty()) {
            val phalfPieEntry = PieEntry(1f, "", "0%")
            phalfPieEntry.x = 1f
            platColor.add(ContextCompat.getColor(this, R.color.color_999999))
            pieList.add(phalfPieEntry)
        }
        // Slices, matching colors and the raw order total go to the presenter, which draws the
        // chart.
        mPresenter.showPieChart(pieChartView, pieList, platColor, totalNum)
    }

    companion object {
        /**
         * Opens the screen with no extras; all of its state is set up in onCreate.
         */
        fun start(context: Context) {
            val starter = Intent(context, PartnerDataActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun createPresenter(): PartnerBillPresenter = PartnerBillPresenter()
}
