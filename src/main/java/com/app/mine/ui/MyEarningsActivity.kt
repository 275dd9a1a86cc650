/*
 * Shows the user's earnings: each tab picks a period and asks the presenter for data, and the
 * presenter's callbacks (doEarnings, doList, doIsComissionStatic, doIsUserInfo) fill the money
 * fields, the earnings list, the pie chart and three commission slots. incomeDataList feeds the
 * vertical list, which is collapsed to three rows or expanded to all of them. entityList keeps the
 * last platform rows, so picking a platform in the horizontal list redraws the slots through
 * getView1 without a new request. mIndex ties that selection to the platform codes in typeNames1,
 * and doList also reads it.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.ui.widget.CommonDialogBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyEarningsContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.EarningsEntity
import com.app.mine.presenter.MyEarningsPresenter
import com.app.mine.ui.adapter.EarningsAdapter
import com.app.mine.ui.adapter.EarningsTitleAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PieModel
import com.frame.core.entity.UserInfo
import com.frame.core.widget.PieChartView
import kotlinx.android.synthetic.main.mine_activity_my_earnings.*

class MyEarningsActivity : BaseAppActivity<MyEarningsPresenter>(), MyEarningsContract.View {

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_my_earnings

    // Index into typeNames1 for the selected platform; set by clicks in the horizontal list and
    // reset to 0 by each doEarnings.
    private var mIndex:Int=0

    private var userInfo: UserInfo? = null

    private var mTitles: Array<String> = arrayOf("今日", "昨日", "七天", "本月", "上月")

    private var mAdapter = EarningsAdapter(null)

     private var mChatRightAdapter = EarningsTitleAdapter(null)


    // Starts as seven empty placeholders; doEarnings replaces it with the returned rows.
    private var incomeDataList: MutableList<EarningsEntity>? = mutableListOf()

    // Copy of the last non-empty doList result, read by getView1 when the platform selection
    // changes.
    private var entityList = mutableListOf<EarningsEntity>()

    // Platform codes compared with each row's pltType; the selected code is typeNames1[mIndex].
    private val typeNames1 = arrayOf(
        "TAOBAO",// 淘宝
        "PDD",   //拼多多
        "JD",    //京东
        "WPH",   //唯品会
        "SN",    //苏宁
        "DM",
        "EL"     //饿了么
    )

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("我的收益")
        onClickListener()
        // The listener is registered before the tabs exist, so adding the first tab, which
        // TabLayout selects, already fires onTabSelected and sends the first request for period 0.
        for (i in mTitles.indices) {
            mTabLayout.addTab(mTabLayout.newTab())
            mTabLayout.getTabAt(i)?.text = mTitles[i]
        }
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // User info is requested on every resume, so the balance and the pay-password flag used by
        // the withdraw button are reloaded each time.
        mPresenter?.getUserInfo()
    }

    private fun initRecyclerView() {
        pieChartView.setData(null)
        pieChartView.refresh()
        //收益
        for (i in 0..6) {
            val entity = EarningsEntity ()
            incomeDataList?.add(entity)
        }
        // Vertical scrolling is turned off for this list.
        val linearLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvList.layoutManager = linearLayoutManager
        rvList.adapter = mAdapter
        // Collapsed state at start: only the first three placeholders are shown.
        mAdapter.setNewData(incomeDataList?.subList(0, 3))

        rvList1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,  false)
        rvList1.adapter = mChatRightAdapter
        mChatRightAdapter.setSelect(0)
        mChatRightAdapter.setNewData(incomeDataList)
    }

    private fun onClickListener(){
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tvType.text = "${mTitles[tab.position]}总收益："
                // The tab position doubles as the period index sent to the presenter, for example
                // 2 for the third title.
                mPresenter?.selectUserSubCommissionStatic(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        //查看更多
        tvMore.setOnClickListener {
            // Expanding shows every row in incomeDataList, and tvNotMore then collapses it again.
            tvMore.visibility= setGone(false)
            tvNotMore.visibility= setGone(true)
            mAdapter.setNewData(incomeDataList)
        }

        tvNotMore.setOnClickListener {
            tvMore.visibility= setGone(true)
            tvNotMore.visibility= setGone(false)
            // minOf keeps subList in range for short lists; a list of 2 rows gives subList(0, 2).
            mAdapter.setNewData(incomeDataList?.let { it.subList(0, minOf(3, it.size)) })
        }

        mChatRightAdapter.setOnItemClickListener { _, _, position ->
            mChatRightAdapter.setSelect(position)
            // Remembered so that a later doList fills the slots for this platform.
            mIndex=position
            getView1(position)
        }
        tvWithdrawInstructions.setOnClickListener {
            // The dialog appears only when both the cached userInfo and the global BaseInfo user
            // report payPassword "0"; in every other case the withdraw route opens.
            if (userInfo?.payPassword == "0"){
                if (BaseInfo.getInstance()?.userInfo?.payPassword  == "0"){
                    CommonDialogBuilder(mContext).create()
                        .setTitle("温馨提示")
                        .setMessage("您当前尚未设置支付密码,是否去设置支付密码?")
                        .setCancel("",null)
                        .setConfirm("去设置", View.OnClickListener { })
                        .show()
                    return@setOnClickListener
                }
            }
            ARouter.getInstance().build("/mine/WithdrawActivity").navigation()
        }
    }


    /**
     * 收益数据
     */
    @SuppressLint("SetTextI18n")
    override fun doEarnings(rows: List<EarningsEntity>?, num: Int?, money: Int?) {
        // New rows replace the list, and the view returns to the collapsed three-row state.
        incomeDataList = rows as MutableList<EarningsEntity>?
        tvMore.visibility= setGone(true)
        tvNotMore.visibility= setGone(false)
        mAdapter.setNewData(incomeDataList?.let { it.subList(0, minOf(3, it.size)) })
        // Amounts arrive in cents and are divided by 100, so money 12345 shows as "¥123.45".
        tvMoney.text = "¥"+"${String.format("%.2f",(money?.toDouble()?.div(100)))}"//收益总额
        tvNum.text = "$num"//订单量

        //饼图
        val mData = ArrayList<PieModel>()
        val pieRows = rows.orEmpty()
        for (i in pieRows.indices){
            // Each row with a positive commission becomes a slice sized commission / money, so 250
            // of 1000 gives 0.25; the colour comes from the row index, so skipped rows leave gaps
            // in the colour order.
            if (pieRows[i].commission > 0 && money != null){
                val h = pieRows[i].commission.toDouble() / money.toDouble()
                val piModel = PieModel(PieChartView.colors[i], h.toFloat())
                mData.add(piModel)
            }
        }
        pieChartView.setData(mData)
        pieChartView.invalidate()
        // A new period resets the platform to the first code and redraws the three slots from
        // entityList.
        mChatRightAdapter.setSelect(0)
        mIndex = 0
        getView1(0)
    }

    /**
     * 获取本月及上月结算收益
     */
    @SuppressLint("SetTextI18n")
    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {
        // Both monthly figures are in cents and are shown divided by 100.
        thisMonth.text = "¥"+"${String.format("%.2f",(entity?.thisMonth?.toDouble()?.div(100)))}"//本月预估收益
        lastMonthSettle.text = "¥"+"${String.format("%.2f",(entity?.lastMonthSettle?.toDouble()?.div(100)))}"

    }

    /**
     * 获取平台
     */
    override fun doList(list1: List<EarningsEntity>?) {
        entityList.clear()
        // With no rows, the totals and slots are zeroed and the seven placeholders are restored,
        // just as in initRecyclerView.
        if (list1 == null || list1.isEmpty()) {
            pieChartView.setData(null)
            pieChartView.invalidate()
            tvMoney.text = "¥0.00"
            tvNum.text = "0"
            incomeDataList?.clear()
            for (i in 0..6) {
                val entity = EarningsEntity()
                incomeDataList?.add(entity)
            }
            mAdapter.setNewData(incomeDataList?.subList(0, 3))
            tvMore.visibility= setGone(true)
            tvNotMore.visibility= setGone(false)
            getView("1",0,0)
            getView("2",0,0)
            getView("3",0,0)
        } else {
            entityList.addAll(list1)
            // All three slots are zeroed first, then overwritten by the rows whose pltType matches
            // the selected platform.
            listOf("1", "2", "3").forEach { getView(it, 0, 0) }
            for (i in list1.indices) {
                if (list1[i].pltType == typeNames1[mIndex]) {
                    getView(list1[i].comType, list1[i].commission, list1[i].buyNum)
                }
            }
        }
    }

   @SuppressLint("SetTextI18n")
   override fun doIsUserInfo(userInfo: UserInfo?) {
       this.userInfo = userInfo
       // account is a string; a non-numeric value parses to null, and the text is then formatted
       // from null.
       tvBalance.text  = "${String.format("%.2f", this.userInfo?.account?.toDoubleOrNull()?.div(100))}"//账户余额
   }


    override fun createPresenter(): MyEarningsPresenter = MyEarningsPresenter()

     @SuppressLint("SetTextI18n")
     private fun getView(comType: String, commission: Int, buyNum: Int) {
        // comType "1", "2" or "3" selects one of the three display rows; any other value changes
        // nothing.
        when (comType) {
            "1" -> {
                tvMoney1.text = "¥"+"${String.format("%.2f",(commission.toDouble()/100))}"
                tvBuyNum1.text = "$buyNum"
            }
            "2" -> {
                tvMoney2.text = "¥"+"${String.format("%.2f",(commission.toDouble()/100))}"
                tvBuyNum2.text = "$buyNum"
            }
            "3" -> {
                tvMoney3.text = "¥"+"${String.format("%.2f",(commission.toDouble()/100))}"
                tvBuyNum3.text = "$buyNum"
            }
        }
    }

      private fun getView1(position: Int){
          for (i in listOf("1","2","3")) {
              // If the platform has a row for slot i, every row of that platform is written
              // through getView; otherwise only slot i is zeroed.
              if (entityList.isNotEmpty() && entityList.any {it.pltType == typeNames1[position] && it.comType == i}){
                  for (j in entityList.indices) {
                      if (entityList[j].pltType == typeNames1[position]) {
                          getView(entityList[j].comType, entityList[j].commission, entityList[j].buyNum)
                      }
                  }
              }else{
                  getView(i,0,0)
              }
          }
    }

}
