/*
 * Shows one category's goods in a two-column grid and pages through them via the presenter's
 * getGoodsList. initView builds the list and calls refresh, which resets to page 1 and asks the
 * presenter; its doList callback works out a page total and passes it to doSuc, which replaces or
 * appends rows and advances the page. Pull-to-refresh, tapping the empty view and a
 * REFRESH_MALL_DATA bus event all restart at page 1, while scrolling to the end requests the next
 * page. Tapping an item opens a detail screen with that item's itemid.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import app.ui.widget.LoadMoreFooterView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.GYZQShopGoodsListContract
import com.app.mall.presenter.GYZCShopGoodsListPresenter
import com.app.mall.ui.adapter.HDKShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_gyzc_shop_goods_list.*

open class GYZCShopGoodsListFragment : BaseFragment<GYZCShopGoodsListPresenter>(),
    GYZQShopGoodsListContract.View {

    var mAdapter: HDKShopAdapter2 = HDKShopAdapter2(null) //商品列表适配
    // Page to request next; doSuc advances it after each result.
    var mPageIndex = 1
    var cid = ""
    override fun doTitleList(list: List<DtkGoodsEntity>) {
    }

    companion object {
        /**
         * Stores cid under "id", which initRecyclerView reads back.
         */
        fun newInstance(cid: String): GYZCShopGoodsListFragment {
            val args = Bundle()
            val fragment = GYZCShopGoodsListFragment()
            args.putString("id", cid)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initRecyclerView() {
        // The template turns a missing "id" into the text "null", never a null value.
        cid = "${arguments!!.getString("id")}"
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        val layoutManager = GridLayoutManager(mContext, 2)
        rvList.layoutManager = layoutManager
        // Replaces the field's initial adapter, so listeners attach to the one bound to rvList.
        mAdapter = HDKShopAdapter2(null)
        mAdapter.run {
            rvList.adapter = this
            setOnLoadMoreListener({ loadData() }, rvList)
            disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            setEmptyView(emptyView)
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            setOnItemClickListener { adapter, view, position ->
                itemClick(adapter, view, position)
            }
            setLoadMoreView(LoadMoreFooterView())
        }

        refresh()
    }

    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The nullable cast lets a null row pass a null id, not throw.
        val data = adapter!!.data[position] as HDKGoodsEntity?
        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
            .withString("id", data?.itemid).navigation()
    }

    /**
     * 加载列表
     */
    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex, cid)
    }

    /**
     * 刷新
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(rows: List<HDKGoodsEntity>) {
        // Without a server total, a page of at least 10 rows is taken to mean more remain.
        // Example: page 1 with 10 rows gives 3, so loading continues; page 2 with 4 rows gives 2,
        // and 2 >= 2 ends loading.
        var count = mPageIndex
        if (rows.size >= 10) {
            count += 2
        }
        doSuc(rows, count)
    }

    open fun doSuc(rows: List<HDKGoodsEntity>, totalPageCount: Int) {
        // Stops if the view is already gone when the result arrives.
        if (swipeLayout == null) return
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the list; later pages append, unless the total is 0, which replaces.
        when (mPageIndex) {
            1 -> mAdapter.setNewData(rows)
            else -> if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        // Post-increment compares the page just shown, then moves to the next one.
        if (mPageIndex++ >= totalPageCount) {
            // Shows the end footer so no further load-more is triggered.
            mAdapter.loadMoreEnd(false)
        }
    }


    override fun getFragmentLayoutId(): Int {

        return R.layout.mall_fragment_gyzc_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()

    }

    override fun createPresenter(): GYZCShopGoodsListPresenter {
        return GYZCShopGoodsListPresenter()
    }

    override fun registerEvent() {
        // Handled on the main thread; disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    EventConfig.REFRESH_MALL_DATA -> {
                        // Clears the flag before refreshing, as the empty-view click does.
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                }
            }
    }
}
