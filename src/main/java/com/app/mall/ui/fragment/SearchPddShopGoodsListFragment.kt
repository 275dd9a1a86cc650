/*
 * Loads PDD search results into one list. refresh resets paging and calls loadData; loadData asks
 * the presenter for page mPageIndex with the keyword, sort order and listId; doListWithAd receives
 * each page and advances the paging state. The keyword comes first from the arguments and later
 * from a bus event, and the sort comes from three tabs.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsListContract
import com.app.mall.presenter.PddShopGoodsListPresenter
import com.app.mall.ui.adapter.PddShopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.PddGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_wph_shop_goods_list_search.*

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.LoadMoreFooterView

/**
 * The search screen's PDD tab (index 2): the keyword's goods, sorted by the tabs and paged by the list id
 * the backend hands back.
 */
class SearchPddShopGoodsListFragment : BaseFragment<PddShopGoodsListPresenter>(), PddShopGoodsListContract.View {

    var mAdapter: PddShopAdapter = PddShopAdapter()
    /**
     * order is one of "1" to "5": "1" belongs to the first tab, "2"/"3" to the second and "4"/"5"
     * to the third.
     */
    private var order = "1"
    private var mPageIndex = 1
    private var keyWord = ""
    /**
     * listId is sent back with each later page and emptied on refresh, so page 1 starts without
     * the previous list's id.
     */
    private var listId = ""

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_wph_shop_goods_list_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initOnclick()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
            if (rxBusEvent.code == EventConfig.SEARCH_KEYWORD && rxBusEvent.data1 as Int == 2) {
                keyWord = rxBusEvent.data as String
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
    }

    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            refresh()
        }
        llCheck2.setOnClickListener {
            // The first tap on the second tab picks "3" and the next picks "2", alternating after
            // that; from "1", "4" or "5" it always picks "3".
            order = if (order == "3") "2" else "3"
            isCheckUI(order)
            refresh()
        }
        llCheck3.setOnClickListener {
            // The third tab likewise starts at "4" and then alternates between "5" and "4".
            order = if (order == "4") "5" else "4"
            isCheckUI(order)
            refresh()
        }
    }

    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener(OnRefreshListener {
            // The pull indicator closes at once; the list itself changes only when doListWithAd
            // gets page 1.
            refresh()
            swipeLayout?.finishRefresh()
        })
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mAdapter
        // Load more calls loadData without a reset, so it requests mPageIndex as advanced by the
        // last reply.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEmptyView(EmptyView(mContext))
        // Rows are GoodsEntityWithAd wrappers; the goods' goods_sign goes to the detail page as
        // id, and is null when the wrapper holds no goods.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val data = (adapter.data[position] as GoodsEntityWithAd<*>?)?.goodsData as PddGoodsEntity?
            ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                .withString("id", data?.goods_sign).navigation()
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // The argument named id holds the starting keyword; when it is empty, no request is made
        // until the search event arrives.
        keyWord = arguments!!.get("id") as String
        if (keyWord.isNotEmpty()) {
            refresh()
        }
    }

    private fun isCheckUI(type: String) {
        // The first colour marks the selected tab and the second the others; each two-way tab
        // lights its up arrow for "3" or "5" and its down arrow for "2" or "4".
        tvCheck1.setTextColor(ShapeUtil.parseColor(if (type == "1") "#FC0338" else "#FF333333"))
        tvCheck2.setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3") "#FC0338" else "#FF333333"))
        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") "#FC0338" else "#FF333333"))
        imgCheck1.setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck21.setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck22.setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck31.setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck32.setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    private fun loadData() {
        mPresenter?.getGoodsListSearch(mPageIndex, keyWord, order, listId, false)
    }

    private fun refresh() {
        mPageIndex = 1
        listId = ""
        loadData()
    }

    override fun createPresenter(): PddShopGoodsListPresenter {
        return PddShopGoodsListPresenter()
    }

    override fun doListWithAd(list: List<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {
        this.listId = listId
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the data; later pages are appended.
        if (mPageIndex == 1) mAdapter.setNewData(list.toMutableList()) else mAdapter.addData(list)
        // A page with fewer than 10 items ends loading and keeps the end footer; a full page moves
        // the index on, so 10 items on page 1 make the next load ask for page 2.
        if (list.size < 10) mAdapter.loadMoreEnd(false) else mPageIndex++
    }

    companion object {
        fun newInstance(keyWord: String): SearchPddShopGoodsListFragment {
            val fragment = SearchPddShopGoodsListFragment()
            fragment.arguments = Bundle().apply { putString("id", keyWord) }
            return fragment
        }
    }
}
