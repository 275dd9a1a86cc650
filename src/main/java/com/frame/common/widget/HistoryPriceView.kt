/*
 * Draws a price-history line chart beside a vertical list of six price-axis labels. The
 * constructor inflates the layout into this view, links the chart to the horizontal scroll view
 * and attaches the label adapter. setData scans the history for its lowest and highest price,
 * collects one date and price per item, and builds labels in evenly spaced steps. It then hands
 * the labels to the list, highest first, and the dates, prices, bottom value, top label and price
 * range to the chart.
 */
package com.frame.common.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DtkPriceHistoryItemBean
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils

class HistoryPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var root: View? = null
    private var mHsv: HorizontalScrollView? = null
    private var rvList: RecyclerView? = null
    private var lineChart: LineChartView? = null
    /**
     * Lazy, so the adapter is first created when initData attaches it to rvList.
     */
    private val priceAdapter by lazy { PriceAdapter() }
    /**
     * Axis label strings, rebuilt on every setData call and shown top to bottom once reversed.
     */
    private val values= arrayListOf<String>()
    /**
     * One "MM-dd" date label per item that has a non-null price, kept parallel to xYalues.
     */
    private val xValues= arrayListOf<String>()
    /**
     * Chart point values, in the same order as xValues.
     */
    private val xYalues= arrayListOf<Double>()

    init {
        initData(context, attrs)
    }

    private fun initData(context: Context, attrs: AttributeSet?) {
        root = LayoutInflater.from(context).inflate(R.layout.item_history_price_layout, this)
        lineChart = findViewById(R.id.line_chart)
        rvList = findViewById(R.id.rvList)
        mHsv = findViewById(R.id.mHsv)
        // Hands the scroll container to the chart, which uses it in its own drawing or scrolling.
        lineChart?.setSc(mHsv)
        rvList?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = priceAdapter
        }
    }

    fun setData(history: List<DtkPriceHistoryItemBean>?,isJd:Boolean) {
        // Minimum starts from the first item's price, or 0.0 if it is missing or unparseable; the
        // maximum starts at 0.0, so it never ends below zero.
        var historyMin = history?.firstOrNull()?.actualPrice?.toDoubleOrNull()?:0.0
        var historyMax =0.0
        //X轴所有数据
        xValues.clear()
        //Y轴所有数据
        xYalues.clear()
        //item.date是xValues.add数据
        history?.forEach { item ->
            (item.actualPrice?.toDoubleOrNull() ?: 0.0).let {
                if (it>historyMax) {
                    historyMax = item.actualPrice?.toDoubleOrNull() ?: 0.0
                }
                if (historyMin> it){
                    historyMin= item.actualPrice?.toDoubleOrNull() ?: 0.0
                }
            }
            item.actualPrice?.apply {
                val dat = this.toDoubleOrNull() ?: 0.0
                xYalues.add(dat)
                // Non-JD dates go to timestampToDateString, while JD dates are parsed as
                // "yyyy-MM-dd" to millis and reformatted, so both end as "MM-dd".
                if (!isJd) {
                    xValues.add(DateUtils.timestampToDateString(item?.date, "MM-dd"))
                } else {
                    xValues.add(
                        DateUtils.getStringTime(
                            DateUtils.getMillTime(
                                item?.date,
                                "yyyy-MM-dd"
                            ), "MM-dd"
                        )
                    )
                }
            }
        }

        // The step is a quarter of the range plus 0.01, passed through the two-digit formatter;
        // e.g. prices 10, 12 and 18 give 8/4 = 2, so per is about 2.01.
        val aePer =(historyMax-historyMin)/4
        var  per =0.01
        // A quarter-range of 0.01 or less keeps the step at 0.01.
        if (!(aePer <=0.01)){
            per = LocalStringUtils.getNoMoreThanTwoDigits(aePer + 0.01).toDouble()
        }
        var bsMin =0.0
        values.clear()
        // Six labels: index 0 is the bottom value and indices 1 to 5 each add one step to the
        // label before them.
        for (i in 0..5){
            if (i==0){
                // 历史最高价和最低价相同
                if (historyMax == historyMin){
                    val aps = historyMin-1
                    //historyMin 不大于1
                    if (aps<=0.0){

                        bsMin = if (historyMin<=0.0){
                            historyMin
                        }else{
                            aps
                        }

                        values.add(LocalStringUtils.getNoMoreThanTwoDigits(0.0))
                    }else{
                        //historyMin - 1 大于0 的情况
                        val aps1=historyMin-2
                        if (aps1<=0.0){
                            bsMin = LocalStringUtils.getNoMoreThanTwoDigits(aps).toDouble()
                            values.add(LocalStringUtils.getNoMoreThanTwoDigits(aps))
                        }else{
                            val aps2=historyMin-3
                            if (aps2<=0.0){
                                bsMin = LocalStringUtils.getNoMoreThanTwoDigits(aps1).toDouble()
                                values.add(LocalStringUtils.getNoMoreThanTwoDigits(aps1))
                            }else{
                                bsMin = LocalStringUtils.getNoMoreThanTwoDigits(aps2).toDouble()
                                values.add(LocalStringUtils.getNoMoreThanTwoDigits(aps2))
                            }
                        }
                    }
                } else{
                    // Varying history starts one step below the minimum: 10 with step 2.01 gives
                    // about 7.99, 10, 12.01, 14.02, 16.03, 18.04; a non-positive result makes the
                    // first label "0".
                    val aps = historyMin-per
                    if (aps>0){
                        bsMin = LocalStringUtils.getNoMoreThanTwoDigits(aps).toDouble()
                        values.add(LocalStringUtils.getNoMoreThanTwoDigits(aps))
                    }else{
                        //由于大于等于0.01 所以 如果上面条件没有没走，这里return 0
                        bsMin = if (historyMin<=0.0){
                            historyMin
                        }else{
                            aps
                        }
                        values.add("0")
                    }
                }
                
            }else if (i==5){
                if (historyMax == historyMin) {
                    values.add(LocalStringUtils.getNoMoreThanTwoDigits(values[4].toDouble() + 1))
                } else {
                    values.add(LocalStringUtils.getNoMoreThanTwoDigits(values[4].toDouble() + per))
                }
            }else{
                if (historyMax == historyMin) {

                    values.add(LocalStringUtils.getNoMoreThanTwoDigits(values[i - 1].toDouble() + 1))
                } else {

                    values.add(LocalStringUtils.getNoMoreThanTwoDigits(values[i - 1].toDouble() + per))
                }
            }
        }

        // Reversing puts the highest label first, so values[0] is the top label used as the
        // chart's maximum.
        values.reverse()
        priceAdapter.setNewData(values)
        lineChart?.setXItem(xValues)
        lineChart?.setYItem(xYalues)
        lineChart?.setMinYValues(bsMin)
        lineChart?.setMaxYValue(values[0].toDoubleOrNull()?:0.0)
        lineChart?.setParentView(this)
        lineChart?.setYRange(historyMin,historyMax)

    }

    /**
     * Binds each label string into tvYvalue, one row per axis label.
     */
    class PriceAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history_price_values_layout) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.apply {
                getView<TextView>(R.id.tvYvalue)?.apply {
                    text = item
                }
            }
        }

    }
}
