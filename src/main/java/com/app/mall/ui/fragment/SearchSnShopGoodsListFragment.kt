/*
 * Shows a paged, sortable goods search list and reloads it whenever the keyword, sort order or
 * coupon switch changes. The keyword comes from the fragment arguments at start-up, or later from
 * an RxBus SEARCH_KEYWORD event. Each trigger goes through refresh(), which resets the page to 1
 * and has the presenter fetch that page. The presenter answers through doList, and doSuc then
 * either replaces or appends the rows and advances mPageIndex. mPageIndex, keyWord, order and
 * isCoupon are shared state, and every request reads all four of them.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.SnShopGoodsListPresenter
import com.app.mall.ui.adapter.SnShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import app.ui.widget.LoadMoreFooterView

import kotlinx.android.synthetic.main.mall_fragment_sn_shop_goods_list_search.*

class SearchSnShopGoodsListFragment : BaseFragment<SnShopGoodsListPresenter>(), SnShopGoodsListContract.View{
    var isCoupon : Boolean = false //是否有券
    var mAdapter = SnShopAdapter(null)
    // Current page to request; refresh() resets it to 1 and each doSuc call advances it by one, so
    // load-more asks for the next page.
    var mPageIndex = 1
    var keyWord = ""
    // Sort codes: "1" comes from llCheck1, llCheck2 toggles between "3" and "2", and llCheck3
    // toggles between "4" and "5"; isCheckUI highlights the group that matches.
    var order = "1" //排序，默认1

    companion object {
        /**
         * The keyword is stored under "id", and initRecyclerView reads it back from that key.
         */
        fun newInstance(keyWord: String): SearchSnShopGoodsListFragment {
            val bundle = Bundle()
            val fragment =
                SearchSnShopGoodsListFragment();
            bundle.putString("id", keyWord)
            fragment.arguments = bundle;
            return fragment;
        }
    }

    override fun getFragmentLayoutId(): Int {
       return R.layout.mall_fragment_sn_shop_goods_list_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initOnclick()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    EventConfig.SEARCH_KEYWORD -> {
                        val type = rxBusEvent.data1 as Int
                        // Only events whose data1 is 5 reload this list; data1 is expected to be
                        // an Int and data a String.
                        if (type == 5) {
                            keyWord = rxBusEvent.data as String
                            this.isPullFreshOrLoadMore = false
                            refresh()
                        }
                    }
                }
            }
    }

    override fun createPresenter(): SnShopGoodsListPresenter {
        return SnShopGoodsListPresenter()
    }

    private fun initRecyclerView() {
        // The indicator is closed right after the request is sent, and doSuc closes it again when
        // the rows arrive.
        swipeLayout.setOnRefreshListener {
            refresh()
            swipeLayout?.finishRefresh()
        }

        //设置 RecyclerView 属性
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvList.layoutManager = linearLayoutManager
        mAdapter = SnShopAdapter(null)
        rvList.adapter = mAdapter
        // Load-more reuses loadData, so it requests whatever page doSuc advanced mPageIndex to.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData();  }, rvList)
        //如果页面未充满，禁用加载更多
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.emptyView = EmptyView(mContext)
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                itemClick(adapter, view, position)
            }
        }
        //设置加载更多布局
        mAdapter.setLoadMoreView(LoadMoreFooterView())

        // The fragment must be built through newInstance so that the arguments exist; with an
        // empty keyword nothing loads until a search event arrives.
        keyWord = arguments!!.get("id") as String
        if (keyWord.isNotEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The commodity and supplier codes go to the detail screen as "id" and "id1"; a null
        // entity passes null for both.
        var data = baseQuickAdapter!!.data[position] as SnGoodsEntity?
        ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
            .withString("id", data?.commodityInfo?.commodityCode)
            .withString("id1", data?.commodityInfo?.supplierCode)
            .navigation()
    }

    private fun  initOnclick(){
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            this.isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // A tap from any other sort gives "3", and each repeat tap flips between "3" and "2".
            order = when(order){
                "3" -> "2"
                else -> "3"
            }
            isCheckUI(order)
            this.isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // A tap from any other sort gives "4", and each repeat tap flips between "4" and "5".
            order = when(order){
                "4" -> "5"
                else -> "4"
            }
            isCheckUI(order)
            this.isPullFreshOrLoadMore = false
            refresh()
        }
        mSwitchFinger.setOnSwitchStateChangeListener {
            isCoupon = it
            this.isPullFreshOrLoadMore = false
            refresh()
        }
    }

    // Turns the active group's text and arrow red; group three has separate arrows, with up red
    // for "5" and down red for "4".
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(ShapeUtil.parseColor(
            when (type) {
                "1" -> "#FC0338"
                else -> "#FF333333"
            }))
        tvCheck2.setTextColor(ShapeUtil.parseColor(
            when (type) {
                "2", "3" -> "#FC0338"
                else -> "#FF333333"
            }))
        tvCheck3.setTextColor(ShapeUtil.parseColor(
            when (type) {
                "4", "5" -> "#FC0338"
                else -> "#FF333333"
            }))
        imgCheck1.setImageResource(
            when (type) {
                "1" -> R.mipmap.mall_ic_down_red
                else -> R.mipmap.mall_ic_down_black
            })
        imgCheck2.setImageResource(
            when (type) {
                "2", "3" -> R.mipmap.mall_ic_down_red
                else -> R.mipmap.mall_ic_down_black
            })
        imgCheck31.setImageResource(
            when (type) {
                "5" -> R.mipmap.mall_ic_up_red
                else -> R.mipmap.mall_ic_up_black
            })
        imgCheck32.setImageResource(
            when (type) {
                "4" -> R.mipmap.mall_ic_down_red
                else -> R.mipmap.mall_ic_down_black
            })

    }

    private fun loadData() {
        mPresenter?.getGoodsListSearch(
            mPageIndex,
            keyWord,
            order,
            isCoupon
        )
    }

    // Page 1 makes doSuc replace the list instead of appending to it.
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    // These callbacks are part of the contract, but this screen only uses doList.
    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    override fun doGridList(list: List<GridListEntity>) {
        //网格布局
    }

    override fun doList(rows: List<SnGoodsEntity>) {
        // The page limit is kept two pages ahead while rows keep coming. For example, page 1 with
        // rows gives a limit of 3, then 1>=3 is false and the page becomes 2. An empty page 3
        // gives a limit of 3, so 3>=3 ends load-more.
        doSuc(rows, if (rows.isNotEmpty()) mPageIndex + 2 else mPageIndex)
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    override fun doTitleList(list: List<SnGoodsEntity>) {
    }

    override fun doTitleList() {
    }

    fun doSuc(rows: List<SnGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        // The load-more footer is released before the new rows are applied, so the next scroll can
        // trigger another request.
        mAdapter.loadMoreComplete()
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else if (totalPageCount == 0) {
            mAdapter.setNewData(rows)
        } else {
            mAdapter.addData(rows)
        }
        // The old page number is compared before it is incremented; loadMoreEnd(false) then stops
        // further loading and keeps the end footer visible.
        if (mPageIndex++>= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }
}
