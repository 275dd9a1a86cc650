/*
 * Shows a paged list of orders on a search screen, with the filter arriving as an OrderFilterParm
 * in an ORDER_SEARCH_REFRESH event on RxBus. refresh resets to page 1 and, once a filter is
 * present, loadData asks the presenter for that page with the filter fields, the "id" argument and
 * "1". The presenter answers through doList, which may mark rows expanded and estimates a page
 * total. doSuc then replaces or appends adapter data, advances mPageIndex and closes load-more.
 * Pull-to-refresh and the empty view go through refresh, while load-more calls loadData directly,
 * so all of them share mPageIndex and filterParm.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.entity.OrderEntity
import com.app.mine.entity.OrderFilterParm
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MyOrderListPresenter
import com.app.mine.ui.adapter.OrderAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mine_fragment_my_order_list.*

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.LoadMoreFooterView

/**
 *         类描述：订单搜索列表，筛选条件通过 RxBus 事件传入
 */
open class SearchOrderListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {
    /**
     * Next page to request: refresh sets it to 1 and doSuc increments it after every result.
     */
    var mPageIndex = 1
    /**
     * Replaced in initRecyclerView, so this first instance only keeps the field non-null before
     * the view exists.
     */
    var mAdapter: OrderAdapter   = OrderAdapter(null)

    /**
     * Read from the arguments in onCreate; when true, each returned row gets isSpanded = true.
     */
    var isExpand = false
    var type = ""
    /**
     * Null until the first search event arrives; while null, refresh only stops the refresh
     * indicator.
     */
    var filterParm: OrderFilterParm ?=null
    companion object {
        fun newInstance(status: Int,isExpand:Boolean?=null) : SearchOrderListFragment{
            val args = Bundle()
            val fragment = SearchOrderListFragment()
            // Status 1, 2 and 3 map to "2", "3" and "4", and anything else to "". For example,
            // newInstance(2) stores "3" under "id", which loadData later sends to the presenter.
            val sta =when(status){
                1-> "2"
                2-> "3"
                3-> "4"
                else ->{
                    ""
                }
            }
            args.putString("id", sta)
            // A null isExpand is stored as false.
            args.putBoolean("isExpand",isExpand?:false)

            fragment.arguments = args
            return fragment
        }
    }

    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refresh()
            }
        })


        rvList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderAdapter(null)
        mAdapter.type = 1
        rvList.adapter = mAdapter
        // Load-more calls loadData with the current mPageIndex and does not reset it to 1.
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()

        //Empty
        val tempEmptyView = EmptyView(mContext)
        mAdapter.emptyView = tempEmptyView
        tempEmptyView.setOnClickListener { refresh() }

        mAdapter.setOnItemClickListener { _, _, _ -> itemClick() }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // If no filter has arrived yet, this initial refresh only finishes the refresh indicator.
        refresh()

    }

    /**
     * 加载数据
     */
    private fun loadData() {

        // Stops the pull-to-refresh animation before the request is made.
        swipeLayout?.finishRefresh()
        // Reads filterParm once, so every filter field below comes from the same object.
        val filter = filterParm
        mPresenter?.getList(mPageIndex
                ,filter?.keyWords,
                filter?.plat,
                filter?.joinActType,
                filter?.startDate,
                filter?.endDate,
                arguments?.getString("id"),
                "1"
                )
    }


    /**
     * 下拉刷新
     */
    private fun refresh() {
        mPageIndex = 1
        if(filterParm ==null){
            swipeLayout?.finishRefresh()
            return
        }
        loadData()
    }
    override fun doList(list: MutableList<OrderEntity>) {
        // A page of 10 or more rows counts as full, meaning more pages may follow.
        val flag = list.size >= 10
        if (isExpand) {
            for (row in list) {
                row.isSpanded = true
            }
        }

        // A full page passes mPageIndex + 2, so load-more stays open; a short page passes
        // mPageIndex, which closes it. For example, page 1 with 10 rows gives 3 and 1 >= 3 is
        // false, while page 1 with 4 rows gives 1 and load-more ends.
        doSuc(list,if(flag) mPageIndex+ 2 else mPageIndex)
    }
    open fun doSuc(rows: MutableList<OrderEntity>,totalPageCount:Int){
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 always replaces the list. Later pages are appended unless totalPageCount is 0,
        // which also replaces it.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        // The post-increment compares the page just shown and then moves mPageIndex on to the next
        // page for loadData.
        if (mPageIndex++ >=totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_order_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the same "id" string; a missing value becomes the text "null" through toString.
        type    =    arguments?.getString("id").toString()
        isExpand    =    arguments?.getBoolean("isExpand") ?: false
    }
    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Listens to every RxBusEvent on the main thread and is disposed at ON_DESTROY; only
        // ORDER_SEARCH_REFRESH is handled.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                    val code =
                            rxBusEvent.code
                    when (code) {
                        EventConfig.ORDER_SEARCH_REFRESH -> {
                            // Null event data clears the filter, so the refresh that follows loads
                            // nothing.
                            filterParm = rxBusEvent.data as OrderFilterParm?
                            refresh()
                        }
                    }
                })
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }



    private fun itemClick(){

    }

    override fun doWithdraw(entity: WithdrawEntity) {
    }
}
