/*
 * Single-column list of DtkGoodsEntity with pull-to-refresh and load-more paging. mPageIndex is
 * the state shared by the whole cycle: refresh resets it to 1, loadData asks the presenter for
 * that page, and the presenter answers through doList. doList estimates a total page count and
 * passes it to doSuc. doSuc replaces the data on page 1 or appends it on later pages, advances the
 * page, and ends load-more once the page passes the estimate. Tapping an item opens the Dtk detail
 * screen.
 */
package com.app.mall.ui

import app.ui.widget.LoadMoreFooterView
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JHSShopGoodsListContract
import com.app.mall.presenter.JHSShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView
import kotlinx.android.synthetic.main.mall_activity_goods_list_jhs.*

/**
 * 聚划算 列表
 */

@Route(path = "/mall/JHSShopGoodsListActivity")
class JHSShopGoodsListActivity : BaseAppActivity<JHSShopGoodsListPresenter>(),
    JHSShopGoodsListContract.View {

    // The next page to request. It starts at 1 and is incremented only in doSuc after each
    // response.
    private var mPageIndex = 1
    // This adapter is never attached to the list. initRecyclerView replaces it before any data
    // arrives.
    private var mAdapter: DtkShopAdapter = DtkShopAdapter(null)

    private fun initOnclick() {

    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_jhs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initOnclick()

        initRecyclerView()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): JHSShopGoodsListPresenter {
        return JHSShopGoodsListPresenter()
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        // 下拉刷新
        swipeLayout.setOnRefreshListener { refresh() }

        // A span count of 1 makes the grid a single vertical column.
        val layoutManager = GridLayoutManager(mContext, 1)
        rvList.layoutManager = layoutManager

        mAdapter = DtkShopAdapter(null)
        rvList.adapter = mAdapter

        // 加载更多
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        // This BRVAH call only works once the adapter is bound to rvList, which is why it follows
        // the setAdapter above.
        mAdapter.disableLoadMoreIfNotFullPage()

        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            // Clears the base class's isPullFreshOrLoadMore flag before retrying from the empty
            // view.
            isPullFreshOrLoadMore = false
            refresh()
        }

        // item 点击
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }

        // 加载更多样式
        mAdapter.setLoadMoreView(LoadMoreFooterView()) // 加载更多的 视图

        // 下拉刷新
        refresh()
    }

    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast is needed because the generic BaseQuickAdapter exposes untyped data. adapter!!
        // throws if the click arrives without an adapter.
        val entity = adapter!!.data[position] as DtkGoodsEntity?
        ARouter.getInstance()
            .build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", entity?.goodsId)
            .navigation()
    }

    // 下拉刷新
    private fun refresh() {
        // Restarting at page 1 makes doSuc replace the list instead of appending to it.
        mPageIndex = 1

        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // If mPresenter is null, nothing is requested and no indicators are stopped.
        mPresenter?.getGoodsList(mPageIndex)
    }

    /**
     * 成功
     */
    private fun doSuc(rows: List<DtkGoodsEntity>?, totalPageCount: Int) {
        // Both the refresh and the load-more indicators are stopped first, whichever action
        // triggered the load.
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()

        // The first page always replaces the content, which also clears rows left over from before
        // a refresh.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0)
                mAdapter.setNewData(rows)
            else
                mAdapter.addData(rows!!)
        }

        // The index advances after every response, so the next loadData fetches the following
        // page.
        mPageIndex++

        if (mPageIndex > totalPageCount) {
            // With false, BRVAH keeps the "no more data" footer visible instead of hiding it.
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun doList(rows: List<DtkGoodsEntity>) {
        val size = rows.size
        // Compares the row count with the page number, not with a page size. Example: on page 1
        // with 10 rows, 10 >= 1 gives 3, and the page becomes 2, so load-more stays on. On page 5
        // with 3 rows, 3 < 5 gives 5, and the page becomes 6 > 5, so load-more ends. An empty
        // first page gives 1, which ends it at once.
        val totalPageCount = if (size >= mPageIndex) mPageIndex + 2 else mPageIndex
        doSuc(rows, totalPageCount)
    }
}
