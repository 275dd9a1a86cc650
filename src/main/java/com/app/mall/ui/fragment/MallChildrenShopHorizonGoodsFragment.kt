/*
 * Shows goods in a horizontal list and pages through them with the presenter, which calls back
 * into doDtkList with each page of results. refresh() resets the presenter's paging state and
 * requests page 1; doSuc then decides whether load-more stays open and advances pageIndex. Item
 * taps open a goods detail route chosen by dataType, and an RxBus refresh event restarts paging
 * from page 1.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.MallChildren1Contract
import com.app.mall.presenter.MallChildren1Presenter
import com.app.mall.ui.adapter.HorizontalProductAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 商家同款横着滑
 */
class MallChildrenShopHorizonGoodsFragment:BaseFragment<MallChildren1Presenter>(), MallChildren1Contract.View{
    /**
     * Read from the "type" argument; 1 and 3 choose the Dtk detail route in itemClick, and any
     * other value chooses the Hdk route.
     */
    var dataType:Int = 1
    var needShowAd = false
    var mAdapter: HorizontalProductAdapter = HorizontalProductAdapter(null)

    companion object {
        // The argument keys written here must match the ones initView reads back, or the defaults
        // 1 and false apply.
        fun newInstance(dataType: Int, needShowAd:Boolean): MallChildrenShopHorizonGoodsFragment {
            val fragment = MallChildrenShopHorizonGoodsFragment()
            val args: Bundle = Bundle()
            args.putInt("type", dataType)
            args.putBoolean("BOOLEAN_TYPE", needShowAd)
            fragment.arguments = args
            return fragment
        }
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
    }

    /**
     * pageIndex is checked against the total before it is incremented, so it always moves on by
     * one, even on the last page.
     */
    private fun doSuc(rows: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>, totalPageCount: Int) {
        mAdapter.loadMoreComplete()
        if (mPresenter?.pageIndex ?: 0 >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }

        mPresenter?.pageIndex = (mPresenter?.pageIndex ?: 0) + 1
    }


    override fun doDtkList(rows: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        // A page of 10 or more rows keeps load-more open by putting the total two pages ahead. For
        // example, pageIndex 3 with 10 rows gives a total of 5, and 3 >= 5 is false. With 7 rows
        // the total is 3, and 3 >= 3 ends loading.
        val totalPageCount = if (rows.size >= 10) (mPresenter?.pageIndex ?: 0) + 2 else mPresenter?.pageIndex ?: 0
        doSuc(rows, totalPageCount)
    }

    override fun getTenBillionList(data: MutableList<TenBillionListEntity>?, s: String?) {

    }

    override fun getKittehCoinList(list: MutableList<KittehListEntity>?) {

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_children2
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Falls back to 1 and false when the fragment was created without newInstance.
        dataType = arguments?.getInt("type", 1) ?: 1
        needShowAd = arguments?.getBoolean("BOOLEAN_TYPE", false) ?: false
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The layout manager must be set before the adapter so the list lays out horizontally.
        view!!.findViewById<RecyclerView>(R.id.rvList)?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rvList)?.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }
        refresh()
    }

    private fun itemClick(adapter: BaseQuickAdapter<Any, out BaseViewHolder?>?, view: View?, position: Int) {
        if (dataType == 1 || dataType == 3) {
            // The cast assumes every adapter item is a GoodsEntityWithAd; a null goodsId is passed
            // on as a null "id" extra.
            val entity = adapter!!.data[position] as GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", entity.goodsData?.goodsId).navigation()
        } else {
            val entity = adapter!!.data[position] as GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>
            ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                    .withString("id", entity.goodsData?.goodsId).navigation()
        }
    }


    private fun loadData() {
        // needShowAd is passed through, so the presenter decides whether ad entries are mixed into
        // the page.
        mPresenter?.getDtkGoodsListPage(needShowAd)
    }


    private fun refresh() {
        // Paging state is reset before loading so a refresh always starts again from the first
        // page.
        mPresenter?.pageIndex = 1
        mPresenter?.minId = "1"
        loadData()
    }

    override fun createPresenter(): MallChildren1Presenter {
        return MallChildren1Presenter(0, "")
    }


    override fun registerEvent() {
        // Events are delivered on the main thread, and the subscription is disposed at ON_DESTROY.
        // Only REFRESH_MALL_DATA is handled; every other event code is ignored.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`<ObservableSubscribeProxy<RxBusEvent<*>>>(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { event ->
                    when (event.code) {
                        EventConfig.REFRESH_MALL_DATA -> refresh()
                    }
                }
    }
}
