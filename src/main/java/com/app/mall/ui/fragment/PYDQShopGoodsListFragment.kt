/*
 * Shows a paged goods list for the category id passed under the "id" argument, with three sort
 * options and a switch between a two-column grid and a one-column list. Each request goes through
 * loadData to the presenter with the shared mPageIndex, cid and order. Results return through
 * doList, which estimates a page count and hands off to doSuc. doSuc fills whichever adapter
 * matches adapterType and then advances mPageIndex. A RxBus REFRESH_MALL_DATA event, a sort tap,
 * the empty view or pull-to-refresh restarts loading from page 1.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.widget.LoadMoreFooterView
import com.app.mall.R
import com.app.mall.contract.PYDQShopGoodsListContract
import com.app.mall.presenter.PYDQShopGoodsListPresenter
import com.app.mall.ui.adapter.HDKShopAdapter
import com.app.mall.ui.adapter.HDKShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.mall_fragment_pydq_shop_goods_list.*

open class PYDQShopGoodsListFragment : BaseFragment<PYDQShopGoodsListPresenter>(), PYDQShopGoodsListContract.View {

    override fun doTitleList(list: List<DtkGoodsEntity>) {}

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_pydq_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView(adapterType)
        initOnclick()
    }

    // The subscription runs on the main thread and is disposed at ON_DESTROY; only
    // REFRESH_MALL_DATA events trigger a reload from page 1.
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                if (rxBusEvent.code == EventConfig.REFRESH_MALL_DATA) {
                    isPullFreshOrLoadMore = false
                    refresh()
                }
            }
    }

    override fun createPresenter(): PYDQShopGoodsListPresenter {
        return PYDQShopGoodsListPresenter()
    }

    override fun doList(rows: List<HDKGoodsEntity>?) {
        // A result of 10 or more rows is treated as a full page, so another page is assumed to
        // exist. Example: page 1 with 10 rows gives 3, and load-more stays on; page 2 with 4 rows
        // gives 2, so doSuc ends load-more.
        val totalPageCount = if ((rows?.size ?: 0) >= 10) mPageIndex + 2 else mPageIndex
        doSuc(rows, totalPageCount)
    }

    /**
     * 初始化监听事件
     */
    private fun initOnclick() {
        llCheck1.setOnClickListener {
            // Each tap sets the sort code, updates the highlighting and reloads from page 1.
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // This option toggles between "3" and "2", starting at "3" when another option was
            // active.
            order = if (order == "3") "2" else "3"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // This option toggles between "4" and "5", starting at "4" when another option was
            // active.
            order = if (order == "4") "5" else "4"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llAdapter.setOnClickListener {
            // Switching layout builds a fresh adapter, and initRecyclerView reloads from page 1,
            // so the rows already loaded are not carried over.
            adapterType = !adapterType
            initRecyclerView(adapterType)
        }
    }

    private fun initRecyclerView(adapterType: Boolean) {
        // Throws if the fragment has no arguments; a missing "id" becomes the string "null"
        // through toString.
        cid = arguments!!.getString("id").toString()
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        if (adapterType) {
            rvList.layoutManager = GridLayoutManager(mContext, 2)
            mAdapter = HDKShopAdapter2(null)
            rvList.adapter = mAdapter
            // Load-more requests the current mPageIndex, which doSuc has already advanced past the
            // last page shown.
            mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
            mAdapter.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter.emptyView = emptyView
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            // Both layouts route taps to itemClick, which reads the row from whichever adapter was
            // tapped.
            mAdapter.setOnItemClickListener { adapter, view, position -> itemClick(adapter, view, position) }
            mAdapter.setLoadMoreView(LoadMoreFooterView())
        } else {
            rvList.layoutManager = GridLayoutManager(mContext, 1)
            mAdapter1 = HDKShopAdapter(null)
            rvList.adapter = mAdapter1
            mAdapter1.setOnLoadMoreListener({ loadData() }, rvList)
            mAdapter1.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter1.emptyView = emptyView
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            mAdapter1.setOnItemClickListener { adapter, view, position -> itemClick(adapter, view, position) }
            mAdapter1.setLoadMoreView(LoadMoreFooterView())
        }
        refresh()
    }

    // mAdapter serves the grid (adapterType true) and mAdapter1 the list; only the one matching
    // adapterType receives data in doSuc.
    private var mAdapter = HDKShopAdapter2(null)
    private var mAdapter1 = HDKShopAdapter(null)
    // The next page to request; it is reset to 1 by refresh and incremented after every result.
    private var mPageIndex = 1
    private var cid = ""
    private var order = "1"
    private var adapterType = true //true 双列网格 false 单列列表

    // Colours the active option's label red and the others dark. The red arrow marks which of the
    // two codes of an option is active.
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(ShapeUtil.parseColor(if (type == "1") "#FC0338" else "#FF333333"))
        tvCheck2.setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3") "#FC0338" else "#FF333333"))
        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") "#FC0338" else "#FF333333"))
        imgCheck1.setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck21.setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck22.setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck31.setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck32.setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item's itemid is passed as "id" to the detail route; a null item sends a null id.
        val item = baseQuickAdapter!!.data[position] as HDKGoodsEntity?
        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withString("id", item?.itemid).navigation()
    }

    private fun loadData() {
        // The pull-to-refresh indicator is closed as soon as a request starts, not when its result
        // arrives.
        swipeLayout?.finishRefresh()
        mPresenter?.getGoodsList(mPageIndex, cid, order)
    }

    /**
     * 刷新
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * 处理分页数据
     */
    open fun doSuc(rows: List<HDKGoodsEntity>?, totalPageCount: Int) {
        // Page 1 replaces the rows. Later pages append unless totalPageCount is 0, which replaces
        // them. Null rows on a later page add nothing.
        swipeLayout?.finishRefresh()
        if (adapterType) {
            mAdapter.loadMoreComplete()
            if (mPageIndex == 1) {
                mAdapter.setNewData(rows)
            } else {
                if (totalPageCount == 0) {
                    mAdapter.setNewData(rows)
                } else {
                    if (rows != null)
                        mAdapter.addData(rows)
                }
            }
            // Compares the index before incrementing it, so the page just shown is checked against
            // the estimate; passing false to loadMoreEnd keeps the end footer visible.
            if (mPageIndex++ >= totalPageCount) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            // Same paging logic as above, applied to the one-column adapter.
            mAdapter1.loadMoreComplete()
            if (mPageIndex == 1) {
                mAdapter1.setNewData(rows)
            } else {
                if (totalPageCount == 0) {
                    mAdapter1.setNewData(rows)
                } else {
                    if (rows != null)
                        mAdapter1.addData(rows)
                }
            }
            if (mPageIndex++ >= totalPageCount) {
                mAdapter1.loadMoreEnd(false)
            }
        }

    }

    companion object {

        /**
         * Stores cid under the "id" key that initRecyclerView reads back.
         */
        fun newInstance(cid: String): PYDQShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = PYDQShopGoodsListFragment()
            bundle.putString("id", cid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
