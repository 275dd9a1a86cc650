/*
 * Shows goods in a two-column staggered list, fetched page by page through the presenter. initView
 * calls initRecyclerView, which reads the ad flag and makes the first request, and then adds
 * pull-to-refresh. The first load, load-more, a tap on the empty view and pull-to-refresh each set
 * pageIndex and call getData. The presenter replies through doList, which replaces the list for
 * page 1 and appends for later pages. Scrolling posts an RxBus event.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.Dtk2ShopGoodsListContract
import com.app.mall.presenter.Dtk2ShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkGoodsWithAdForLikeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

open class Dtk2ShopGoodsListFragment : BaseFragment<Dtk2ShopGoodsListPresenter>(),
    Dtk2ShopGoodsListContract.View {

    /**
     * Set from the "type" argument in initRecyclerView before the first getData, because every
     * request passes it to the presenter.
     */
    var needAd = false
    var mAdapter = DtkGoodsWithAdForLikeAdapter()
    /**
     * One-based page number. Refresh and a tap on the empty view reset it to 1, and load-more
     * raises it by one.
     */
    var pageIndex = 1

    companion object {
        fun newInstance(): Dtk2ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk2ShopGoodsListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns a fragment whose "type" argument holds needAd, which initRecyclerView later
         * reads.
         */
        fun newInstanceForMainIndex(needAd: Boolean): Dtk2ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk2ShopGoodsListFragment()
            fragment.arguments = args

            val mFragment = Dtk2ShopGoodsListFragment()
            val bundle = Bundle()
            bundle.putBoolean("type", needAd)
            mFragment.arguments = bundle

            return mFragment
        }
    }

    private fun initRecyclerView() {
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // A fragment made by newInstance has no "type" key, so this reads false.
        needAd = arguments?.getBoolean("type") ?: false

        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = gridLayoutManager
        mAdapter = DtkGoodsWithAdForLikeAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter

        // Load-more raises the page before the request, so page 1 becomes 2, and doList then
        // appends the rows instead of replacing them.
        mAdapter.setOnLoadMoreListener({
            pageIndex = pageIndex.plus(1)
            getData()
        }, requireView().findViewById(R.id.rvList))
        val view = EmptyView(mContext)
        mAdapter.setEmptyView(view)
        view.setOnClickListener {
            pageIndex = 1
            isPullFreshOrLoadMore = false
            getData()
        }
        getData()
        var distance = 0
        // Posts a scroll event whenever the vertical scroll step changes by more than one pixel
        requireView().findViewById<RecyclerView>(R.id.rvList)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, dy values of 5 and then 5 post nothing, while 5 and then 8 post
                // once.
                if(Math.abs(distance - dy) > 1) RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_BOTTOM_GOODS))
                distance = dy
            }
        })
    }


    override fun doList(rows: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Both progress indicators are stopped first. Page 1 replaces the whole list, and any
        // later page adds its rows to the end.
        if (pageIndex < 2) {
            mAdapter.setNewData(rows)
        } else {
            mAdapter.addData(rows)
        }
    }

    fun getData() {
        mPresenter?.getGoodsList(pageIndex, needAd)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk2_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
            ?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Refreshing restarts at page 1, so the reply replaces the list.
                    pageIndex = 1
                    getData()
                }
            })
    }

    fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entityWithAd =
            adapter!!.data[position] as GoodsEntityWithAd<DtkGoodsEntity>
        // Entries of item type 2 do nothing when tapped. Other entries open the detail screen with
        // their goodsId.
        if (entityWithAd.itemType == 2) {
            return
        }
        val item = entityWithAd.goodsData
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", item.goodsId)
            .navigation()
    }

    override fun createPresenter(): Dtk2ShopGoodsListPresenter {
        return Dtk2ShopGoodsListPresenter()
    }
}
