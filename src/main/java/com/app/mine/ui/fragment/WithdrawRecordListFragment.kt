/*
 * Shows a paged list of withdraw records in a pull-to-refresh RecyclerView. initView builds the
 * list and starts the first load. refresh resets the page to 1 and loadData asks the presenter for
 * that page. The presenter's doList result goes through doSuc, which replaces or appends rows and
 * moves the page counter on. A refresh comes from pull-down, a tap on the empty view or an
 * ORDER_REFRESH bus event, and the bus subscription is disposed at ON_DESTROY.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import app.ui.widget.LoadMoreFooterView

import com.app.mine.R
import com.app.mine.contract.WithdrawContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.WithdrawPresenter
import com.app.mine.ui.adapter.WithdrawRecordAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class WithdrawRecordListFragment : BaseFragment<WithdrawPresenter>(),WithdrawContract.View {


    companion object {
        fun newInstance(): WithdrawRecordListFragment {
            val fragment = WithdrawRecordListFragment()
            return fragment
        }
    }
    /**
     * Starts as a placeholder; initRecyclerView puts a fresh adapter here, so each view creation
     * gets its own adapter.
     */
    var mAdapter: WithdrawRecordAdapter = WithdrawRecordAdapter(null)
    /**
     * Next page to request: refresh sets it to 1 and doSuc adds one after every result.
     */
    var mPageIndex = 1

    override fun createPresenter(): WithdrawPresenter {
        return WithdrawPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_withdraw_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }
    private fun initRecyclerView() {
        // The view is only read here, after layout inflation, so the non-null assertions rely on
        // initView having been called with a created view.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            refresh()
        }
        view!!.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = WithdrawRecordAdapter(null)
        view!!.findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            loadData()
        }, view!!.findViewById<RecyclerView>(R.id.rvList))
        // Load-more does not fire until the rows fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        val empty = EmptyView(mContext)
        mAdapter.emptyView = empty
        empty.setOnClickListener {
            refresh()
        }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // The first load runs as soon as the list is set up.
        refresh()
    }

    private fun loadData() {
        view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mPresenter?.getList(mPageIndex)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    override fun doList(list: List<WithdrawEntity>, totalSize: Int) {
        // A page of ten or more rows counts as possibly full. For example, page 1 with 10 rows
        // gives mPageIndex + 2 = 3, so paging goes on. Page 2 with 4 rows gives 2, which ends
        // paging.
        doSuc(list, if (list.size >= 10) {
            mPageIndex + 2

        } else {
            mPageIndex
        })
    }

    fun doSuc(rows: List<WithdrawEntity>, totalPageCount: Int) {
        view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the old rows, so a refresh drops every row loaded before it.
        if (mPageIndex == 1) mAdapter.setNewData(rows)
        else if (totalPageCount == 0) {
            mAdapter.setNewData(rows)
        } else mAdapter.addData(rows)
        // The comparison uses the index before it is increased. With index 2 and total 2, loading
        // ends and the index becomes 3. With index 1 and total 3, another page can load.
        if (mPageIndex++ >= totalPageCount) mAdapter.loadMoreEnd(false)
    }

    /**
     * The other contract callbacks do no work in this list screen.
     */
    override fun doWithdraw(entity: WithdrawEntity) {
    }

    override fun doSuc() {
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
    }

    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {

    }

    /**
     * 注册事件
     */
    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events are observed on the main thread so refresh can touch the views. AutoDispose ends
        // the subscription at ON_DESTROY.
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
            .subscribe(Consumer { rxBusEven: RxBusEvent<*> ->
                when (rxBusEven.code) {
                    EventConfig.ORDER_REFRESH -> {
                        refresh()
                    }
                }
            } as Consumer<RxBusEvent<*>>)
    }
}
