/*
 * Shows a paged list of orders on a search screen through FenOrderAdapter, with the filter
 * arriving as an OrderFilterParm in an ORDER_SEARCH_REFRESH event on RxBus. refresh resets to page
 * 1 and, once a filter exists, loadData asks the presenter for that page with the filter fields,
 * the status string and "2". The presenter's doList reply may mark rows expanded and estimates a
 * page total. doSuc then replaces or appends data, advances mPageIndex and closes load-more.
 * Pull-to-refresh and the empty view go through refresh, while load-more calls loadData directly;
 * all of these paths share mPageIndex and filterParm.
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
import com.app.mine.ui.adapter.FenOrderAdapter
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
open class SearchOtherOrderListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {
    /**
     * Copy of the "id" argument, sent to getList as its status value.
     */
    var status = ""
    /**
     * Next page to request: reset to 1 by refresh and incremented by doSuc after each result.
     */
    var mPageIndex = 1
    var mAdapter: FenOrderAdapter   = FenOrderAdapter(null)
    /**
     * When true, every row from doList gets isSpanded = true.
     */
    var isExpand = false
    var type = ""
    /**
     * Stays null until a search event supplies it; refresh does nothing but stop the indicator
     * while it is null.
     */
    var filterParm: OrderFilterParm ?=null
    companion object {
        fun newInstance(status: Int,isExpand:Boolean?=null) : SearchOtherOrderListFragment {
            val args = Bundle()
            val fragment = SearchOtherOrderListFragment()
            // Status 1, 2 and 3 become "2", "3" and "4", and other values become "". For example,
            // newInstance(3) stores "4" under "id".
            val sta =when(status){
                1-> "2"
                2-> "3"
                3-> "4"
                else ->{
                    ""
                }
            }
            args.putString("id", sta)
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
        mAdapter = FenOrderAdapter(null)
        mAdapter.type = 2
        rvList.adapter = mAdapter
        // Load-more goes straight to loadData with the current mPageIndex, without resetting it.
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()

        //Empty
        val tempEmptyView = EmptyView(mContext)
        mAdapter.emptyView = tempEmptyView
        tempEmptyView.setOnClickListener { refresh() }

        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // Before any filter event, this first refresh only ends the refresh indicator.
        refresh()

    }

    /**
     * 加载数据
     */
    private fun loadData() {

        swipeLayout?.finishRefresh()
        // Reads filterParm once, so all fields passed below come from one filter object.
        val filter = filterParm

        mPresenter?.getList(mPageIndex
                ,filter?.keyWords,
                filter?.plat,
                filter?.joinActType,
                filter?.startDate,
                filter?.endDate,
                status,
                "2"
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
    override fun doList(rows: MutableList<OrderEntity>) {
        // Ten or more rows are treated as a full page.
        val flag = rows.size >= 10
        if (isExpand) {
            for (row in rows) {
                row.isSpanded = true
            }
        }

        // A full page passes mPageIndex + 2, keeping load-more open; a short page passes
        // mPageIndex, which ends it. For example, page 2 with 3 rows gives 2, and 2 >= 2 calls
        // loadMoreEnd.
        doSuc(rows,if(flag) mPageIndex+ 2 else mPageIndex)
    }
    open fun doSuc(rows: MutableList<OrderEntity>,totalPageCount:Int){
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the adapter data; later pages append unless totalPageCount is 0.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        // Compares before incrementing, so mPageIndex already points at the next page for the
        // following loadData.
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
        // A missing "id" becomes the text "null" here.
        type    =    arguments?.getString("id").toString()
        // Unlike type, a missing "id" leaves status as "".
        status    =    arguments?.getString("id") ?: ""
        isExpand    =    arguments?.getBoolean("isExpand") ?: false
    }
    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Subscribes on the main thread until ON_DESTROY and reacts only to ORDER_SEARCH_REFRESH.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                    val code =
                            rxBusEvent.code
                    when (code) {
                        EventConfig.ORDER_SEARCH_REFRESH -> {
                            // Null event data clears the filter, so the refresh below loads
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



    override fun doWithdraw(entity: WithdrawEntity) {
    }
}
