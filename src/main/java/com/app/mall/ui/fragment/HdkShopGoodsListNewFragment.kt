/*
 * Shows goods in a two-column grid that is paged by a string cursor instead of a page number.
 * onRefresh sets the cursor to "1", and getData passes the cursor to the presenter. The
 * presenter's reply to doList carries the next cursor along with the rows. The cursor held when
 * the reply arrives decides whether the rows replace or extend the list, so minId may only be
 * updated after that check. Tapping an item opens the detail screen for that item's itemid.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListNewPresenterImpl
import com.app.mall.ui.adapter.HDKShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.HDKGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.widget.EmptyView

import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.layout_hdk_new.*

class HdkShopGoodsListNewFragment :BaseFragment<HdkShopGoodsListContract.PresenterNew>(), HdkShopGoodsListContract.ViewNew {
    var mAdapter:HDKShopAdapter2?=null
    // Cursor for the next request; "1" marks the first batch.
    var minId="1"
    // The minId received here becomes the cursor for the next getData call. A batch requested with
    // cursor "1" replaces the list and any other batch appends.
    override fun doList(minId:String,dataList: List<HDKGoodsEntity>) {
        swipeLayout.finishRefresh()
        // Reads the stored cursor before it is overwritten below, so a reply to a refresh replaces
        // the list.
        when(this.minId){
            "1"->{
                mAdapter?.setNewData(dataList)
            }else->{
            mAdapter?.addData(dataList)
            }
        }
        this.minId=minId
        mAdapter?.loadMoreComplete()
        // A batch of fewer than 10 items is taken as the last one and ends load-more. A batch of
        // exactly 10 leaves it open, so one more request is made.
        if (dataList.size<10){
            mAdapter?.loadMoreEnd(false)
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.layout_hdk_new
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        swipeLayout.setOnRefreshListener { onRefresh() }
        rvList.layoutManager = GridLayoutManager(mContext, 2)
        mAdapter = getAdapter()
        rvList.adapter=mAdapter
        // Load-more sends whatever cursor the last doList stored.
        mAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { getData() }, rvList)
        val mEmptyView = EmptyView(mContext)
        mAdapter?.emptyView=mEmptyView
        mEmptyView.setOnClickListener {
            // Clears isPullFreshOrLoadMore before reloading from the empty view; a swipe refresh
            // does not clear it.
            isPullFreshOrLoadMore=false
            onRefresh() }
        mAdapter?.setOnItemClickListener { adapter, view, position -> itemClick(adapter, view, position) }
        mAdapter?.loadMoreView = LoadMoreFooterView()
        onRefresh()
    }

    fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int){
        // The cast is to a nullable type, so a null item sends a null "id" extra.
        val item=baseQuickAdapter!!.data[position] as HDKGoodsEntity?
        ARouter.getInstance()
                .build("/mall/HdkShopGoodsDetailComActivity")
                .withString("id", item?.itemid)
                .navigation()
    }
    fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int){
    }

    override fun onRefresh() {
        minId="1"
        getData()
    }

    fun getData(){
        mPresenter.getDatas(minId)
    }

    fun getAdapter():HDKShopAdapter2{
        return HDKShopAdapter2(mutableListOf())
    }
    companion object {
        fun newInstance():HdkShopGoodsListNewFragment{
            return HdkShopGoodsListNewFragment()
        }
    }

    // The base class is typed by the PresenterNew contract, so getData reaches this implementation
    // only through that interface.
    override fun createPresenter(): HdkShopGoodsListNewPresenterImpl {
        return HdkShopGoodsListNewPresenterImpl()
    }
}
