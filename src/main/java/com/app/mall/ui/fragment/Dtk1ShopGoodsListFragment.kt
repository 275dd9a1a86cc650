/*
 * Shows a two-column grid of goods for one category id, fetched page by page through the presenter
 * and opened in a detail screen on tap. initView reads the id from the arguments before
 * initRecyclerView wires the list and starts the first load. Pull-to-refresh and a tap on the
 * empty view reset to page 1, while load-more raises pageIndex before requesting. The presenter
 * answers through doList, and pageIndex decides whether those rows replace or extend the list.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.RXBDShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

open class Dtk1ShopGoodsListFragment : BaseFragment<FQBShopGoodsListPresenter>(),
    FQBShopGoodsListContract.View {

    companion object {
        /**
         * The id is stored under the "id" key, which initView reads back into mId.
         */
        fun newInstance(id: String): Dtk1ShopGoodsListFragment {
            val args = Bundle()
            val fragment = Dtk1ShopGoodsListFragment()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This instance is replaced in initRecyclerView; listeners are attached only to the
     * replacement.
     */
    var mAdapter = RXBDShopAdapter(null)
    /**
     * The page is 1-based, and doList reads it to choose between replacing and appending, so it
     * must match the page whose rows arrive next.
     */
    var pageIndex = 1
    /**
     * This default is used only until initView overwrites it with the "id" argument.
     */
    var mId = "7"

    private fun getDatas() {
        // The first argument is always empty; the rows come back asynchronously through doList.
        mPresenter?.getGoodsList("", mId, pageIndex)
    }

    override fun createPresenter(): FQBShopGoodsListPresenter {
        return FQBShopGoodsListPresenter()
    }

    private fun initRecyclerView() {
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = gridLayoutManager
        mAdapter = RXBDShopAdapter(null)
        // Load-more bumps the page before fetching, e.g. 1 becomes 2, so the answer goes to
        // addDatas instead of replacing the list.
        mAdapter.setOnLoadMoreListener({
            pageIndex = pageIndex.plus(1)
            getDatas()
        }, requireView().findViewById(R.id.rvList))

        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refresh()
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        // 空布局
        val view = EmptyView(mContext)
        mAdapter.setEmptyView(view)
        // A tap on the empty view clears the base class's isPullFreshOrLoadMore flag before
        // reloading page 1.
        view.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
        // This starts the first load, after mId has been set by initView.
        refresh()
    }

    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the adapter's data; a null entry gives a null id through the safe
        // call.
        val item = adapter!!.data[position] as DtkGoodsEntity?
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", item?.goodsId)
            .navigation()
    }

    private fun refresh() {
        // Resetting to 1 makes the next doList replace the list rather than append to it.
        pageIndex = 1
        getDatas()
    }


    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk2_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // This must run before initRecyclerView, whose refresh sends mId with the first request.
        mId = arguments!!.getString("id").toString()
        initRecyclerView()
    }

    override fun doList(rows: List<DtkGoodsEntity>) {
        // The refresh spinner and the load-more footer are both stopped before the rows are
        // applied.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the data and scrolls back to the top; later pages are appended in place.
        if (pageIndex <= 1) {
            mAdapter.setNewData(rows)
            requireView().findViewById<RecyclerView>(R.id.rvList).smoothScrollToPosition(0)
        } else {
            mAdapter.addDatas(rows)
        }
    }

    /**
     * Title results are not used by this screen.
     */
    override fun doTitleList(list: List<DtkGoodsEntity>) {
    }
}
