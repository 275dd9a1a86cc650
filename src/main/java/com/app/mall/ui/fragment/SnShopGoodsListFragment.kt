/*
 * Shows a paged, vertically scrolling list of goods for one category code and type, and opens a
 * detail screen when an item is tapped. newInstance stores the code and type in the fragment
 * arguments. initRecyclerView reads them, wires pull-to-refresh, load-more and the empty view,
 * then calls refresh. Each request goes through loadData with mPageIndex. The presenter answers
 * through doList, which filters the rows and passes them to doSuc to replace or append them and
 * advance the page counter.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.SnShopGoodsListPresenter
import com.app.mall.ui.adapter.SnShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.widget.EmptyView

import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mall_fragment_sn_shop_goods_list.*

/**
 * 分类商品列表
 */
class SnShopGoodsListFragment : BaseFragment<SnShopGoodsListPresenter>(),
    SnShopGoodsListContract.View {

    companion object {
        /**
         * The keys "id" and "id1" must match the ones initRecyclerView reads back.
         */
        fun newInstance(jxCode: String, type: Int): SnShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = SnShopGoodsListFragment()
            bundle.putString("id", jxCode)
            bundle.putInt("id1", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mAdapter: SnShopAdapter = SnShopAdapter(null)
    var mPageIndex: Int = 1
    var type: Int = 1
    var childCategoryCode: String = ""

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_sn_shop_goods_list

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun createPresenter(): SnShopGoodsListPresenter {
        return SnShopGoodsListPresenter()
    }

    private fun initRecyclerView() {
        // Arguments must already be set by newInstance, or the !! throws; a missing string becomes
        // the text "null" through toString.
        childCategoryCode = arguments!!.getString("id").toString()
        type = arguments!!.getInt("id1")
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        val layoutManager = LinearLayoutManager(mContext)
        rvList.layoutManager = layoutManager
        mAdapter = SnShopAdapter(null)
        rvList.adapter = mAdapter
        // Load-more calls loadData without resetting mPageIndex, so it requests the page number
        // that doSuc last advanced to.
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        // The tap passes the commodity and supplier codes to the detail route; both are null when
        // the item has no commodityInfo.
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
                val item = baseQuickAdapter.data[position] as SnGoodsEntity?
                ARouter.getInstance()
                    .build("/mall/SnShopGoodsDetailActivity")
                    .withString("id", item?.commodityInfo?.commodityCode)
                    .withString("id1", item?.commodityInfo?.supplierCode)
                    .navigation()
            }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        refresh()
    }

    private fun loadData() {
        swipeLayout?.finishRefresh()
        mPresenter?.getGoodsListType(mPageIndex, childCategoryCode, type)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doBannerList(list: List<BannerListEntity>?) {

    }

    override fun doTitleList(list: List<SnGoodsEntity>) {

    }

    override fun doTitleList() {

    }

    override fun doGridRules(gridListEntity: GoodsRulesEntity?) {

    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doList(rows: List<SnGoodsEntity>) {
        mAdapter.setSelect(type)
        // A page of 10 or more rows is taken to mean that more pages exist. The count is made
        // before filtering, so a page thinned by the price filter still lets loading continue.
        var hasNextPage: Boolean = rows.size >= 10
        val goodsList: ArrayList<SnGoodsEntity> = ArrayList()
        for (row in rows) {
            // Keeps a row only if it has at least one of the two prices.
            if (!row.commodityInfo.commodityPrice.isNullOrEmpty() || !row.commodityInfo.snPrice.isNullOrEmpty())
                goodsList.add(row)
        }
        // If more pages exist, the total is set above the current page so loadMoreEnd is skipped.
        // For example, a full page 3 gives 5 > 3, while a short page 3 gives 3 <= 3, which ends
        // load-more.
        var totalPageCount: Int = if (hasNextPage) mPageIndex + 2 else mPageIndex
        doSuc(goodsList, totalPageCount)
    }

    fun doSuc(rows: List<SnGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the data, as after a refresh. Later pages are appended, except when
        // totalPageCount is 0, which replaces the data.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        if (totalPageCount <= mPageIndex) {
            mAdapter.loadMoreEnd()
        }
        // The counter moves on only after a successful page, so the next load-more asks for the
        // following page; refresh resets it to 1.
        mPageIndex++
    }
}
