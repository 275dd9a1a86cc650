/*
 * Shows the user's order lists in a tab pager, with a slide-down filter panel whose choices are
 * broadcast to the list pages over RxBus. The hint bar under the marquee is filled first from the
 * cached user info and later from the presenter's withdraw callback. The panel's platform grid,
 * activity checkboxes and two date labels hold the pending filter. Confirming copies them into the
 * shared filterParm and posts an ORDER_REFRESH event. Clearing only resets the widgets and posts
 * nothing.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView
import app.fee.PriceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderFilterParm
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.app.mine.ui.fragment.MyOrderParentListFragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.widget.MarqueeTextView
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DateUtils
import kotlinx.android.synthetic.main.mine_activity_my_order_list.*
import java.util.ArrayList
import java.util.Calendar

@Route(path = "/mine/MyOrderActivity")
class MyOrderActivity : BaseAppActivity<MyOrderListPresenter>() , MyOrderListContract.View {
    /**
     * One page per tab, index-aligned with mTitles; page 0 is always the user's own orders.
     */
    private var mFragments: ArrayList<Fragment> = arrayListOf()
    private var mTitles: Array<String>? = null
    /**
     * Kept so fillChoseParm and clearFilter can read and reset the grid's selection after
     * initRecyclerView has built it.
     */
    private var mAdapter:PlatItemAdapter?=null
    /**
     * Set by the date pickers, but the filter reads its dates from the label text, not from these.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    /**
     * 订单筛选参数
     */
    var filterParm: OrderFilterParm = OrderFilterParm()
    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun getDialogPosition(): Int {
        return 11
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_my_order_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the marquee reports itself gone with true, the hint line is shown in its place.
        mPresenter?.getMarqueeDatas(this,marquee,"4",tvHint)
        marquee.setMarqueeGoneListener(object : MarqueeTextView.MarqueeGoneListener {
            override fun marqueeGone(t: Boolean) {
                if (t) {
                    tvHint.visibility = View.VISIBLE
                }
            }
        })
        // Listeners are set before the tabs are built; this call also fills the date labels with
        // their default range.
        onClickListener()
        initRecyclerView()
        if (null != tvHint) {
            tvHint.text = "温馨提示：" + BaseInfo.getInstance().userInfo?.settleTypeRemark
        }
        mFragments.add(MyOrderParentListFragment.newInstance(0))
        val baseInfo = BaseInfo.getInstance()
        val userInfo = baseInfo?.userInfo
        // Only users with partnerType 1 get a second page for fan orders; any missing BaseInfo or
        // userInfo falls back to a single page.
        if (null != baseInfo && null != userInfo && userInfo.partnerType == 1) {
            mTitles = arrayOf("我的订单", "粉丝订单")
            mFragments.add(MyOrderParentListFragment.newInstance(1))
            mTabLayout.addTab(mTabLayout.newTab())
        } else {
            mTitles = arrayOf("我的订单")
        }
        mTabLayout.addTab(mTabLayout.newTab())
        mViewpager!!.offscreenPageLimit = 0
        mViewpager!!.adapter = FmPagerAdapter(
                mFragments,
                supportFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter's page count, so titles are
        // applied afterwards by index.
        mTabLayout!!.setupWithViewPager(mViewpager)
        for (i in mTitles!!.indices) {
            mTabLayout.getTabAt(i)?.text = mTitles!![i]
        }
    }
    @SuppressLint("SetTextI18n")
    override fun doWithdraw(entity: WithdrawEntity) {
        tvHint.text = "温馨提示：确认收货后下月"+entity.jsDateMonth+"号可提现"
    }
    override fun doList(list: MutableList<OrderEntity>) {
    }

    /**
     * Resets the panel widgets only; filterParm keeps its previous values and nothing is posted
     * until the user confirms.
     */
    private fun clearFilter() {
        mAdapter?.selectedPosition = 0
        mAdapter?.notifyDataSetChanged()
        cb_empty_act.isChecked = false
        cb_comcop.isChecked = false
        cb_pin_reward.isChecked = false
        tv_date_end.text = DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
        // 30*24*60*60 is 2,592,000 as an Int, and multiplying by 1000L turns it into a Long
        // (2,592,000,000 ms, which is past Int range). The final *2 gives 5,184,000,000 ms, so the
        // default start is 60 days before today.
        tv_date_start.text = DateUtils.getDate(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L*2, "yyyy-MM-dd")
    }
    /**
     * 读取筛选面板的选项并通过RxBus下发
     */
    private fun fillChoseParm() {
        // The grid index maps to the list order in initRecyclerView. For example, position 2 gives
        // JD's enum name. Position 0 ("全部") or a missing adapter gives an empty platform.
        filterParm.plat = mAdapter?.let {
            when (it.selectedPosition){
                1->PriceUtils.Platform.TAOBAO.name
                2->PriceUtils.Platform.JD.name
                3->PriceUtils.Platform.PDD.name
                4->PriceUtils.Platform.SN.name
                5->PriceUtils.Platform.WPH.name
                6->PriceUtils.Platform.DM.name
                7->PriceUtils.Platform.EL.name
                8->PriceUtils.Platform.KFC.name
                9->PriceUtils.Platform.MCDONALD.name
                10->PriceUtils.Platform.HFCZ.name
                11->PriceUtils.Platform.CINEMA.name
                12->PriceUtils.Platform.DIDI.name
                13->PriceUtils.Platform.ELCFEE.name
                else->""
            }
        }?: ""
        // The labels are the source of truth for the range, either the defaults or a picker
        // result, formatted yyyy-MM-dd.
        filterParm.startDate = tv_date_start.text.toString()
        filterParm.endDate = tv_date_end.text.toString()
        // Each checked box appends its code and a trailing comma. Checking the first and third
        // gives "1,3,", and none checked gives "".
        var buffer:StringBuffer= StringBuffer()
        if(cb_empty_act.isChecked){
            buffer.append("1")
            buffer.append(",")
        }
        if(cb_comcop.isChecked){
            buffer.append("2")
            buffer.append(",")
        }
        if(cb_pin_reward.isChecked){
            buffer.append("3")
            buffer.append(",")
        }
        filterParm.joinActType = buffer.toString()

        postBus()
        // The panel closes only after the event is posted.
        lly_filter_container.visibility = View.GONE
    }

    private fun initRecyclerView(){
        rcy_plat_s.layoutManager = GridLayoutManager(mContext,3)
        // Entry order must match the when-mapping in fillChoseParm, with "全部" at index 0.
        val adapter = PlatItemAdapter(arrayListOf("全部",PriceUtils.Platform.TAOBAO.nameStr, PriceUtils.Platform.JD.nameStr,
                PriceUtils.Platform.PDD.nameStr, PriceUtils.Platform.SN.nameStr, PriceUtils.Platform.WPH.nameStr, PriceUtils.Platform.DM.nameStr,
                PriceUtils.Platform.EL.nameStr, PriceUtils.Platform.KFC.nameStr, PriceUtils.Platform.MCDONALD.nameStr,
                PriceUtils.Platform.HFCZ.nameStr, PriceUtils.Platform.CINEMA.nameStr, PriceUtils.Platform.DIDI.nameStr, PriceUtils.Platform.ELCFEE.nameStr))
        // 点击切换选中的平台
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            // Rebinds every item so the previously selected cell loses its highlight.
            adapter.notifyDataSetChanged()
        }
        mAdapter = adapter
        rcy_plat_s.adapter = adapter
    }

    inner class PlatItemAdapter(datas: List<String>):BaseQuickAdapter<String,BaseViewHolder>(R.layout.layout_item_plat_selector, datas){
        var  selectedPosition = 0
        override fun convert(helper: BaseViewHolder?, item: String?) {
            val textView = helper!!.getView<TextView>(R.id.tv_plat_item)
            textView.text = item
            // Exactly one cell is highlighted: the one whose adapter position equals
            // selectedPosition.
            textView.isSelected = this.selectedPosition ==helper.adapterPosition
        }
    }

    private fun onClickListener(){
        tvHint.setOnClickListener {
            tvHint.visibility = setGone(false)
        }
        iv_show_desc.setOnClickListener {
            OrderDescHelperListActivity.start(this)
        }

        iv_filter.setOnClickListener{
            // Toggles the panel open and closed.
            lly_filter_container.visibility = if(lly_filter_container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Tapping the panel's container area dismisses it without applying the filter.
        lly_filter_container.setOnClickListener{
            lly_filter_container.visibility = View.GONE
        }
        // Same 60-day default range that clearFilter restores.
        tv_date_end.text = DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
        tv_date_start.text = DateUtils.getDate(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L*2, "yyyy-MM-dd")
        tv_date_start.setOnClickListener {
            var pvTime = TimePickerBuilder( mContext
            ) { date, v -> //选中事件回调
                startDate =  Calendar .getInstance().also { calendar ->
                    calendar.time = date
                }
                // Only the label drives the filter, so picking a date has no effect until the
                // filter is confirmed.
                tv_date_start.text = DateUtils.getDate(date.time, "yyyy-MM-dd")
            }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "").isCenterLabel(
                            false)//是否只显示中间选中项的label文字
                    .setDividerColor(-0x1)
                    .setCancelColor(resources.getColor(R.color.app_color))
                    .setSubmitColor(resources.getColor(R.color.app_color))
                    .setRangDate(null, null)
                    .setDate(Calendar.getInstance())

                    .isCyclic(true)
                    .build()

            pvTime.show()
        }
        tv_date_end.setOnClickListener {
            var pvTime = TimePickerBuilder( mContext
            ) { date, v -> //选中事件回调
                    endDate =  Calendar .getInstance().also { calendar ->
                        calendar.time = date
                }
                // End date is picked independently of the start date; no ordering between the two
                // is enforced here.
                tv_date_end.text = DateUtils.getDate(date.time, "yyyy-MM-dd")
            }.setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "").isCenterLabel(
                            false)//是否只显示中间选中项的label文字
                    .setDividerColor(-0x1)
                    .setCancelColor(resources.getColor(R.color.app_color))
                    .setSubmitColor(resources.getColor(R.color.app_color))
                    .setRangDate(null, null)
                    .setDate(Calendar.getInstance())
                    .isCyclic(true)
                    .build()
            pvTime.show()
        }
        tv_btn_clear.setOnClickListener {
            clearFilter()
        }

        tv_btn_sure.setOnClickListener {
            fillChoseParm()
        }
        tv_btn_search.setOnClickListener{
            // Passes the current page index so search can tell own-order and fan-order pages
            // apart.
            SearchOrderActivity.start(mContext, mViewpager.getCurrentItem())
        }
    }

    private fun postBus(){
        // Every post sends the same filterParm instance that this activity keeps mutating.
        RxBus.getInstance().post(RxBusEvent(EventConfig.ORDER_REFRESH,filterParm))
    }
}
