/*
 * Shows the coin balance handed to start, and below it a paged list of coin changes loaded through
 * GoldCoinPresenterImpl. pageIndex is the page to ask for next; the first load and every load-more
 * both send it. onDataSuccess replaces the list for page 1 and appends for later pages. It moves
 * to the next page only after a non-empty page; an empty page tells the adapter that load-more has
 * ended.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import app.module.contract.coin.ComplaintContract
import com.app.mine.R
import com.app.mine.entity.CoinRecordEntity
import com.app.mine.presenter.GoldCoinPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.mine_activity_gold_coin_record.*

/**
 * 喵币明细: the user's cat coins (as the task centre showed them) and their changes, page by page.
 */
class GoldCoinRecordListActivity : BaseAppActivity<GoldCoinPresenterImpl>(), ComplaintContract.ComplaintContractView {

    companion object {
        fun start(context: Context, goldNum: String) {
            context.startActivity(Intent(context, GoldCoinRecordListActivity::class.java).putExtra("goldNum", goldNum))
        }
    }

    // Only onDataSuccess advances it, so a page that fails to load is not skipped and the counter
    // keeps its value.
    private var pageIndex = 1

    private val adapter = object : BaseQuickAdapter<CoinRecordEntity, BaseViewHolder>(R.layout.mine_item_coin_record, null) {
        override fun convert(helper: BaseViewHolder, item: CoinRecordEntity) {
            helper.setText(R.id.tv_name, item.goldChangeCodeName)
            helper.setText(R.id.tv_time, item.createTime)
            // Only changeType 1 counts as a gain; every other value is shown with a minus sign.
            val sign = if (item.changeType == 1) "+" else "-"
            // changeMoney is made a string and passed to the fen-to-yuan helper, and the sign is
            // put in front of its result.
            helper.setText(R.id.tv_money, sign + LocalStringUtils.moneyFenToyuan("" + item.changeMoney))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_gold_coin_record

    override fun createPresenter(): GoldCoinPresenterImpl = GoldCoinPresenterImpl()

    override fun initUIView() {
        super.initUIView()
        setTitleText("喵币明细")
        // Shows whatever string the caller passed to start; nothing here refreshes it.
        tv_gold_num.text = intent.getStringExtra("goldNum")
        rv_list.layoutManager = LinearLayoutManager(mContext)
        rv_list.adapter = adapter
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            mPresenter?.getDatas(pageIndex)
        }, rv_list)
        // The first request uses pageIndex 1; the load-more listener above reuses the same counter
        // for later pages.
        mPresenter?.getDatas(pageIndex)
    }

    override fun onDataSuccess(list: List<CoinRecordEntity>) {
        if (pageIndex == 1) adapter.setNewData(list) else adapter.addData(list)
        if (list.isEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
            pageIndex++
        }
    }
}
