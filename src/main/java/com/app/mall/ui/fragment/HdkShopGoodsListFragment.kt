/*
 * Shows the goods of one category, whose id comes from the fragment arguments, in a two-column
 * grid with pull-to-refresh and paged load-more. refresh resets the page counter to 1, and
 * loadData asks the presenter for that page. The presenter answers through doList, which estimates
 * a total page count and passes it to doSuc, which replaces or appends rows and advances the
 * counter. A REFRESH_MALL_DATA bus event also restarts paging, and scrolling posts
 * MALL_BOTTOM_GOODS events. Tapping an item opens the detail list screen and, a second later,
 * broadcasts the loaded list with its page and position.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListPresenter
import com.app.mall.ui.adapter.DQShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mall_fragment_hdk_shop_goods_list.*

open class HdkShopGoodsListFragment : BaseFragment<HdkShopGoodsListPresenter>(), HdkShopGoodsListContract.View {
    companion object {
        /**
         * Stores the category id under "id". initRecyclerView reads it back with a non-null
         * assertion, so a fragment built without arguments fails there.
         */
        fun newInstance(cid: String): HdkShopGoodsListFragment {
            val b = Bundle()
            val fragment = HdkShopGoodsListFragment()
            b.putString("id", cid)
            fragment.arguments = b
            return fragment
        }
    }

    var mAdapter = DQShopAdapter(null)
    // Holds the page to request next. doSuc increments it after each response, so once page 1 has
    // arrived it holds 2.
    var mPageIndex = 1
    var cid = ""
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_hdk_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mPresenter?.initContext(mActivity)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The string template turns a missing "id" into the text "null" rather than a null value.
        cid = "${arguments!!.getString("id")}"
        swipeLayout.setOnRefreshListener { refresh() }
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        mAdapter = DQShopAdapter(null)
        rvList.adapter = mAdapter
        // Reaching the end of the list calls loadData with mPageIndex as doSuc left it, so no
        // increment happens here.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        val mEmptyView = EmptyView(mContext)
        mAdapter.emptyView = mEmptyView
        mEmptyView.setOnClickListener { refresh() }
        mAdapter.setOnItemClickListener { adapter, view, position -> itemClick(adapter, view, position) }
        mAdapter.loadMoreView = LoadMoreFooterView()
        refresh()
        // Holds the previous dy; the listener captures it, so the value carries over from one
        // scroll callback to the next.
        var distance = 0
        // Posts a bus event whenever the vertical scroll delta changes by more than 1
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (Math.abs(distance - dy) > 1) {
                    RxBus.getInstance().post(RxBusEvent(EventConfig.MALL_BOTTOM_GOODS))
                }
                distance = dy
            }
        })
    }


    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = baseQuickAdapter!!.data[position] as HdkGoodsEntity?
        ARouter.getInstance()
                .build("/mall/HdkShopGoodsDetailListActivity")
                .withSerializable("id", cid)
                .navigation()
        // After a 1s delay, posts the list as JSON together with "page-position"
        Handler().postDelayed({
            // mPageIndex is read when the delayed block runs, after doSuc has already advanced it.
            // For example, tapping the fourth item once page 1 has loaded gives "2-3".
            RxBus.getInstance().post(RxBusEvent(EventConfig.DOU_QUN_LIST,
                    Gson().toJson(baseQuickAdapter.data),
                    "$mPageIndex-${position}"))
        }, 1000)
    }

    override fun doHdkOutUrl(entity: String) {
    }

    override fun registerEvent() {
        // Listens on the shared bus until ON_DESTROY. Only REFRESH_MALL_DATA is handled: it clears
        // isPullFreshOrLoadMore and reloads from page 1.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    when (it.code) {
                        EventConfig.REFRESH_MALL_DATA -> {
                            isPullFreshOrLoadMore = false
                            refresh()
                        }
                    }
                }
    }

    private fun loadData() {
        mPresenter?.getList(mPageIndex, cid)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(rows: MutableList<HdkGoodsEntity>?) {
        // A full page of 10 items means more pages may follow
        val mPages = if ((rows?.size ?: 0) >= 10) mPageIndex + 2 else mPageIndex
        // On page 1, 10 rows give a total of 3, so load-more stays open. 7 rows give a total of 1,
        // so doSuc ends loading.
        doSuc(rows, mPages)
    }

    // Only doList in this class calls it. Because it is open, a subclass may override how rows and
    // the page total are applied.
    open fun doSuc(rows: MutableList<HdkGoodsEntity>?, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // The first page always replaces the adapter data, so a refresh clears earlier pages.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                if (rows != null) {
                    mAdapter.addData(rows)
                }
            }
        }

        // Compares the old page index and then increments it. With a total of 3, page 1 leaves
        // loading open and mPageIndex becomes 2. With a total of 1, loadMoreEnd is called and the
        // index still moves to 2.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun createPresenter(): HdkShopGoodsListPresenter {
        return HdkShopGoodsListPresenter()
    }
}
