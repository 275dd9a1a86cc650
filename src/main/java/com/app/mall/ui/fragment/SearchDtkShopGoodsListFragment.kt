/*
 * Shows a two-column, paged list of goods search results for one keyword, with sort choices and a
 * coupon-only switch. The keyword comes from the arguments at view setup, or later from an RxBus
 * SEARCH_KEYWORD event. Every new query goes through refresh(), which resets the page to 1 before
 * loadData() asks the presenter for a page. The presenter answers through doList or doListNull.
 * doSuc then filters, fills or appends the adapter, advances mPageIndex and decides when load-more
 * ends.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsListContract
import com.app.mall.presenter.DtkShopGoodsListPresenter
import com.app.mall.ui.adapter.DtkShopAdapter2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.frame.core.widget.UISwitchButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.LoadMoreFooterView

class SearchDtkShopGoodsListFragment : BaseFragment<DtkShopGoodsListPresenter>()
    , DtkShopGoodsListContract.View {
    /**
     * When true, doSuc drops fetched items with no coupon count, after each page arrives.
     */
    private var isCoupon = false//券开关
    /**
     * This instance is replaced in initRecyclerView, and the listeners are attached to the
     * replacement.
     */
    private var mAdapter: DtkShopAdapter2 = DtkShopAdapter2(null)
    /**
     * Page to request next: refresh() sets it to 1, and doSuc increments it after each successful
     * page.
     */
    private var mPageIndex: Int = 1
    private var keyWord = ""
    /**
     * Sort code sent to the presenter: "1" is the default, "2"/"3" toggle on the second tab and
     * "4"/"5" on the third.
     */
    private var order = "1"

    companion object {
        fun newInstance(keyWord: String): SearchDtkShopGoodsListFragment {
            val bundle = Bundle()
            val fragment = SearchDtkShopGoodsListFragment()
            // The keyword is stored under the key "id", and initRecyclerView reads it back from
            // there.
            bundle.putString("id", keyWord)
            fragment.arguments = bundle
            return fragment
        }
    }

    //数据加载成功
    private fun doSuc(rows: List<DtkGoodsEntity>, totalPageCount: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        var rows: List<DtkGoodsEntity>? = rows
        // Example: with the switch on, items whose couponTotalNum is null, empty or "0" are
        // removed, so a page of 10 may show fewer rows.
        if (rows?.isNotEmpty() == true && isCoupon) {//如果开关开启 强制筛选
            val beans: MutableList<DtkGoodsEntity> = ArrayList()
            for (item in rows) {
                if (!item.couponTotalNum.isNullOrEmpty() && item.couponTotalNum != "0")
                    beans.add(item)
            }
            rows = beans
        }
        // The first page replaces the list; later pages are appended.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) mAdapter.setNewData(rows) else mAdapter.addData(rows!!)
        }

        // Post-increment compares the page just loaded. With a full page 1, doList passes 3, 1 >=
        // 3 is false and the index becomes 2. With a short page 2, doList passes 2 and 2 >= 2 ends
        // load-more.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false);//数据加载完毕
        }
    }

    private fun initOnclick() {
        requireView().findViewById<LinearLayout>(R.id.llCheck1).setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llCheck2).setOnClickListener {
            // From "1" or "2" the first tap gives "3", and a second tap gives "2".
            order = if (order == "3") "2" else "3"//筛选
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        requireView().findViewById<LinearLayout>(R.id.llCheck3).setOnClickListener {
            // From any value other than "4" a tap gives "4", and a tap on "4" gives "5".
            order = if (order == "4") "5" else "4"//筛选
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        // Flipping the coupon switch reloads from page 1, so the filter in doSuc applies to the
        // whole list again.
        requireView().findViewById<UISwitchButton>(R.id.mSwitchFinger)
            .setOnSwitchStateChangeListener {
                isCoupon = it
                isPullFreshOrLoadMore = false
                refresh()
            }
    }

    //初始化列表
    private fun initRecyclerView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(OnRefreshListener {
            refresh()
            // Stops the pull spinner right away; doSuc also calls finishRefresh when data arrives.
            requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        })
        var layoutManager: GridLayoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = layoutManager
        mAdapter = DtkShopAdapter2(null)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        //上啦加载更多
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData()
        }, requireView().findViewById<RecyclerView>(R.id.rvList))
        //禁止一开始加载更多
        mAdapter.disableLoadMoreIfNotFullPage()
        //设置空布局
        mAdapter.setEmptyView(EmptyView(mContext))
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                itemClick(
                    adapter,
                    view,
                    position
                )
            }
        mAdapter.setLoadMoreView(LoadMoreFooterView())

        // An empty keyword loads nothing here, and the list waits for a SEARCH_KEYWORD event
        // instead.
        keyWord = arguments!!.get("id") as String
        if (keyWord.isNotEmpty()) {
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    /**
     * Colours the chosen tab's label red and the others dark grey. In a two-arrow tab, code "3" or
     * "5" lights the up arrow and "2" or "4" the down arrow.
     */
    private fun isCheckUI(type: String) {
        requireView().findViewById<TextView>(R.id.tvCheck1)
            .setTextColor(ShapeUtil.parseColor(if (type == "1") "#FC0338" else "#FF333333"))
        requireView().findViewById<TextView>(R.id.tvCheck2)
            .setTextColor(ShapeUtil.parseColor(if (type == "3" || type == "2") "#FC0338" else "#FF333333"))
        requireView().findViewById<TextView>(R.id.tvCheck3)
            .setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") "#FC0338" else "#FF333333"))


        requireView().findViewById<ImageView>(R.id.imgCheck1)
            .setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        requireView().findViewById<ImageView>(R.id.imgCheck21)
            .setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        requireView().findViewById<ImageView>(R.id.imgCheck22)
            .setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        requireView().findViewById<ImageView>(R.id.imgCheck31)
            .setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        requireView().findViewById<ImageView>(R.id.imgCheck32)
            .setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter is assumed to hold DtkGoodsEntity rows; the detail screen gets the goods id
        // and the whole entity.
        val item = baseQuickAdapter!!.data[position] as DtkGoodsEntity
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", item.goodsId)
            .withSerializable("bean", item)
            .navigation()

    }

    private fun loadData() {
        // Sends the current page, keyword and sort code; the reply comes back through doList or
        // doListNull.
        mPresenter?.getSearchGoodsList(mPageIndex, keyWord, order)
    }

    override fun doBannerList(list: List<BannerListEntity>) {
    }


    override fun doList(list: List<DtkGoodsEntity>) {
        // Only a count is known here. A page of 10 or more reports a total two pages ahead, so
        // load-more stays on, while a shorter page reports the current page, which ends paging in
        // doSuc.
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {
        // Falls back to the interface's own handling.
        super<DtkShopGoodsListContract.View>.doListWithAd(list)
    }

    override fun doListNull() {
        // mPageIndex stays 1 until a page succeeds, so this branch means the first page was empty.
        // The list is cleared and a toast is shown; otherwise only load-more is ended.
        if (mPageIndex < 2) {
            mAdapter.setNewData(null)
            showToast("未搜索到数据")
        } else {
            mAdapter.loadMoreEnd(false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription is disposed when the host
        // activity, not this fragment, reaches ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        mActivity,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(
                Consumer { rxBusEvent: RxBusEvent<*> ->
                    when (rxBusEvent.code) {
                        EventConfig.SEARCH_KEYWORD -> {//搜索关键词变化后重新加载数据
                            // Only events whose data1 is 1 switch the keyword, and a non-Int data1
                            // would throw on this cast.
                            if (rxBusEvent.data1 as Int == 1) {
                                keyWord = rxBusEvent.data as String
                                isPullFreshOrLoadMore = false
                                refresh()
                            }
                        }
                    }
                })
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_dtk_shop_goods_list_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Runs before initOnclick, so the replacement adapter exists before any load or click can
        // reach it.
        initRecyclerView()
        initOnclick()
    }

    override fun createPresenter(): DtkShopGoodsListPresenter {
        return DtkShopGoodsListPresenter()
    }

    override fun refresh() {
        mPageIndex = 1
        // The presenter's minId is reset along with the page, so a new query starts from the first
        // page.
        mPresenter?.minId = "1"
        loadData()
    }


}
