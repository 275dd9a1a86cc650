/*
 * Shows one page-by-page list of orders, fetched through MyOrderListPresenter with status fixed to
 * "2", a type taken from the tab index, and filters from the last ORDER_REFRESH event. refresh
 * resets to page 1 and calls loadData, while the adapter's load-more callback calls loadData for
 * the current page. The presenter answers through doList, which estimates whether more pages
 * exist. doList then calls doSuc, which replaces or appends rows and advances mPageIndex.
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
import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_fragment_my_order_list.*

class MyOtherOrderListFragment : BaseFragment<MyOrderListPresenter>(),
    MyOrderListContract.View {
    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_order_list
    }

    var mAdapter = FenOrderAdapter(null)

    // Page to request next; refresh sets it to 1 and doSuc increments it after each result.
    private var mPageIndex = 1

    // Null until an ORDER_REFRESH event arrives; until then every filter argument sent to the
    // presenter is null.
    var filterParm: OrderFilterParm? = null
    var type: String = ""
    var status: String = ""

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! requires creation through newInstance, which always stores the "id" key.
        arguments!!.run {
            type = "${getString("id")}"
        }
    }

    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener {
            refresh()
        }

        rvList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = FenOrderAdapter(null)
        mAdapter.type = 2
        rvList.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.emptyView = EmptyView(mContext).apply {
            setOnClickListener {
                this@MyOtherOrderListFragment.isPullFreshOrLoadMore = false
                refresh()
            }
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // Loads the first page as soon as the list is set up.
        refresh()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(Consumer {
                // Only ORDER_REFRESH is handled; any other event code is ignored.
                when (it.code) {
                    EventConfig.ORDER_REFRESH -> {
                        // For this code the event data must be an OrderFilterParm, or the cast
                        // throws; the new filters replace the old ones and the list restarts at
                        // page 1.
                        this.filterParm = it.data as OrderFilterParm
                        this.isPullFreshOrLoadMore = false
                        refresh()
                    }
                }
            })
    }

    /** 加载当前页数据 **/
    private fun loadData() {
        // Stops the pull-to-refresh indicator before the request; the ?. skips this when the view
        // is gone.
        swipeLayout?.finishRefresh()
        mPresenter?.getList(
            page = mPageIndex,
            endDate = filterParm?.endDate,
            tag = filterParm?.joinActType,
            keyWord = filterParm?.keyWords,
            pltType = filterParm?.plat,
            startDate = filterParm?.startDate,
            type = this@MyOtherOrderListFragment.type,
            status = "2"
        )
    }

    /** 下拉刷新 **/
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(rows: List<OrderEntity>) {
        rows.run {
            // No total is known, so a page of 10 or more rows sets the total two pages ahead to
            // keep load-more on, and a shorter page ends it. Example: page 1 with 10 rows gives 3,
            // so doSuc keeps load-more and moves to page 2; page 2 with 4 rows then gives 2, and
            // load-more ends.
            val totalPageCount = if (rows.size >= 10) {
                (mPageIndex + 2)
            } else {
                (mPageIndex)
            }
            doSuc(rows, totalPageCount = totalPageCount)
        }
    }

    fun doSuc(rows: List<OrderEntity>, totalPageCount: Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the adapter's rows, so a refresh discards earlier pages; later pages are
        // appended.
        if (mPageIndex == 1) {
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0) {
                mAdapter.setNewData(rows)
            } else {
                mAdapter.addData(rows)
            }
        }
        // Compares the page just shown, then increments; once it reaches the total,
        // loadMoreEnd(false) stops further loading and keeps the end footer shown.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    // Withdraw results are not used by this list.
    override fun doWithdraw(entity: WithdrawEntity) {
    }

    override fun createPresenter(): MyOrderListPresenter {
        return MyOrderListPresenter()
    }

    companion object {
        fun newInstance(status: Int): MyOtherOrderListFragment {
            val bundle = Bundle()
            val fragment =
                MyOtherOrderListFragment()
            var id = ""
            // Maps tab index 0..3 to the type ids "", "2", "3" and "4"; any other index keeps the
            // empty id.
            when (status) {
                0 -> id = ""
                1 -> id = "2"
                2 -> id = "3"
                3 -> id = "4"
            }
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
