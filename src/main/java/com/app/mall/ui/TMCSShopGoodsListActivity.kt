/*
 * Shows goods in a one-column list that pages in through pull-to-refresh and load-more, and opens
 * a detail page for a tapped item. Pull-down, a tap on the empty view and the load-more footer all
 * end in loadData, which asks the presenter for page mPageIndex. The presenter answers through
 * doList, which estimates a page count and hands it to doSuc. doSuc replaces or appends rows and
 * advances the index, and because it replaces only on page 1, refresh must reset the index first.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.TMCSShopGoodsListContract
import com.app.mall.presenter.TMCSShopGoodsListPresenter
import com.app.mall.ui.adapter.TMCSShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView
import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mall_activity_goods_list_tmcs.*

/**
 * 商品列表页（单列）
 */
@Route(path = "/mall/TMCSShopGoodsListActivity")
class TMCSShopGoodsListActivity : BaseAppActivity<TMCSShopGoodsListPresenter>(), TMCSShopGoodsListContract.View {


    // Page to request next; doSuc raises it after each response.
    var mPageIndex = 1
    var mAdapter : TMCSShopAdapter = TMCSShopAdapter(null)


    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_tmcs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        initRecyclerView()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): TMCSShopGoodsListPresenter {
        return TMCSShopGoodsListPresenter()
    }


    //初始化点击事件///////////////////////////////////
    private  fun initOnclick() {

    }




    private fun initRecyclerView() {

        //刷新
        swipeLayout.setOnRefreshListener {
            refresh()
        }
        //列表
        val manager = GridLayoutManager(mContext, 1)
        rvList.layoutManager = manager
        mAdapter = TMCSShopAdapter(null)
        rvList.adapter = mAdapter
        // Load-more requests the current mPageIndex, which doSuc has already moved past the last
        // page shown.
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
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }

        //加载事件
        val loadMoreView = LoadMoreFooterView()
        mAdapter.setLoadMoreView(loadMoreView)
        // The first load runs only after the new adapter is attached, so its rows reach the
        // visible list.
        refresh()


    }


    //商品item点击
    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null row still navigates, sending a null id.
        val entity = adapter!!.data[position] as DtkGoodsEntity?
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", entity?.goodsId)
            .navigation()
    }



    // 获取
    private fun loadData() {
        this.mPresenter?.getGoodsList(mPageIndex)
    }


    ///////////////////////// 接口回调 //////////////////////////////

    //成功
    private fun doSuc(rows: List<DtkGoodsEntity>?, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the list, so a refresh drops rows from earlier pages.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows!!)
            }
        }
        // Compares the old index, then increments it; when the total equals the index, footer
        // loading stops.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun doList(rows: List<DtkGoodsEntity>) {
        // A page of 10 or more rows counts as not the last. On page 1, 10 rows give a total of 3,
        // so 1 >= 3 fails and loading goes on; on page 2, 4 rows give a total of 2, and 2 >= 2
        // ends it.
        doSuc(rows, if (rows.size >= 10)   mPageIndex + 2  else {  mPageIndex   })
    }

    //刷新
    private fun refresh(){
        mPageIndex = 1
        loadData()
    }

}
