/*
 * Shows keyword search results as a two-column staggered grid with three sort tabs, a switch,
 * pull-to-refresh and paged load-more. The keyword comes from the fragment arguments or from a
 * SEARCH_KEYWORD bus event, and each entry point ends in refresh(), which resets the page and
 * calls loadData(). The presenter answers through getGoodsList(), which estimates a page limit and
 * hands the rows to doSuc(). doSuc() mixes in ads through GoodsAdHelper and fills or extends the
 * adapter. mPageIndex, loadedItemSize, sort and sortName are shared between these steps, and
 * clicks open a detail screen chosen by the goods platform.
 */
package com.app.mall.ui.fragment

import app.ui.widget.LoadMoreFooterView
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.AllShopGoodsListContract
import com.app.mall.presenter.AllShopGoodsListPresenter
import com.app.mall.ui.adapter.AllShopAdapter
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.Goods
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.frame.core.widget.UISwitchButton
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils

/**
 * 全网搜索页
 */
class SearchAllShopGoodsListFragment : BaseFragment<AllShopGoodsListPresenter>(), AllShopGoodsListContract.View {
    /**
     * Replaced by a fresh adapter in initRecyclerView(), so listeners and the empty view are
     * attached only to that second instance.
     */
    private var mAdapter: AllShopAdapter = AllShopAdapter()
    private var keyWord: String = ""
    private var isCoupon = false
    private var sort = ""

    /**
     * Each tab toggles between two values, e.g. tapping the second tab from "1" gives "3" and
     * tapping again gives "2"; isCheckUI() maps these to text colours and arrows.
     */
    private var order = "1" //排序：1 第一项，2/3 第二项，4/5 第三项
    private var sortName = ""

