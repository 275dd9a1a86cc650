/*
 * Shows a paged order list whose status argument comes from newInstance, optionally narrowed by an
 * OrderFilterParm received over the bus. initView builds the adapter with load-more, an empty view
 * and a footer, then refresh loads page 1. loadData sends the page number, the filter fields and
 * the stored "id" argument to the presenter. Results come back through doList, which estimates
 * whether another page exists and hands the rows to doSuc. doSuc replaces or appends them and
 * advances mPageIndex.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_fragment_my_order_list.*

open class MyOrderListFragment : BaseFragment<MyOrderListPresenter>(), MyOrderListContract.View {

        companion object {
                 /**
                  * Maps status 1, 2 and 3 to "2", "3" and "4" under key "id". Any other status
                  * stores an empty string.
                  */
                 fun newInstance(status:Int) =
                MyOrderListFragment().apply {
                        arguments = Bundle().apply {
                            var param = ""
                            when(status){
                                1 -> param = "2"
                                2 -> param = "3"
                                3 -> param = "4"
                            }
                            putString("id", param)
                        }
                    }

            }

    private var mAdapter = OrderAdapter(null)
    private var mPageIndex = 1
    private var type = ""

    // Null until the first ORDER_REFRESH event, and while it is null every filter argument to
    // getList is null.
    private var filterParm: OrderFilterParm? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_order_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, before initView runs. Because arguments is force-unwrapped, the
        // fragment must have arguments set, as newInstance does.
        type = "${arguments!!.getString("id")}"
    }

    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener { refresh() }
        rvList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderAdapter(null)
        //订单列表类型
        mAdapter.type = 1
        rvList.adapter = mAdapter
        //加载更多
        mAdapter.setOnLoadMoreListener({ loadData()}, rvList)

        mAdapter.disableLoadMoreIfNotFullPage()

        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener {
            // isPullFreshOrLoadMore is cleared before refreshing, the same as the bus handler
            // does.
            isPullFreshOrLoadMore = false
            refresh()
        }

        mAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->

                }

        mAdapter.setLoadMoreView(LoadMoreFooterView())
        refresh()
    }


    // This keeps mPageIndex as doSuc left it, so a load-more call requests the next page while
    // refresh resets it to 1 first. The refresh spinner is only stopped in doSuc, and the last
    // argument is always "1".
    private fun loadData() {
        mPresenter?.getList(
            mPageIndex,
            filterParm?.keyWords,
            filterParm?.plat,
            filterParm?.joinActType,
            filterParm?.startDate,
            filterParm?.endDate,
            arguments?.getString("id"),"1")
    }
    /**
     * 刷新
     */
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }



    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    @Throws(Exception::class)
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == EventConfig.ORDER_REFRESH) {
                            // A null payload is accepted and clears all filters. A payload of any
                            // other type makes the cast throw.
                            val data = rxBusEvent.data  as OrderFilterParm?
                            filterParm = data
                            isPullFreshOrLoadMore = false
                            refresh()
                        }
                    }
                })
    }

    // Example: 10 rows on page 1 gives totalPageCount 3, so load-more stays on. 4 rows on page 3
    // gives 3, which ends it.
    override fun doList(list: MutableList<OrderEntity>) {
        //满10条时视为还有下一页
        doSuc(list, if (list.size >= 10) mPageIndex + 2 else mPageIndex)
    }

    override fun doWithdraw(entity: WithdrawEntity) {

    }


    /***
     *加载完成
     */
    open fun doSuc(rows: MutableList<OrderEntity>,totalPageCount:Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the list so a refresh or filter change drops old rows. Later pages
        // append.
        when (mPageIndex) {
            1 -> mAdapter.setNewData(rows)
            else -> if (totalPageCount == 0) mAdapter.setNewData(rows) else mAdapter.addData(rows)
        }
        // The post-increment compares the page just shown, and from then on mPageIndex names the
        // next page to request.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }
}
