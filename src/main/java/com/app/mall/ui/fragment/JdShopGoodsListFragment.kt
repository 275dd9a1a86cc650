/*
 * Shows a paged list of goods in a one- or two-column staggered grid, requesting each page through
 * the presenter and receiving it back in doListWithAd. loadData asks for page mPageIndex, and
 * doSuc fills or extends the adapter, then advances mPageIndex. A refresh resets the page to 1,
 * and load-more requests the next page. Scrolling posts a bus event, and tapping an item opens its
 * detail route with its skuId.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JdShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.JdShopGoodsListPresenter
import com.app.mall.ui.adapter.JdShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.JdGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import kotlinx.android.synthetic.main.mall_fragment_jd_shop_goods_list.*

import app.ui.widget.LoadMoreFooterView

/**
 * @desc 首页 分类 都使用这个 普通的商品列表
 */
class JdShopGoodsListFragment :
    BaseFragment<JdShopGoodsListPresenter>(),
    JdShopGoodsListContract.View {

    override fun doList(rows: List<JdGoodsEntity>) {

    }

    override fun doListWithAd(rows: List<GoodsEntityWithAd<JdGoodsEntity>>) {
        // Fewer than 10 rows marks this page as the last. For example, page 3 with 4 rows passes
        // 3; doSuc then makes mPageIndex 4, and since 4 > 3 load-more ends. Page 3 with 10 rows
        // passes 5, and 4 > 5 is false, so load-more stays open.
        doSuc(rows, if (rows.size < 10) mPageIndex else mPageIndex + 2)
    }


    var needAd = false
    var mAdapter = JdShopAdapter()
    /**
     * Number of the next page to request; doSuc increments it after each result.
     */
    var mPageIndex = 1
    var catId = ""

    override fun doBannerList(list: List<BannerListEntity>?) {

    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }

    companion object {

        /**
         * Only "id" is set, so the style reads as empty and the list uses one column without ads.
         */
        fun newInstance(cat_id: String): JdShopGoodsListFragment {

            val bundle = Bundle()
            val fragment = JdShopGoodsListFragment()
            bundle.putString("id", cat_id)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Style "1" selects the two-column layout; the ad flag is carried under "type".
         */
        fun newInstanceForMainIndex(needAd: Boolean): JdShopGoodsListFragment {

            val bundle = Bundle()
            val fragment = JdShopGoodsListFragment()
            bundle.putString("id", "")
            bundle.putString("id2", "1")
            bundle.putBoolean("type", needAd)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {

        return R.layout.mall_fragment_jd_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        catId = arguments?.getString("id") ?: ""
        val style = arguments?.getString("id2") ?: ""
        needAd = arguments?.getBoolean("type") ?: false

        swipeLayout?.setOnRefreshListener {
            refresh()
        }

        // Style "1" gives two spans; any other value gives one.
        rvList.layoutManager = StaggeredGridLayoutManager(if (style == "1") 2 else 1, StaggeredGridLayoutManager.VERTICAL)

        mAdapter = JdShopAdapter(
            if("1" == style) R.layout.mall_item_mall_jd_shop_double
            else R.layout.mall_item_mall_jd_shop
        )
        rvList.adapter = mAdapter

        // The load-more callback requests the current mPageIndex, which doSuc has already
        // advanced.
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        val empty = EmptyView(mContext)
        mAdapter.emptyView = empty
        // Clears the pull/load flag before refreshing from the empty view.
        empty.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }

        mAdapter.setLoadMoreView(LoadMoreFooterView())

        //自动刷新
        refresh()
        //监听列表的滚动
        var distance = 0
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Compares this callback's dy with the previous one, not a total scroll distance.
                // For example, dy of 0 and then 5 differs by more than 1 and posts the event.
                if (Math.abs(distance - dy) > 1) {
                    RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_BOTTOM_GOODS))
                }
                distance = dy
            }
        })

    }

    /**
     * 对应条目点击事件
     */
    private fun itemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The adapter's data is cast to the ad-wrapped goods type; id is null when goodsData is
        // null.
        val item = baseQuickAdapter!!.data[position] as GoodsEntityWithAd<JdGoodsEntity>
        val id = item.goodsData?.skuId
        ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity")
            .withString("id", id)
            .navigation()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Stops the pull-to-refresh indicator as soon as a request starts, whether it is a refresh
        // or a load-more.
        swipeLayout?.finishRefresh()
        mPresenter?.getGoodsListType(mPageIndex, catId, needAd)
    }

    private fun refresh() {
        // Resetting to page 1 makes doSuc replace the list instead of appending.
        mPageIndex = 1
        loadData()
    }

    /**
     * @param rows           数据
     * @param totalPageCount 总页数
     */
    fun doSuc(
        rows: List<GoodsEntityWithAd<JdGoodsEntity>>,
        totalPageCount: Int
    ) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        //设置数据
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            // A total of 0 on a later page also replaces the data.
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        mPageIndex++
        //加载完毕判断
        if (mPageIndex > totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun doTitleList(list: List<JdGoodsEntity>) {

    }

    override fun doTitleList() {

    }

    override fun createPresenter(): JdShopGoodsListPresenter {

        return JdShopGoodsListPresenter()
    }
}
