/*
 * Shows a paged list of goods in a RecyclerView with pull-to-refresh, load-more and an empty view.
 * Each load asks the presenter for page mPageIndex using jxCode and channelType, and the result
 * returns through doList into doSuc. doSuc fills or extends the adapter and advances mPageIndex,
 * while refresh resets it to 1. The arguments must be read into jxCode and channelType before the
 * first refresh. Scrolling also posts a bus event.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.WphShopGoodsListPresenter
import com.app.mall.ui.adapter.WphShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView

import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mall_fragment_wph_shop_goods_list.*

class WphShopGoodsListFragment : BaseFragment<WphShopGoodsListPresenter>(), WphShopGoodsListContract.View {

    @JvmField
    var mAdapter = WphShopAdapter(null)
    var mPageIndex = 1
    var jxCode = ""
    var channelType = ""

    companion object {
        /**
         * The values are stored under "id" and "id1", and initRecyclerView reads them back under
         * the same keys.
         */
        fun newInstance(jxCode: String, channelType: String?): WphShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = WphShopGoodsListFragment()
            bundle.putString("id", jxCode)
            bundle.putString("id1", channelType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun doTitleList(list: List<WphGoodsEntity>) {
    }

    override fun doGridList(list: List<GridListEntity>) {
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    override fun doList(rows: List<WphGoodsEntity>?) {
        // Guesses the page count from the batch size. A full batch of 20 or more gives mPageIndex
        // + 2, so loading more stays open. A shorter batch gives mPageIndex, which ends paging.
        // For example, page 1 with 20 rows gives a total of 3 and the list continues, while page 2
        // with 5 rows gives 2, and 2 >= 2 ends it. A null list throws here.
        doSuc(rows!!, if (rows!!.size >= 20) mPageIndex + 2 else mPageIndex)
    }

    fun doSuc(rows: List<WphGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // The first page always replaces the list. Later pages append, unless totalPageCount is 0.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows!!)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows!!)
            } else {
                mAdapter.addData(rows!!)
            }
        }
        //数据全部加载完毕
        if (mPageIndex++ >= totalPageCount) {
            // The comparison uses the page number before the increment, and mPageIndex still
            // advances, so the next load asks for the following page.
            mAdapter.loadMoreEnd(false)
        }

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_wph_shop_goods_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun createPresenter(): WphShopGoodsListPresenter {
        return WphShopGoodsListPresenter()
    }

    override fun doTitleList() {
    }

    private fun initRecyclerView() {
        // The string template turns a missing argument into the text "null" rather than a null
        // value.
        jxCode = "${arguments!!.getString("id")}"
        channelType = "${arguments!!.getString("id1")}"

        swipeLayout.setOnRefreshListener({
            refresh()
        })

        val manager = LinearLayoutManager(mContext)
        rvList.layoutManager = manager
        // This replaces the adapter created with the field, so listeners and settings attach only
        // to this instance.
        mAdapter = WphShopAdapter(null)
        rvList.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, rvList)
        //当数据不满一页时，不会自动加载更多
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener(View.OnClickListener {
            isPullFreshOrLoadMore = false
            refresh()
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        }
        //设置加载更多的布局
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // Runs only after the listeners and empty view are attached, so the first result has
        // somewhere to land.
        refresh()

        //滑动距离变化时发送事件
        var distance = 0
        rvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // distance holds the previous dy, so an event is posted only when the scroll step
                // changes by more than 1 pixel from the last one.
                if (Math.abs(distance - dy) > 1) {
                    RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.MALL_BOTTOM_GOODS))
                }
                distance = dy
            }
        })
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item sends a null goodsId to the detail screen.
        val item = baseQuickAdapter!!.data[position] as WphGoodsEntity?
        ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                .withString("id", item?.goodsId)
                .navigation()
    }


    /**加载数据 */
    private fun loadData() {
        // When mPresenter is null, nothing is requested.
        mPresenter?.getGoodsListType(mPageIndex,jxCode,channelType)
    }

    private fun refresh() {
        // Resetting to 1 makes doSuc replace the data instead of appending to it.
        mPageIndex = 1
        loadData()
    }
}
