/*
 * Shows a keyword search list of goods, fetched page by page through the presenter, and opens a
 * detail screen when a row is tapped. The keyword comes from the fragment arguments and later from
 * search events on the RxBus. The sort options, the coupon switch, pull-to-refresh and search
 * events all go through refresh, which requests page 1; the adapter's load-more callback requests
 * the current mPageIndex with the same keyword, order and coupon flag. Results arrive in
 * doListWithAd, which passes an estimated page count to doSuc; doSuc replaces or appends rows and
 * then advances mPageIndex, the state shared with loadData.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JdShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.JdShopGoodsListPresenter
import com.app.mall.ui.adapter.JdShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.JdGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.frame.core.widget.UISwitchButton
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_jd_shop_goods_list_search.*

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.LoadMoreFooterView

open class SearchJdShopGoodsListFragment : BaseFragment<JdShopGoodsListPresenter>(), JdShopGoodsListContract.View {


    companion object {
        /**
         * Stores the keyword under "id", the key that initRecyclerView reads back.
         */
        fun newInstance(keyWord: String): SearchJdShopGoodsListFragment {
            val args = Bundle()
            val fragment = SearchJdShopGoodsListFragment()
            fragment.arguments = args
            args.putString("id", keyWord)
            return fragment
        }
    }

    /**
     * Sent with every request and changed only by the switch.
     */
    private var isCoupon = false
    private var needShowAd = false
    private var mAdapter = JdShopAdapter(R.layout.mall_item_mall_jd_shop)
    /**
     * Page number for the next request; doSuc increments it after each response.
     */
    private var mPageIndex = 1
    private var keyWord = ""
    /**
     * Sort code passed unchanged to the presenter: "1" for the first option, "2"/"3" for the
     * second, "4"/"5" for the third.
     */
    private var order = "1"

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_jd_shop_goods_list_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initOnclick()
    }

    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            // Cleared before these reloads, while the pull-to-refresh listener leaves it
            // unchanged.
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // From any value except "3" the first tap selects "3", and further taps alternate
            // between "3" and "2".
            order = if (order == "3") "2" else "3"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // The first tap selects "4", and further taps alternate between "4" and "5".
            order = if (order == "4") "5" else "4"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        mSwitchFinger.setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener {
            override fun onSwitchStateChange(isChecked: Boolean) {
                isCoupon = isChecked
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
    }

    private fun initRecyclerView() {
        needShowAd = arguments?.getBoolean("type") ?: false
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
                // Ends the refresh animation right after the request is sent; doSuc calls it again
                // when data arrives.
                swipeLayout?.finishRefresh()
            }
        })
        val manager = LinearLayoutManager(mContext)
        rvList.layoutManager = manager
        // Replaces the adapter built at field initialization, so every listener below is set on
        // this instance.
        mAdapter = JdShopAdapter()
        rvList.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData() }, rvList)
        // Keeps load-more from firing when the first page does not fill the list.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.emptyView = EmptyView(mContext)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, i ->
            itemClick(baseQuickAdapter, view, i)
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        keyWord = arguments!!.get("id") as String
        // With an empty keyword nothing loads until a search event supplies one.
        if (keyWord.length > 0) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    /**
     * Highlights the option whose codes contain the given one; for "3" or "5" the up arrow turns
     * red, and for "2" or "4" the down arrow does.
     */
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(if (type == "1") ShapeUtil.parseColor("#FC0338") else ShapeUtil.parseColor("#FF333333"))
        tvCheck2.setTextColor(if (type == "2" || type == "3") ShapeUtil.parseColor("#FC0338") else ShapeUtil.parseColor("#FF333333"))
        tvCheck3.setTextColor(if (type == "4" || type == "5") ShapeUtil.parseColor("#FC0338") else ShapeUtil.parseColor("#FF333333"))
        imgCheck1.setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck21.setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck22.setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck31.setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck32.setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Each row is cast to GoodsEntityWithAd<JdGoodsEntity>, and its skuId is passed as "id" to
        // the detail route; a null goodsData sends a null id.
        val bean: GoodsEntityWithAd<JdGoodsEntity> = baseQuickAdapter!!.data[position] as GoodsEntityWithAd<JdGoodsEntity>
        val bean1 = bean.goodsData
        ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity").withString("id", bean1?.skuId).navigation()
    }

    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(t: RxBusEvent<*>) {
                        // Only SEARCH_KEYWORD events whose data1 is 3 reload this list; the
                        // subscription is disposed at ON_DESTROY.
                        if (t.code == EventConfig.SEARCH_KEYWORD) {
                            if (t.data1 as Int == 3) {
                                keyWord = t.data as String
                                isPullFreshOrLoadMore = false
                                refresh()
                            }
                        }
                    }
                })
    }

    override fun createPresenter(): JdShopGoodsListPresenter {
        return JdShopGoodsListPresenter()
    }

    private fun loadData() {
        // With no presenter no request is made.
        mPresenter?.getGoodsListSearch(mPageIndex, keyWord, order, isCoupon)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<JdGoodsEntity>>) {
        // Ten or more rows give mPageIndex + 2, so doSuc keeps load-more open; fewer give
        // mPageIndex, which ends it. Example: page 1 returns 10 rows, giving 3, and 1 >= 3 is
        // false; page 2 returns 4 rows, giving 2, and 2 >= 2 ends loading.
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    open fun doSuc(rows: List<GoodsEntityWithAd<JdGoodsEntity>>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 or a total of 0 replaces the list; any other page is appended.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else if (totalPageCount == 0) {
            mAdapter.setNewData(rows)
        } else {
            mAdapter.addData(rows)
        }

        // Compares the index of the page just loaded, then advances it so the next load-more asks
        // for the following page.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    /**
     * The other contract callbacks are left empty; this screen shows only the results of
     * doListWithAd.
     */
    override fun doList(rows: List<JdGoodsEntity>) {

    }

    override fun doTitleList(list: List<JdGoodsEntity>) {
    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    override fun doGridList(list: List<GridListEntity>) {
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    override fun doTitleList() {
    }

}
