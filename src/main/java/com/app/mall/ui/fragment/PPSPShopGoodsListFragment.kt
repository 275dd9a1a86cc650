/*
 * Shows the brands of one category: a vertical paged list plus a horizontal row of brand logos.
 * initView calls initRecyclerView, which reads the category id, wires refresh and load-more, and
 * fires the first request; it then sets up the logo row and requests its data. Paging uses a
 * cursor: loadData sends nextPageMinId, and doList stores the next cursor the presenter returns.
 * mPageIndex only counts pages, so that doSuc can decide between replacing and appending and when
 * to end loading. Tapping an item in either list opens PPSPShopGoodsListActivity with that item's
 * id and brand name.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PPJXShopGoodsListContract
import com.app.mall.presenter.PPJXShopGoodsListPresenter
import com.app.mall.ui.adapter.PPJXLogoShopAdapter
import com.app.mall.ui.adapter.PPJXShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.widget.EmptyView

import app.ui.widget.LoadMoreFooterView

import kotlinx.android.synthetic.main.mall_fragment_ppjx_shop_goods_list.*

open class PPSPShopGoodsListFragment : BaseFragment<PPJXShopGoodsListPresenter>(), PPJXShopGoodsListContract.View {
    private var mAdapter: PPJXShopAdapter? = null
    // Adapter for the horizontal logo row; it is created in initView after the first list request.
    private var mAdapter1: PPJXLogoShopAdapter? = null

    /**
     * 页码
     */
    private var mPageIndex = 1

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_ppjx_shop_goods_list


    private var cid: String = ""
    // Cursor sent with each request; "1" means start over, and doList replaces it after each page.
    var nextPageMinId: String = "1"

    companion object {
        fun newInstance(cid: String): PPSPShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = PPSPShopGoodsListFragment()
            bundle.putString("id", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initRecyclerView() {
        // Throws if the fragment has no arguments; a missing "id" becomes the text "null" through
        // toString.
        cid = this.arguments!!.getString("id").toString()
        swipeLayout.setOnRefreshListener { refresh() }
        // A single-span grid, so the list shows one column.
        val layoutManager = GridLayoutManager(mContext, 1)
        rvList.setLayoutManager(layoutManager)

        mAdapter = PPJXShopAdapter(null)
        rvList.adapter = mAdapter

        mAdapter?.setOnLoadMoreListener({ loadData() }, rvList)

        mAdapter?.disableLoadMoreIfNotFullPage()

        val emptyView = EmptyView(mContext)
        mAdapter?.setEmptyView(emptyView)
        // Tapping the empty view runs a full refresh.
        emptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter?.setOnItemClickListener { adapter, view, position -> itemClick(adapter, view, position) }
        mAdapter?.setLoadMoreView(LoadMoreFooterView())
        refresh()
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = baseQuickAdapter!!.data[position] as PPJXGoodsEntity?
        ARouter.getInstance().build("/mall/PPSPShopGoodsListActivity")
                .withString("id", bean?.id)
                .withString("id2", bean?.fq_brand_name)
                .navigation()
    }


    private fun loadData() {
        mPresenter?.getShopsList(nextPageMinId, cid)
    }

    private fun refresh() {
        // Both counter and cursor are reset, so doSuc replaces the list instead of appending.
        mPageIndex = 1
        nextPageMinId = "1"
        loadData()
    }

    override fun doList(rows: List<PPJXGoodsEntity>, nextPageMinId: String) {
        // The parameter shadows the field, hence the explicit this.
        this.nextPageMinId = nextPageMinId
        // With 10 or more rows, total is mPageIndex+2, so the check in doSuc keeps load-more open;
        // with fewer, total equals mPageIndex and loading ends. For example, at page 1 with 10
        // rows total is 3, 1>=3 is false and the index becomes 2; with 7 rows total is 1 and 1>=1
        // ends loading.
        this.doSuc(rows, if (rows.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    override fun doShopLogoList(rows: List<PPJXGoodsEntity>) {
        mAdapter1?.setNewData(rows)
    }

    open fun doSuc(rows: List<PPJXGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        swipeLayout.setEnabled(true)
        mAdapter?.loadMoreComplete()
        // The first page replaces the data; later pages append unless the total is 0.
        if (mPageIndex == 1)
            mAdapter?.setNewData(rows)
        else {
            if (totalPageCount === 0)
                mAdapter?.setNewData(rows)
            else
                mAdapter?.addData(rows)
        }
        // Post-increment: the comparison uses the page just shown, then the index advances for the
        // next load.
        if (mPageIndex++ >= totalPageCount) {
            //没有更多数据
            mAdapter?.loadMoreEnd(false)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        this.initRecyclerView()

        mAdapter1 = PPJXLogoShopAdapter(null)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvListH.setLayoutManager(layoutManager)
        rvListH.adapter = mAdapter1
        mAdapter1?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter!!.data[position] as PPJXGoodsEntity?
            ARouter.getInstance().build("/mall/PPSPShopGoodsListActivity")
                    .withString("id", bean?.id)
                    .withString("id2", bean?.fq_brand_name)
                    .navigation()
        }
        // The logo row is requested once for this category; its rows arrive in doShopLogoList.
        mPresenter?.getShopsLOGOList(cid)
    }

    override fun createPresenter(): PPJXShopGoodsListPresenter = PPJXShopGoodsListPresenter()

    override fun doTitleList(list: MutableList<HdkGoodsEntity>) {
    }

    override fun doGoodsList(e: PPJXGoodsEntity) {
    }
}
