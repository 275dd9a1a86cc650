/*
 * Shows a paged list of goods for the category id passed in the fragment arguments, with three
 * sort tabs and a toggle between a two-column grid and a one-column list. initView builds the
 * RecyclerView and the click handlers. Every reload path sets mPageIndex to 1 and asks the
 * presenter for that page using type and order. The presenter answers through doList, which passes
 * the rows to doSuc. doSuc replaces or appends rows and decides whether more pages can load,
 * writing to whichever adapter adapterType currently selects.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.app.mall.R
import com.app.mall.contract.JXDJShopGoodsListContract
import com.app.mall.presenter.JXDJShopGoodsListPresenter
import com.app.mall.ui.adapter.HDKShopAdapter
import com.app.mall.ui.adapter.HDKShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.HDKGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_jxdj_shop_goods_list.*

import app.ui.widget.LoadMoreFooterView

/**
 * 商品列表页
 */
open class JXDJShopGoodsListFragment : BaseFragment<JXDJShopGoodsListPresenter>(), JXDJShopGoodsListContract.View {

    /**
     * mAdapter serves the grid (adapterType true) and mAdapter1 the list (false). initRecyclerView
     * replaces the active one with a fresh instance on every call.
     */
    @JvmField var mAdapter = HDKShopAdapter2(null)
    @JvmField var mAdapter1 = HDKShopAdapter(null)
    /**
     * Next page to request. refresh resets it to 1 and doSuc advances it after each result, so a
     * load-more call fetches the page after the last one shown.
     */
    @JvmField var mPageIndex = 1
    /**
     * Sort code sent to the presenter. isCheckUI maps it to the highlighted tab and arrow: "1" is
     * the first tab, "2"/"3" the second and "4"/"5" the third.
     */
    @JvmField var order = "1"
    /**
     * Category id, copied from the "id" argument in initRecyclerView.
     */
    @JvmField var type = ""
    @JvmField var adapterType = true

    companion object {
        /**
         * cid is stored under "id". If it is null, getString(...).toString() in initRecyclerView
         * yields the text "null".
         */
        fun newInstance( cid: String?): JXDJShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = JXDJShopGoodsListFragment()
            bundle.putString("id", cid)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * 点击事件
     */
    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // The first tap coming from another tab gives "3", and each further tap alternates
            // between "2" and "3".
            order = if (order == "3") "2" else "3"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // The first tap coming from another tab gives "4", and each further tap alternates
            // between "5" and "4".
            order = if (order == "4") "5" else "4"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llAdapter.setOnClickListener {
            // Rebuilding creates a new, empty adapter and reloads page 1, so rows from the old
            // layout are not carried over.
            adapterType = !adapterType
            initRecyclerView(adapterType)
        }
    }



    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView(adapterType: Boolean) {
        type = arguments!!.getString("id").toString()
        // Pull-to-refresh leaves isPullFreshOrLoadMore unchanged, while the tab and empty-view
        // handlers set it to false first.
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        if (adapterType) {
            val manager = GridLayoutManager(mContext, 2)
            rvList.layoutManager = manager
            mAdapter = HDKShopAdapter2(null)
            rvList.adapter = mAdapter
            // loadData requests the current mPageIndex, which doSuc has already advanced past the
            // last page received.
            mAdapter.setOnLoadMoreListener({
                loadData()
            }, rvList)
            mAdapter.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter.emptyView = emptyView
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
                itemClick(baseQuickAdapter, view, position)
            }
            mAdapter.setLoadMoreView(LoadMoreFooterView())
        } else {
            val manager = GridLayoutManager(mContext, 1)
            rvList.layoutManager = manager
            mAdapter1 = HDKShopAdapter(null)
            rvList.adapter = mAdapter1
            mAdapter1.setOnLoadMoreListener({
                loadData()
            }, rvList)
            mAdapter1.disableLoadMoreIfNotFullPage()
            val emptyView = EmptyView(mContext)
            mAdapter1.emptyView = emptyView
            emptyView.setOnClickListener {
                isPullFreshOrLoadMore = false
                refresh()
            }
            mAdapter1.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
                itemClick(baseQuickAdapter, view, position)
            }
            mAdapter1.setLoadMoreView(LoadMoreFooterView())
        }

        // Loads page 1 into the adapter just attached, both on first setup and after every layout
        // toggle.
        refresh()
    }

    /**
     * type here is the sort code from order, not the category field of the same name.
     */
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(ShapeUtil.parseColor(if (type == "1")
            "#FC0338" else "#FF333333"))
        tvCheck2.setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3")
            "#FC0338" else "#FF333333"))
        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5")
            "#FC0338" else "#FF333333"))

        imgCheck1.setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck21.setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck22.setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck31.setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck32.setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    /**
     * item点击事件 跳转到 商品详情页
     */
    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // itemid falls back to an empty string when the entity or its itemid is null.
        val entity = baseQuickAdapter!!.data[position] as HDKGoodsEntity?
        val itemid = entity?.itemid ?: ""
        RouterManager.Mall.routerToHdkGoodsDet(itemid)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_jxdj_shop_goods_list
    }

    private fun loadData() {
        mPresenter?.getGoodsList(mPageIndex, type, order)
    }

    /**
     * 下拉刷新
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(rows: List<HDKGoodsEntity>) {
        // No total page count is given, so one is estimated. For example, page 1 with 10 rows
        // gives a total of 3, so loading stays open and the index moves to 2. Page 2 with 4 rows
        // gives a total of 2, and 2 >= 2 ends loading.
        doSuc(rows, if (rows.size >= 10) (mPageIndex + 2) else mPageIndex)
    }

    open fun doSuc(rows: List<HDKGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        if (adapterType) {
            mAdapter.loadMoreComplete()
            // Page 1 replaces the whole list. Later pages append, unless the total is 0.
            if (mPageIndex == 1) {
                mAdapter.setNewData(rows)
            } else {
                when (totalPageCount) {// 总页数是0时 直接替换数据
                    0 -> mAdapter.setNewData(rows)
                    else -> mAdapter.addData(rows)
                }
            }
            // The post-increment compares the index of the page just shown, then advances it for
            // the next load-more.
            if (mPageIndex++ >= totalPageCount) {
                mAdapter.loadMoreEnd(false)
            }
        } else {
            mAdapter1.loadMoreComplete()
            if (mPageIndex == 1) {
                mAdapter1.setNewData(rows)
            } else {
                when (totalPageCount) {// 总页数是0时 直接替换数据
                    0 -> mAdapter1.setNewData(rows)
                    else -> mAdapter1.addData(rows)
                }
            }
            if (mPageIndex++ >= totalPageCount) {
                mAdapter1.loadMoreEnd(false)
            }
        }
    }

    /**
     * initRecyclerView runs before the click handlers are attached and already triggers the first
     * load.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView(adapterType)
        initOnclick()
    }

    override fun registerEvent() {
        // Events are handled on the main thread because refresh leads to view updates. The
        // subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                    if (rxBusEvent.code == EventConfig.REFRESH_MALL_DATA) {
                        isPullFreshOrLoadMore = false
                        refresh()
                    }
                })
    }

    override fun createPresenter(): JXDJShopGoodsListPresenter {
        return JXDJShopGoodsListPresenter()
    }
}
