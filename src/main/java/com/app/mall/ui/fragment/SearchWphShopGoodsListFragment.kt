/*
 * Shows a paged, sortable list of search results for a keyword and opens a goods detail screen
 * when an item is tapped. The keyword comes from the "id" argument at creation, and later from
 * RxBus SEARCH_KEYWORD events. A new keyword, a sort tap or a pull-to-refresh goes through
 * refresh(), which restarts at page 1. The adapter's load-more calls loadData() for the next page.
 * loadData sends the shared mPageIndex and order to the presenter; doList drops items without
 * prices and passes the rest to doSuc, which shows the rows and advances mPageIndex.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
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
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_wph_shop_goods_list_search.*

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.LoadMoreFooterView

class SearchWphShopGoodsListFragment : BaseFragment<WphShopGoodsListPresenter>(), WphShopGoodsListContract.View {

    var mAdapter: WphShopAdapter = WphShopAdapter(null)
    /**
     * Holds "1", or "2"/"3" toggled by the second sort column, or "4"/"5" toggled by the third;
     * isCheckUI maps each value to the highlighted column and arrow.
     */
    private var order = "1"         //排序类型，随搜索请求提交
    /**
     * Page to request next: refresh() sets it to 1 and doSuc increments it after every response.
     */
    private var mPageIndex = 1
    private var keyWord = ""

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_wph_shop_goods_list_search
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initOnclick()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events are delivered on the main thread, and the subscription is disposed at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(object : Consumer<RxBusEvent<*>> {
            override fun accept(rxBusEvent: RxBusEvent<*>) {
                when (rxBusEvent.code) {
                    EventConfig.SEARCH_KEYWORD -> {
                        // Only SEARCH_KEYWORD events whose data1 is 4 replace the keyword; any
                        // other value is ignored.
                        when (rxBusEvent.data1 as Int) {
                            4 -> {
                                keyWord = rxBusEvent.data as String
                                isPullFreshOrLoadMore = false
                                refresh()
                            }
                        }
                    }
                }
            }
        })
    }


    private fun initOnclick() {
        llCheck1.setOnClickListener {
            order = "1"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck2.setOnClickListener {
            // From any order other than "3" the first tap selects "3"; further taps alternate
            // between "2" and "3".
            order = if (order == "3")
                "2"
            else
                "3"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
        llCheck3.setOnClickListener {
            // Same toggle for the third column: the first tap gives "4", then taps alternate
            // between "5" and "4".
            order = if (order == "4")
                "5"
            else
                "4"
            isCheckUI(order)
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    private fun initRecyclerView() {
        //配置布局属性
        swipeLayout.setOnRefreshListener(OnRefreshListener {
            refresh()
            // The refresh indicator is closed right after the request is issued; doSuc also closes
            // it when the data arrives.
            swipeLayout?.finishRefresh()
        })
        rvList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = WphShopAdapter(null)
        rvList.adapter = mAdapter
        // Load-more keeps the current mPageIndex, so the next page is appended by doSuc instead of
        // replacing the list.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener{ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEmptyView(EmptyView(mContext))
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener{ adapter, view, position ->
            itemClick(adapter, view, position)
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())

        // Requires arguments holding a String under "id", as newInstance sets; the first load runs
        // only when that keyword is non-empty.
        keyWord = arguments!!.get("id") as String
        if(!keyWord.isNullOrEmpty()){
            isPullFreshOrLoadMore = false
            refresh()
        }
    }

    /**
     * The active column's text turns red and the others dark grey; in columns 2 and 3, "3"/"5"
     * light the up arrow and "2"/"4" the down arrow.
     */
    private fun isCheckUI(type: String) {
        tvCheck1.setTextColor(ShapeUtil.parseColor(if (type == "1") "#FC0338" else "#FF333333" ))
        tvCheck2.setTextColor(ShapeUtil.parseColor(if (type == "2" || type == "3") "#FC0338" else "#FF333333" ))
        tvCheck3.setTextColor(ShapeUtil.parseColor(if (type == "4" || type == "5") "#FC0338" else "#FF333333" ))
        imgCheck1.setImageResource(if (type == "1") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck21.setImageResource(if (type == "3") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck22.setImageResource(if (type == "2") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
        imgCheck31.setImageResource(if (type == "5") R.mipmap.mall_ic_up_red else R.mipmap.mall_ic_up_black)
        imgCheck32.setImageResource(if (type == "4") R.mipmap.mall_ic_down_red else R.mipmap.mall_ic_down_black)
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped item's goodsId is passed as "id" to the detail route.
        val data = baseQuickAdapter!!.data[position] as WphGoodsEntity?
        ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                .withString("id", data?.goodsId).navigation()
    }

    private fun loadData() {
        mPresenter?.getGoodsListSearch(mPageIndex, keyWord, order)
    }



    private fun refresh() {
        mPageIndex = 1
        // Clearing the list first means the page-1 response fully replaces the old results.
        mAdapter.setNewData(null)
        loadData()
    }


    override fun createPresenter(): WphShopGoodsListPresenter {
        return WphShopGoodsListPresenter()
    }

    override fun doList(rows: List<WphGoodsEntity>?) {
        val count = rows!!.size
        // 20 or more raw rows are taken to mean more pages exist. Page 1 with 20 rows gives 3, and
        // doSuc's check 1 >= 3 keeps load-more on. Page 2 with 7 rows gives 2, and 2 >= 2 ends
        // paging. The count is taken before filtering, so dropped items do not end paging early.
        val totalPageCount = if (count >= 20) {
            mPageIndex + 2
        } else {
            mPageIndex
        }
        var entityList: MutableList<WphGoodsEntity> = mutableListOf()
        for (it in rows) {
            //去掉没有价格的
            if(it.marketPrice.isNullOrEmpty() && it.vipPrice.isNullOrEmpty())
                continue
            entityList!!.add(it)
        }
        doSuc(entityList, totalPageCount)
    }

    fun doSuc( rows: List<WphGoodsEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the adapter data, and later pages are appended.
        if (mPageIndex == 1) {//第一页数据
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows!!)
            }
        }
        // Post-increment compares the page just shown, then advances mPageIndex for the next
        // loadData.
        if (mPageIndex++ >= totalPageCount!!) {//最后一页
            mAdapter.loadMoreEnd(false)
        }
    }

    /**
     * The other contract callbacks are left empty, because this screen only consumes doList
     * results.
     */
    override fun doTitleList(list: List<WphGoodsEntity>) {

    }

    override fun doTitleList() {
    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }


    override fun doGridList(list: List<GridListEntity>) {
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }


    companion object {
        /**
         * Stores the keyword under "id", the key that initRecyclerView reads back.
         */
        fun  newInstance (keyWord: String): SearchWphShopGoodsListFragment{
            val bundle: Bundle = Bundle()
            val fragment = SearchWphShopGoodsListFragment ()
            bundle.putString("id", keyWord)
            fragment.arguments = bundle
            return fragment
        }
    }


}