    companion object {
        /**
         * The keyword is stored under "id", which is the key initRecyclerView() reads with a
         * non-null cast, so the fragment expects this argument to be present.
         */
        fun newInstance(keyWord: String): SearchAllShopGoodsListFragment {
            val bundle = Bundle()
            val registerFragment = SearchAllShopGoodsListFragment()
            bundle.putString("id", keyWord)
            registerFragment.arguments = bundle
            return registerFragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk_shop_goods_list_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // llCheck is hidden, while llCheck1 to llCheck3 remain as the visible sort tabs.
        requireView().findViewById<LinearLayout>(R.id.llCheck).visibility = View.GONE
        // The list must be set up before the listeners, because initRecyclerView() may already
        // start the first refresh.
        initRecyclerView()
        initOnclick()

    }

    /**
     * 设置监听事件
     */
    private fun initOnclick() {
        requireView().findViewById<LinearLayout>(R.id.llCheck1).setOnClickListener {
            // The default tab clears both sort parameters, so the presenter gets empty strings for
            // sort and sortName.
            sort = ""
            sortName = ""
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }

        requireView().findViewById<LinearLayout>(R.id.llCheck2).setOnClickListener {
            // The first tap from any other state sends sort "1" and shows the up arrow (order
            // "3"); a tap while on "3" switches to sort "2" with the down arrow (order "2").
            if (order == "3") {
                sort = "2"
                sortName = "1"
                order = "2"
            } else {
                sort = "1"
                sortName = "1"
                order = "3"
            }
            isPullFreshOrLoadMore = false
            isCheckUI(order)
            refresh()
        }

        requireView().findViewById<LinearLayout>(R.id.llCheck3).setOnClickListener {
            // Reversed from the second tab: the first tap sends sort "2" with the down arrow
            // (order "4"), and a tap while on "4" sends sort "1" with the up arrow (order "5").
            if (order == "4") {
                sort = "1"
                sortName = "2"
                order = "5"
            } else {
                sort = "2"
                sortName = "2"
                order = "4"
            }
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()

        }
        val switchButton = requireView().findViewById<UISwitchButton>(R.id.mSwitchFinger)
        // The new switch state is kept in isCoupon and triggers a reload from page 1.
        switchButton.setOnSwitchStateChangeListener {
            isCoupon = it
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    /**
     * 列表
     */
    private fun initRecyclerView() {
        // The pull indicator is finished right after the request starts, without waiting for the
        // data; doSuc() finishes it again when results arrive.
        requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener { refresh();(requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.swipeLayout))?.finishRefresh() }
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = manager
        mAdapter = AllShopAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        // Load-more calls loadData() directly, using the page number that doSuc() already
        // advanced.
        mAdapter.setOnLoadMoreListener({ loadData() }, requireView().findViewById<RecyclerView>(R.id.rvList))
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEmptyView(EmptyView(mContext))
        mAdapter.setOnItemClickListener(com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            itemClick(adapter, view, position)
        })
        mAdapter.setLoadMoreView(LoadMoreFooterView())


        // An empty keyword skips the first load, so the list stays empty until a SEARCH_KEYWORD
        // event supplies one.
        keyWord = getArguments()!!.get("id") as String
        if (!keyWord.isEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }

    }

    /**
     * The return value is a page limit, not a real page count. On page 1, 10 or more rows give
     * mPageIndex + 2, so load-more stays on. Fewer rows, or an empty or null result on any page,
     * give mPageIndex, so doSuc() turns load-more off. Example: page 1 with 5 rows gives a limit
     * of 1, and the page becomes 2, which is greater than 1, so paging stops.
     */
    override fun getGoodsList(data: ArrayList<Goods>?) {

        var hasMore = mPageIndex
        if (data != null && data.isNotEmpty()) {
            if (mPageIndex > 1 || data.size >= 10) {
                hasMore = mPageIndex + 2
            } else {
                hasMore = mPageIndex
            }
        }
        doSuc(data, hasMore)
    }

    /**
     * 判断选中的条件 并改变ui
     */
    private fun isCheckUI(type: String) {
        // Only the selected tab is drawn in red; type "1" marks the first tab, "2"/"3" the second
        // and "4"/"5" the third.
        requireView().findViewById<TextView>(R.id.tvCheck1).setTextColor(ShapeUtil.parseColor(if (type == "1") "#FC0338" else "#FF333333"))
        requireView().findViewById<TextView>(R.id.tvCheck2).setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3") "#FC0338" else "#FF333333"))
        requireView().findViewById<TextView>(R.id.tvCheck3).setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") "#FC0338" else "#FF333333"))
        requireView().findViewById<ImageView>(R.id.imgCheck1).setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        requireView().findViewById<ImageView>(R.id.imgCheck21).setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        requireView().findViewById<ImageView>(R.id.imgCheck22).setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        requireView().findViewById<ImageView>(R.id.imgCheck31).setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        requireView().findViewById<ImageView>(R.id.imgCheck32).setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    /**
     * 处理 返回数据 更新数据
     */
    private fun doSuc(rows: ArrayList<Goods>?, totalPageCount: Int) {
        (requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.swipeLayout))?.finishRefresh()
        mAdapter.loadMoreComplete()
        // offset is the number of raw goods delivered on earlier pages, not counting ads. Example:
        // page 1 with 20 rows sets loadedItemSize to 20, then page 2 with 15 rows gets offset 20
        // and sets it to 35.
        val offset = if (mPageIndex >= 2) loadedItemSize else 0
        loadedItemSize = offset + (rows?.size ?: 0)
        // The adapter is updated only inside this callback, after ads are mixed in, so mPageIndex
        // still holds the requested page until then.
        GoodsAdHelper.getInstance().loadAdList(2, offset, rows, Consumer { data ->
            when {
                // Page 1 replaces the list, so a refresh drops old results and ads; later pages
                // append.
                mPageIndex == 1 -> // 刷新
                    mAdapter.setNewData(data)
                totalPageCount == 0 ->
                    mAdapter.setNewData(data)
                else -> // 加载更多
                    mAdapter.addData(data)
            }
            // The page advances only after a delivered result, so the next load-more asks for the
            // following page.
            mPageIndex++
            // 刷新和加载更多是否全部加载完毕
            if (mPageIndex > totalPageCount) {
                mAdapter.setEnableLoadMore(false)
            }
        })
    }

    /**
     * 点击事件
     */
    private fun itemClick(baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Adapter items are wrapped entries, where itemType 2 marks an ad and any other type holds
        // a Goods.
        val goodsAd = baseQuickAdapter!!.data[position] as GoodsEntityWithAd<*>
        if (goodsAd.itemType == 2) { // 广告
            val entity = goodsAd.adEntity
            // The ad target is a JSON string parsed into a ToActivityEntity; ad clicks return
            // before the double-click guard.
            ToActivityUtils.toActivity(activity!!, GsonUtils.parseJSON(entity.skipPlat, ToActivityEntity::class.java))
            return
        }
        val entity = goodsAd.goodsData as Goods
        if (ClickUtils.isFastDoubleClick) {
            return
        }

        // A missing or unrecognised pltType leaves the click without effect, as do platforms
        // without a branch below.
        val platform = entity.pltType?.let { PriceUtils.parsePlatform(it) }
        if (platform != null) {
            when (platform) {
                // These three platforms share one detail screen, which also receives the whole
                // Goods object as a serializable extra.
                PriceUtils.Platform.TAOBAO, PriceUtils.Platform.HDK, PriceUtils.Platform.DTK -> {
                    ARouter.getInstance()
                        .build("/mall/DtkShopGoodsDetailActivity")
                        .withString("id", entity.goodsId)
                        .withSerializable("bean", entity)
                        .navigation()
                }
                PriceUtils.Platform.JD -> {
                    ARouter.getInstance()
                        .build("/mall/JdShopGoodsDetailActivity")
                        .withString("id", entity.goodsId)
                        .navigation()
                }
                PriceUtils.Platform.PDD -> {
                    ARouter.getInstance()
                        .build("/mall/PddShopGoodsDetailActivity")
                        .withString("id", entity.goodsId)
                        .navigation()
                }
                PriceUtils.Platform.WPH -> {
                    ARouter.getInstance()
                        .build("/mall/WphShopGoodsDetailActivity")
                        .withString("id", entity.goodsId)
                        .navigation()
                }
                // This platform is identified by commodityCode and supplierCode instead of
                // goodsId.
                PriceUtils.Platform.SN -> {
                    ARouter.getInstance()
                        .build("/mall/SnShopGoodsDetailActivity")
                        .withString("id", entity.commodityCode)
                        .withString("id1", entity.supplierCode)
                        .navigation()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Public entry point for a full reload: it resets to page 1 and scrolls to the top before
     * requesting data.
     */
    fun refresh() {
        mPageIndex = 1
        requireView().findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
        loadData()
    }

    private fun loadData() {
        // Passes page, keyword and both sort fields; without a presenter nothing is requested.
        mPresenter?.getGoodsList(mPageIndex, keyWord, sort, sortName)
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mActivity, Lifecycle.Event.ON_DESTROY)))
            .subscribe({
                when (it.code) {
                    EventConfig.SEARCH_KEYWORD -> {
                        // Only data1 == 0 is acted on; the new keyword is taken from data and
                        // loaded from page 1.
                        when (it.data1 as Int) {
                            0 -> {
                                keyWord = it.data as String
                                isPullFreshOrLoadMore = false
                                refresh()
                            }

                        }

                    }

                }


            })

    }

    override fun createPresenter(): AllShopGoodsListPresenter {
        return AllShopGoodsListPresenter()
    }

    //数据
    override fun doList(list: List<Goods>) {
    }


    /**
     * Next page to request, starting at 1; refresh() resets it, and doSuc() advances it after each
     * delivered page.
     */
    private var mPageIndex = 1
    /**
     * Running count of goods received since the last page-1 load, used as the ad offset for the
     * next page.
     */
    private var loadedItemSize = 0
}
