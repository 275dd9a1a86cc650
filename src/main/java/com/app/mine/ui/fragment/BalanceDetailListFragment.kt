/*
 * Shows a paged list of balance records loaded through BalanceDetailPresenter, which replies
 * through doList. refresh sets mPageIndex to 1 and calls loadData, which closes the
 * pull-to-refresh indicator and requests that page. Pulling to refresh, tapping the empty view,
 * scrolling to the end and an ORDER_REFRESH RxBus event all lead there. doList turns the row count
 * into a page-count estimate, and doSuc replaces or appends rows, then advances mPageIndex or ends
 * load-more.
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
import com.app.mine.contract.BalanceDetailContract
import com.app.mine.entity.BalanceDetailEntity
import com.app.mine.presenter.BalanceDetailPresenter
import com.app.mine.ui.adapter.BalanceDetailRecordAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class BalanceDetailListFragment : BaseFragment<BalanceDetailPresenter>(), BalanceDetailContract.View {

    /**
     * The initial data is null. initRecyclerView builds a new adapter, and that is the one the
     * list uses.
     */
    var mAdapter = BalanceDetailRecordAdapter(null)

    var mPageIndex: Int = 1

    companion object {
        fun newInstance(): BalanceDetailListFragment {
            return BalanceDetailListFragment()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_withdraw_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        initRecyclerView()
    }

    private fun initRecyclerView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { refresh() }
        view!!.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = BalanceDetailRecordAdapter(null)
        view!!.findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() { //滑动监听
                loadData()
            }
        }, view!!.findViewById(R.id.rvList))
        mAdapter.disableLoadMoreIfNotFullPage()
        val  emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        emptyView.setOnClickListener { refresh() } //点击空页面刷新
        mAdapter.setLoadMoreView(LoadMoreFooterView()) //设置自定义的UI

        refresh()
    }

    private fun loadData() {
        // The refresh indicator is closed as soon as a load starts, and doSuc closes it again when
        // the reply arrives.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).finishRefresh()
        mPresenter?.getList(mPageIndex)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { rxBusEvent ->
                    when (rxBusEvent.code) {
                        EventConfig.ORDER_REFRESH -> {
                            // The null check skips events that arrive when no view exists, because
                            // refresh goes through view!!.
                            if (view != null) refresh()
                        }
                    }
                }
    }

    override fun createPresenter(): BalanceDetailPresenter {
        return BalanceDetailPresenter()
    }

    override fun doList(list: List<BalanceDetailEntity>, totalSize: Int) {
        val totalPageCount: Int
        // Fewer than 10 rows makes this page the last one. Otherwise the count is set two pages
        // ahead so load-more stays open; for example, page 3 with 10 rows gives 5.
        totalPageCount = if (list.size < 10) mPageIndex else mPageIndex + 2
        doSuc(list, totalPageCount)
    }

    fun doSuc(rows: List<BalanceDetailEntity>, totalPageCount: Int) {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 always replaces the adapter data, so a refresh drops the pages loaded earlier.
        if (mPageIndex == 1) { //第一次加载数据
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0)
                mAdapter.setNewData(rows) else mAdapter.addData(rows)
        }
        // The comparison uses the page just loaded, and then mPageIndex moves on. Page 3 with a
        // count of 5 keeps load-more open and sets mPageIndex to 4. Page 4 with 3 rows gives a
        // count of 4, which ends load-more and sets mPageIndex to 5.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false) //第一个参数表示是否需要隐藏底部视图
        }
    }
}
