/*
 * Loads the user's rewards once and filters them locally. doRewards keeps the full list, builds
 * the three counter items and selects the first. select marks one counter and gives the list
 * adapter the matching subset of rewards. Switching counters therefore needs no new request.
 */
package com.app.mine.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyIncomeDetContract
import com.app.mine.entity.RewardDetailEntity
import com.app.mine.entity.RewardDetailItemEntity
import com.app.mine.presenter.RewardDetailPresenter
import com.app.mine.ui.adapter.RewardDetailItemAdapter
import com.app.mine.ui.adapter.RewardDetailListAdapter
import com.frame.common.base.BaseAppActivity

/**
 * 奖励明细: the user's rewards (the "id" extra names the reward task, or none for all). The items
 * on top count all, valid and expired (status 3) rewards; picking one shows those.
 */
@Route(path = "/mine/RewardDetailActivity")
class RewardDetailActivity : BaseAppActivity<RewardDetailPresenter>(), MyIncomeDetContract.RewardView {

    private val itemAdapter by lazy { RewardDetailItemAdapter(this, null) }
    private val listAdapter by lazy { RewardDetailListAdapter(this, null) }
    /**
     * Empty until doRewards runs; select filters only this stored copy.
     */
    private var rewards: List<RewardDetailEntity> = listOf()

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_reward_detail

    override fun createPresenter(): RewardDetailPresenter = RewardDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("奖励明细")
        val rvItems = findViewById<RecyclerView>(R.id.rvItems)
        rvItems.layoutManager = GridLayoutManager(this, 3)
        rvItems.adapter = itemAdapter
        itemAdapter.setOnItemClickListener { _, _, position -> select(position) }
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = listAdapter
        // With no "id" extra, null is passed to the presenter.
        mPresenter?.selectUserRewardDetailList(intent.getStringExtra("id"))
    }

    override fun doRewards(list: List<RewardDetailEntity>) {
        rewards = list
        // Expired means exactly status 3; every other status counts as valid. E.g. statuses 1, 3,
        // 3, 2 give 全部 4, 有效 2, 已失效 2.
        val expired = list.count { it.status == 3 }
        itemAdapter.setNewData(mutableListOf(
            RewardDetailItemEntity("全部", "${list.size}"),
            RewardDetailItemEntity("有效", "${list.size - expired}"),
            RewardDetailItemEntity("已失效", "$expired")))
        // Each load resets the selection to 全部, even if another counter was chosen before.
        select(0)
    }

    private fun select(position: Int) {
        // Sets the flag on the chosen item, clears the others, then redraws the whole grid.
        itemAdapter.data.forEachIndexed { i, item -> item.isSelected = i == position }
        itemAdapter.notifyDataSetChanged()
        // Positions 1 and 2 split the list on the same status 3 test, so their sizes add up to the
        // size shown at position 0.
        listAdapter.setNewData(when (position) {
            1 -> rewards.filter { it.status != 3 }
            2 -> rewards.filter { it.status == 3 }
            else -> rewards
        })
    }
}
