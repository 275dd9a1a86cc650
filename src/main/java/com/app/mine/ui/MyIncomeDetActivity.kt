/*
 * Requests the user's income detail once in onCreate and fills the screen in doIncome. Five totals
 * from data.map go into text views, and data.list replaces the rows of the per-platform adapter.
 * Every amount goes through yuan, which puts ¥ in front of the helper's converted value, while
 * order counts are shown raw with a 单 suffix. Views are looked up by id on each call, not cached.
 */
package com.app.mine.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyIncomeDetContract
import com.app.mine.entity.IncomePlatEntity
import com.app.mine.entity.MyIncomeEntity
import com.app.mine.presenter.MyIncomeDetPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils

/**
 * 收益明细: the user's commission in total (own purchases, team, rewards, settled) and per
 * platform (orders, commission, reward). Amounts arrive in fen.
 */
@Route(path = "/mine/MyEarningsActivity")
class MyIncomeDetActivity : BaseAppActivity<MyIncomeDetPresenter>(), MyIncomeDetContract.View {

    /**
     * Created with no rows; it gets data only from doIncome.
     */
    private val mAdapter = object : BaseQuickAdapter<IncomePlatEntity, BaseViewHolder>(R.layout.mine_item_income_plat, null) {
        override fun convert(helper: BaseViewHolder, item: IncomePlatEntity) {
            helper.setText(R.id.tv_plat, item.pltTypeName)
            helper.setText(R.id.tv_buy_num, "${item.buyNum}单")
            helper.setText(R.id.tv_commission, yuan(item.commission))
            helper.setText(R.id.tv_reward, yuan(item.reward))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_income_det

    override fun createPresenter(): MyIncomeDetPresenter = MyIncomeDetPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("收益明细")
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
        // Sent after the list and adapter are set up, so the answer always finds a list to fill.
        mPresenter?.selectUserIncomeDetail()
    }

    override fun doIncome(data: MyIncomeEntity) {
        // The headline total has no label; the four lines below each carry their own prefix.
        findViewById<TextView>(R.id.tvIncome).text = yuan(data.map.comission)
        findViewById<TextView>(R.id.tvUserIncome).text = "自购佣金：${yuan(data.map.userComission)}"
        findViewById<TextView>(R.id.tvTeamIncome).text = "团队佣金：${yuan(data.map.teamComission)}"
        findViewById<TextView>(R.id.tvReward).text = "奖励：${yuan(data.map.reward)}"
        findViewById<TextView>(R.id.tvSettle).text = "已结算：${yuan(data.map.settleCommission)}"
        // Replaces all rows, so calling doIncome again shows only the latest platforms.
        mAdapter.setNewData(data.list)
    }

    /**
     * Takes an Int, so amounts come as whole fen; e.g. 1234 goes to the helper as "1234" and gets
     * ¥ in front of the result.
     */
    private fun yuan(fen: Int): String = "¥" + LocalStringUtils.moneyFenToyuanWOP(fen.toString())
}
