/*
 * Shows goods in a two-column grid that pages in through pull-to-refresh and load-more, and opens
 * a detail page when an item is tapped. Refresh, the empty view and the footer all call loadData,
 * which requests page mPageIndex from the presenter. Results come back through doList, which
 * guesses a page count for doSuc. doSuc then fills or extends the grid and advances the index, so
 * refresh must set the index back to 1 before loading.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.TMJXShopGoodsListContract
import com.app.mall.presenter.TMJXShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.EmptyView
import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mall_activity_goods_list_tmjx.*

/**
 * 商品列表页（两列）
 */
@Route(path = "/mall/TMJXShopGoodsListActivity")
class TMJXShopGoodsListActivity : BaseAppActivity<TMJXShopGoodsListPresenter>(), TMJXShopGoodsListContract.View {


    // Next page to ask for; each response moves it forward by one.
    var mPageIndex = 1
    var mAdapter : DtkShopAdapter2 = DtkShopAdapter2(null)


    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_tmjx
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

    override fun createPresenter(): TMJXShopGoodsListPresenter {
        return TMJXShopGoodsListPresenter()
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
        val manager = GridLayoutManager(mContext, 2)
        rvList.layoutManager = manager
        mAdapter = DtkShopAdapter2(null)
        rvList.adapter = mAdapter
        // The footer asks for mPageIndex, which already points past the page last added.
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
        // Loads page 1 only once the new adapter is attached, so results land in the visible grid.
        refresh()


    }


    //商品item点击
    private fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null row still opens the detail page, with a null id.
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
        // The first page replaces existing rows, so a pull-down starts the grid afresh.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows!!)
            }
        }
        // The pre-increment index is tested; an index equal to the total shows the end footer.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun doList(rows: List<DtkGoodsEntity>) {
        // Ten or more rows imply more pages. On page 1, 12 rows give a total of 3, so 1 >= 3 is
        // false and paging continues; on page 3, 6 rows give 3, and 3 >= 3 ends paging.
        doSuc(rows, if (rows.size >= 10)   mPageIndex + 2  else {  mPageIndex   })
    }

    //刷新
    private fun refresh(){
        mPageIndex = 1
        loadData()
    }

}
