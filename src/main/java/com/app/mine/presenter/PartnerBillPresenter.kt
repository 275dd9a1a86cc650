/*
 * Presenter for the partner bill screens. Each request method first shows loading on the attached
 * view and builds a request entity. It then hands the service call to startTask with a success
 * Consumer and a failure Consumer. Both Consumers hide loading and then pass the data or a toast
 * message back to the view. The view lives in mView between attachView and detachView, and every
 * callback uses safe calls, so a response that arrives after detach does nothing. showPieChart is
 * separate: it configures an AchievementPieChart from entries, colors and a total, then asks for a
 * redraw.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerRequestDetailEntity
import com.app.mine.entity.PartnerRequestEntity
import com.app.mine.widget.chart.AchievementPieChart
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class PartnerBillPresenter : BaseAppPresenter(), PartnerBillContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; while it is null, showLoading, hideLoading and
     * all result callbacks are skipped.
     */
    private var mView: PartnerBillContract.View? = null

    override fun attachView(view: PartnerBillContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 获取合伙人历史报表
     */
    override fun getHisPartnerReportPage(beginMonth: String) {
        mView?.showLoading()
        // The beginMonth argument is sent as the month field; nothing else goes into the request.
        val params = PartnerRequestEntity(month = beginMonth)
        startTask(
                MineApp.getInstance().service.getPartnerReportList(params),
                Consumer {
                    // Loading is hidden before the isOk check, so the indicator from showLoading
                    // is cleared whether the response succeeds or not.
                    mView?.hideLoading()
                    if (it.isOk()) {
                        mView?.onHisPartnerReportPage(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**
     * 获取合伙人团队数据
     */
    override fun getPartnerTeam() {
        mView?.showLoading()
        // Built with no arguments; this request carries no month.
        val params = RequestParams()
        startTask(
                MineApp.getInstance().service.getPartnerTeam(params),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk()) {
                        mView?.getPartnerData(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**
     * 获取合伙人历史报表集合
     */
    fun getPartnerTeamBill(beginMonth: String?) {
        mView?.showLoading()
        val params = PartnerRequestDetailEntity(beginMonth)
        startTask(
                MineApp.getInstance().service.getPartnerTeamBill(params),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk()) {
                        // Only a list payload is converted: it is written back to JSON with Gson
                        // and parsed again so each element becomes a PartnerBillEntity; any other
                        // shape, including null, gives the view null.
                        if (it.data is MutableList<*>){
                            mView?.onHisPartnerReportPages(GsonUtils.jsonToArrayList(Gson().toJson(it.data), PartnerBillEntity::class.java))
                        }else{
                            mView?.onHisPartnerReportPages(null)
                        }
                    } else {
                        // Unlike the other requests, error responses and failures also call
                        // onHisPartnerReportPages(null), so the view always gets exactly one list
                        // callback per request.
                        mView?.onHisPartnerReportPages(null)
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.onHisPartnerReportPages(null)
                    mView?.showToast(it.message)
                })
    }

    /**
     * 获取合伙人团队月报表
     */
    fun getPartnerTeamData(beginMonth: String?) {
        mView?.showLoading()
        val params = PartnerRequestDetailEntity(beginMonth)
        startTask(
                MineApp.getInstance().service.getPartnerTeamData(params),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk()) {
                        // Monthly team data goes to the same onHisPartnerReportPage callback used
                        // by getHisPartnerReportPage.
                        mView?.onHisPartnerReportPage(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    fun showPieChart(pieChart: AchievementPieChart,
                     pieList: List<PieEntry>, platColor: ArrayList<Int>, totalNum: Int) {
        // Colors in platColor are applied to pieList entries by index.
        val dataSet = PieDataSet(pieList, "Label")
        dataSet.setColors(platColor)
        val pieData = PieData(dataSet)

        //设置Description
        val description = Description()
        description.isEnabled = false
        pieChart.description = description

        //设置中间空心半径
        pieChart.setTransparentCircleRadius(0f)
        // With both the hole and the transparent circle radius at 0, the pie is drawn solid.
        pieChart.holeRadius = 0f

        //设置起始角度
        pieChart.rotationAngle = -15f
        //设置是否在空心下绘制分块
        pieChart.setDrawSlicesUnderHole(false)

        //设置线
        dataSet.isUsingSliceColorAsValueLineColor = true
        // Value lines start at the slice edge, and their lengths vary so that labels placed
        // outside the slices can move apart.
        dataSet.valueLinePart1OffsetPercentage = 100f
        dataSet.valueLinePart1Length = 1.5f
        dataSet.valueLinePart2Length = 1f
        dataSet.valueLineVariableLength = true

        //设置块之间的间距
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.sliceSpace = 2f
        dataSet.isHighlightEnabled = true
        // The "Label" name given at construction is cleared here, and the legend is disabled
        // below.
        dataSet.label = ""

        //设置图例
        val legend = pieChart.legend
        legend.isEnabled = false

        //设置边距
        pieChart.setExtraOffsets(DisplayUtils.dpToPx(10).toFloat(), DisplayUtils.dpToPx(10).toFloat(),
                DisplayUtils.dpToPx(10).toFloat(), DisplayUtils.dpToPx(10).toFloat())

        //设置旋转
        pieChart.setRotationEnabled(true)
        pieChart.isHighlightPerTapEnabled = true

        //设置动画
        pieChart.animateY(1000, Easing.EaseInOutQuad)

        //设置标签的显示
        pieChart.setDrawEntryLabels(true)
        //设置中间不显示文字
        pieChart.setDrawCenterText(false)

        pieData.setDrawValues(true)
        pieData.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // totalNum is used only as a guard: if it is zero or negative, every slice reads
                // "0.0%". Otherwise the value is multiplied by 100 and printed with one decimal,
                // so 0.256 shows as "25.6%".
                return if (totalNum<=0){
                    "0.0%"
                }else{
                    String.format("%.1f", (value * 100)) + "%"
                }
            }
        })

        pieData.setValueTextSize(12f)
        // Value text reuses the slice colors, so each percentage is drawn in the color of its
        // slice.
        pieData.setValueTextColors(platColor)

        pieChart.data = pieData
        // postInvalidate schedules a redraw and can be called from a thread other than the UI
        // thread.
        pieChart.postInvalidate()
    }
}
