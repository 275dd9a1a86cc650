/*
 * Shows shop goods in a two-column staggered grid that the presenter loads one page at a time.
 * initRecyclerView reads the data type and ad flag from the arguments, gives the type to the
 * presenter, wires the adapter and calls refresh to load page one. The adapter's load-more
 * callback fetches later pages. doDtkList estimates a total page count and passes it to doSuc,
 * which replaces or appends items and advances the presenter's page index. Taps open a detail
 * route chosen by the data type, and an RxBus refresh event reloads from page one.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.presenter.MallChildren1Presenter
import com.app.mall.ui.adapter.DtkGoodsShopAdapterWithAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.ui.widget.LoadMoreFooterView

import kotlinx.android.synthetic.main.mall_fragment_children2.*

class MallChildrenShopGoodsFragment : BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View {

    // Taken from the "type" argument; itemClick sends types 1 and 3 to the Dtk detail route and
    // every other value to the Hdk route.
    private var dataType = 1
    // Passed to the presenter on every page request.
    private var needShowAd = false
    private val mAdapter = DtkGoodsShopAdapterWithAd()

    companion object {
        // The argument keys here must match the ones initRecyclerView reads.
        fun newInstance(type: Int, needShowAd: Boolean): MallChildrenShopGoodsFragment {
            val fragment = MallChildrenShopGoodsFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("BOOLEAN_TYPE", needShowAd)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_children2
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun createPresenter(): MallChildren1Presenter {
        // The data source type is not set here; initRecyclerView assigns it before the first load.
        return MallChildren1Presenter(0, "")
    }

    // Page 1, or a totalPage of 0, replaces the list; other pages are appended. pageIndex is then
    // incremented, so it always names the next page to request.
    private fun doSuc(list: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>, totalPage: Int) {
        mAdapter.loadMoreComplete()
        if (mPresenter?.pageIndex == 1) {
            mAdapter.setNewData(list)
        } else {
            if (totalPage == 0) {
                mAdapter.setNewData(list)
            } else {
                mAdapter.addData(list)
            }
        }

        if ((mPresenter?.pageIndex ?: 0) >= totalPage) { //如果当前页码大于等于总页码
            mAdapter.loadMoreEnd(false)
        }
        mPresenter?.pageIndex = (mPresenter?.pageIndex ?: 0) + 1
    }

    private fun initRecyclerView() {
        // The ?: 1 fallback applies only when arguments is null; Bundle.getInt returns 0 for a
        // missing key.
        dataType = arguments?.getInt("type") ?: 1
        // This must run before refresh below so the first request uses the right source type.
        mPresenter?.mDataSourceType = dataType
        needShowAd = arguments?.getBoolean("BOOLEAN_TYPE", false) ?: false

        val mLinearLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        mAdapter.setOnLoadMoreListener({
            loadData()
        }, rvList)
        mAdapter.setEnableLoadMore(true)

        // Tapping the empty view retries from page one.
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            refresh()
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())

        rvList.layoutManager = mLinearLayoutManager
        rvList.adapter = mAdapter
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }
        // Runs after the adapter is attached, so the first results land in the bound list.
        refresh()

        // Holds the previous dy. An event is posted when dy changes by more than 1 between
        // callbacks: dy 0 then 5 posts, 5 then 6 does not.
        var distance = 0
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (Math.abs(distance - dy) > 1) {
                    RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.MALL_BOTTOM_GOODS))
                }
                distance = dy
            }
        })
    }
    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (dataType) {
            1, 3 -> {
                // The cast assumes every item is a GoodsEntityWithAd. A null goodsData sends a
                // null id.
                var data = adapter!!.data[position] as GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                        .withString("id", data.goodsData?.goodsId)
                        .navigation()
            }
            else -> {
                var data = adapter!!.data[position] as GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>
                ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                        .withString("id", data.goodsData?.goodsId)
                        .navigation()
            }
        }
    }
    private fun loadData() {
        mPresenter?.getDtkGoodsListPage(needShowAd)
    }
    private fun refresh() {
        // Resetting to page 1 makes doSuc replace the list instead of appending.
        mPresenter?.pageIndex = 1
        mPresenter?.minId = "1"
        loadData()
    }

    // A page of 10 or more items reports two more pages than the current one, so loading
    // continues. A shorter page ends it. For example, on page 2 with 4 items, totalPage is 2, and
    // 2 >= 2 calls loadMoreEnd.
    override fun doDtkList(list: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        doSuc(list, if (list.size >= 10)
            (mPresenter?.pageIndex ?: 0) + 2
        else
            (mPresenter?.pageIndex ?: 0))
    }

    override fun doBrandGoods(rows: PPJXGoodsEntity?) {
    }

    override fun getKittehCoinList(records: MutableList<KittehListEntity>?) {}

    override fun getTenBillionList(returnTotal: MutableList<TenBillionListEntity>?, error: String?) {}

    override fun registerEvent() {
        // Events are delivered on the main thread, and the subscription is disposed at ON_DESTROY.
        // Only REFRESH_MALL_DATA is handled.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(t: RxBusEvent<*>) {
                        when (t.code) {
                            EventConfig.REFRESH_MALL_DATA -> {
                                refresh()
                            }
                        }
                    }
                })
    }
}
