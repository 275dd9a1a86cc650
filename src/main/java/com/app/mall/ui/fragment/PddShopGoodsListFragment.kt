/*
 * Shows a paged goods list with pull-to-refresh and load-more, and opens a detail screen when an
 * item is tapped. The arguments set by the two factory methods choose the category id, one or two
 * columns, and whether ads are requested. refresh resets the paging state and calls loadData,
 * which asks the presenter for a page. Results come back through doListWithAd, which stores the
 * returned listId for the next request and passes the rows to doSuc to replace or append data and
 * advance mPageIndex.
 */
package com.app.mall.ui.fragment

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.PddShopGoodsListPresenter
import com.app.mall.ui.adapter.PddShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.PddGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView

import app.ui.widget.LoadMoreFooterView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.frame.core.base.BaseDialog
import kotlinx.android.synthetic.main.mall_fragment_pdd_shop_goods_list.*

class PddShopGoodsListFragment : BaseFragment<PddShopGoodsListPresenter>(), PddShopGoodsListContract.View {
    // These list callbacks from the contract do nothing here; only doListWithAd renders results.
    override fun doList(rows: List<PddGoodsEntity>, listId: String) {}
    override fun doTitleList(list: List<PddGoodsEntity>) {}
    override fun doTitleList() {}
    var type = 0
    var mAdapter = PddShopAdapter()
    var mPageIndex: Int = 1
    var catId = ""
    var mListId = ""
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_pdd_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    var needAd = false
    private fun initRecyclerView() {
        // The keys "id", "id1", "CHAT_ID" and "type" must match those written by the companion
        // factories. Missing values fall back to "", 0 and false, so newInstance gives one column
        // and no ads.
        catId = arguments?.getString("id") ?: ""
        type = arguments?.getInt("id1") ?: 0
        val chatId = arguments?.getInt("CHAT_ID") ?: 0
        needAd = arguments?.getBoolean("type") ?: false
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })
        // Two columns for the main index page, one column otherwise
        val layoutManager = StaggeredGridLayoutManager(if (chatId == 1) 2 else 1, 1)
        rvList.layoutManager = layoutManager
        // This replaces the adapter built in the field initializer, so every listener below is
        // attached to this instance.
        mAdapter = PddShopAdapter(if (chatId == 1) R.layout.mall_item_mall_jd_shop_double else R.layout.mall_item_mall_jd_shop)
        rvList.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, rvList)
        val emptyView = EmptyView(mContext)
        mAdapter.setEmptyView(emptyView)
        emptyView.setOnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // The first page loads here, after the adapter and its listeners are in place.
        refresh()
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var distance = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // distance holds the previous call's dy rather than a running total, so an event
                // is posted whenever the scroll step changes by more than one pixel between calls.
                if (Math.abs(distance - dy) > 1) {
                    RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.MALL_BOTTOM_GOODS))
                }
                distance = dy
            }
        })
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (baseQuickAdapter == null) throw NullPointerException()
        // The cast assumes the adapter's data holds GoodsEntityWithAd items. goodsData is read
        // with a safe call, so a null goodsData passes a null "id".
        val entity = baseQuickAdapter.data[position] as GoodsEntityWithAd<PddGoodsEntity>
        val entity1 = entity.goodsData
        ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                .withString("id", entity1?.goods_sign).navigation()
    }

    private fun loadData() {
        mPresenter?.getGoodsListType(mPageIndex, catId, mListId, needAd)
    }

    private fun refresh() {
        mPageIndex = 1
        // mListId is cleared so the first page is requested without the previous listing's id.
        mListId = ""
        loadData()
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {
        mListId = listId
        // A page of 10 or more rows reports mPageIndex + 2 as the page total, which keeps
        // load-more open. For example, 10 rows on page 1 give 3, and 1 >= 3 is false. With fewer
        // rows the total equals mPageIndex, so doSuc ends loading.
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    fun doSuc(rows: List<GoodsEntityWithAd<PddGoodsEntity>>, totalPageCount: Int) {
        this.swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // The first page replaces the list; later pages are appended unless totalPageCount is 0.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        // The post-increment moves mPageIndex to the next page to request on every result, after
        // the check reads it.
        if (mPageIndex++ >= totalPageCount) {
            // loadMoreEnd(false) shows the end footer instead of hiding it.
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    override fun createPresenter(): PddShopGoodsListPresenter {
        return PddShopGoodsListPresenter()
    }

    override fun doGridList(list: List<GridListEntity>) {
    }

    companion object {
        fun newInstance(cat_id: String, type: Int): PddShopGoodsListFragment {
            val bundle = Bundle()
            val f1 = PddShopGoodsListFragment()
            bundle.putString("id", cat_id)
            bundle.putInt("id1", type)
            f1.arguments = bundle
            return f1
        }

        /**
         * CHAT_ID 1 selects the two-column layout, and needAd is stored under "type".
         */
        fun newInstanceForMainIndex(needAd: Boolean): PddShopGoodsListFragment {
            val bundle = Bundle()
            val f1 = PddShopGoodsListFragment()
            bundle.putString("id", "")
            bundle.putInt("id1", 0)
            bundle.putInt("CHAT_ID", 1)
            bundle.putBoolean("type", needAd)
            f1.arguments = bundle
            return f1
        }
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }
}
