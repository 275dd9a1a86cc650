/*
 * Shows a paged, single-column list of goods for one category id and type, and opens a detail
 * screen when a row is tapped. Loading starts on demand: when the fragment becomes visible with
 * nothing loaded, on a bus event whose payload equals this type, on pull-to-refresh, or at once
 * when type is "1" and cid is empty. The presenter answers through doList, which hands the rows to
 * doSuc. doSuc owns pageIndex and advances it only after a page is applied, so each later request
 * asks for the next page.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.FQBShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.mall_fragment_fqb_shop_goods_list.*

/**
 * 类别
 */
class FQBShopGoodsListFragment : BaseFragment<FQBShopGoodsListPresenter>(), FQBShopGoodsListContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.mall_fragment_fqb_shop_goods_list


    private var isLoad: Boolean = false
    private var isVisibleUser: Boolean = false
    private var mAdapter = FQBShopAdapter(null)
    private var cid: String = ""
    private var type: String = ""

    // Holds the page to request next; it starts at 1 and is reset to 1 before each fresh load.
    private var pageIndex = 1
    override fun createPresenter() = FQBShopGoodsListPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        pageIndex = 1
        initRecyclerView()
        swipeLayout?.setOnRefreshListener { _ ->
            isPullFreshOrLoadMore = false
            pageIndex = 1
            mPresenter?.getGoodsList(cid, type, pageIndex, true)
        }
    }

    private fun initRecyclerView() {
        // Reads the keys written by newInstance; a missing Bundle throws, while a missing key
        // becomes the text "null" through Kotlin's toString on a null String.
        cid = arguments!!.getString("id").toString()
        type = arguments!!.getString("id1").toString()

        val gridLayoutManager = GridLayoutManager(mContext, 1)
        rvList?.layoutManager = gridLayoutManager
        mAdapter = FQBShopAdapter(null)
        // Load-more reuses pageIndex, which doSuc has already moved past the last page shown, so
        // after page 1 is applied this asks for page 2.
        mAdapter.setOnLoadMoreListener({
            mPresenter?.getGoodsList(cid, type, pageIndex, true)
        }, rvList)
        mAdapter.setSelect(type)
        rvList?.adapter = mAdapter
        mAdapter.emptyView = EmptyView(mContext)
        mAdapter.onItemClickListener = (BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            itemClick(adapter, view, i)
        })
        // This is the only load started during setup; other combinations wait for visibility or a
        // bus event.
        if (type == "1" && cid.isEmpty()) {
            mPresenter?.getGoodsList(cid, type, pageIndex, true)
        }
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Treats position as an index into the adapter's data, and passes the row's goodsId to the
        // detail route as "id".
        val datum = baseQuickAdapter!!.data[position] as DtkGoodsEntity?

        val d = ARouter.getInstance()
                .build("/mall/DtkShopGoodsDetailActivity")
                .withString("id", datum?.goodsId)
        d.navigation()

    }

    override fun doList(list: List<DtkGoodsEntity>) {
        // Marking the list as loaded stops setUserVisibleHint and the bus event from asking for
        // the first page again.
        isLoad = true

        swipeLayout?.finishRefresh()
        val isFirstPage = pageIndex == 1
        doSuc(list)

        // Applying the first page (pageIndex 1 before doSuc) on a refresh or first load scrolls
        // back to the top.
        if (isFirstPage){
            rvList?.smoothScrollToPosition(0)

        }

    }

    fun doSuc(rows:List<DtkGoodsEntity>?){
        mAdapter.loadMoreComplete()
        // On the first page the data is replaced even when empty, which lets EmptyView show. Later
        // pages append and advance, for example 2 to 3. A null or empty page leaves pageIndex
        // unchanged and ends load-more.
        if (pageIndex == 1) {
            pageIndex += 1
            mAdapter.setNewData(rows)
        } else {
            if (rows != null && !rows.isEmpty()) {
                pageIndex += 1

                mAdapter.addData(rows)
            } else {

                mAdapter.loadMoreEnd(false)
            }
        }
    }

    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ rxBusEvent ->
                    when (rxBusEvent.code) {
                        // Acts only while visible and before any load. It sets isLoad before the
                        // reply arrives and requests page 1 without resetting pageIndex.
                        EventConfig.FQB_CID_REFRESH -> {
                            val data = rxBusEvent.data as String?
                            if (isVisibleUser && !isLoad) {
                                if (type == data) {
                                    isLoad = true
                                    isPullFreshOrLoadMore = false
                                    mPresenter?.getGoodsList(cid, type, 1, true)
                                }
                            }

                        }
                    }

                })
    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleUser = isVisibleToUser
        // In a ViewPager, this starts the first load the first time the page is shown.
        if (isVisibleUser) {
            if (!isLoad) {
                pageIndex = 1
                isPullFreshOrLoadMore = false
                mPresenter?.getGoodsList(cid, type, pageIndex, true)

            }

        }

    }


    companion object {
        /**
         * Stores cid and type under the keys that initRecyclerView reads back.
         */
        fun newInstance(cid: String, type: String): FQBShopGoodsListFragment {
            val bundle = Bundle()
            val goodsListFragment = FQBShopGoodsListFragment()
            bundle.putString("id", cid)
            bundle.putString("id1", type)
            goodsListFragment.arguments = bundle
            return goodsListFragment
        }
    }
}
