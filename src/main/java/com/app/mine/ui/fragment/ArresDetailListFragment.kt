/*
 * Shows a paged list of arrears records plus a total, both fetched through ArresDetailPresenter,
 * which replies through onAccountSum and doList. initView builds the list and calls refresh, which
 * sets mPageIndex to 1 and calls loadData; loadData asks the presenter for the sum and for the
 * page in mPageIndex. doList estimates a page count from the number of rows and passes it to
 * doSuc, which replaces or appends rows and then advances mPageIndex. The request and its reply
 * therefore share mPageIndex as state. An ORDER_REFRESH event on RxBus restarts the list from page
 * 1.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.dialog.MessageDialog
import app.ui.widget.LoadMoreFooterView
import com.app.mine.R
import com.app.mine.contract.BalanceDetailContract
import com.app.mine.entity.ArresDetEntity
import com.app.mine.presenter.ArresDetailPresenter
import com.app.mine.ui.adapter.ArresDetailRecordAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 欠款记录列表页
 */
class ArresDetailListFragment : BaseFragment<ArresDetailPresenter>(), BalanceDetailContract.ArresView {

    /**
     * initRecyclerView replaces this adapter, so the one in use is the adapter attached to the
     * current RecyclerView.
     */
    var mAdapter = ArresDetailRecordAdapter()

    /**
     * This is the page sent with the next getList call. refresh resets it to 1, and doSuc
     * increments it after each reply.
     */
    var mPageIndex: Int = 1

    companion object {
        fun newInstance(): ArresDetailListFragment {
            return ArresDetailListFragment()
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_arres_record_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        initRecyclerView()
    }

    private fun initRecyclerView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { refresh() }
        view!!.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = ArresDetailRecordAdapter()
        view!!.findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        // Load-more reuses loadData, which requests the page that the last doSuc left in
        // mPageIndex.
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

        // Shows a fixed two-point note on how arrears arise: refunds on settled orders and
        // commission readjustments.
        view!!.findViewById<TextView>(R.id.tv_tips).setOnClickListener {
            MessageDialog.Builder(mContext).setContent3("1、已入账的订单退款维权成功后，产生欠款。\n" +
                    "2、订单分佣重新调整产生的分佣。")
                    .setSureText("确定")
                    .create().show()
        }

        refresh()
    }

    private fun loadData() {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).finishRefresh()
        // The sum is requested again on every load, including each load-more.
        mPresenter?.getSum()
        mPresenter?.getList(mPageIndex)
    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // The subscription is disposed at ON_DESTROY. refresh dereferences view!!, so the event
        // must arrive while the view exists.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { rxBusEvent ->
                    when (rxBusEvent.code) {
                        EventConfig.ORDER_REFRESH -> {
                            refresh()
                        }
                    }
                }
    }

    override fun createPresenter(): ArresDetailPresenter {
        return ArresDetailPresenter()
    }

    override fun onAccountSum(data: Int) {
        // The integer sum is turned into display text by LocalStringUtils.moneyFenToyuan.
        view!!.findViewById<TextView>(R.id.tv_arres_sum).text = LocalStringUtils.moneyFenToyuan(data.toString())
    }

    override fun doList(list: MutableList<ArresDetEntity>, totalSize: Int) {
        val totalPageCount: Int
        // A page of 10 or more rows sets the count two past the current page, so doSuc keeps
        // load-more open. Fewer rows make the current page the last one. For example, page 1 with
        // 10 rows gives 3, and page 2 with 4 rows gives 2.
        totalPageCount = if (list.size < 10) mPageIndex else mPageIndex + 2
        doSuc(list, totalPageCount)
    }

    fun doSuc(rows: MutableList<ArresDetEntity>, totalPageCount: Int) {
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).finishRefresh()
        mAdapter.loadMoreComplete()
        if (mPageIndex == 1) { //第一次加载数据
            mAdapter.setNewData(rows)
        } else {
            if (totalPageCount == 0)
                mAdapter.setNewData(rows) else mAdapter.addData(rows)
        }
        // The post-increment compares the page just shown and then moves to the next page. For
        // example, page 2 with a count of 2 ends load-more and leaves mPageIndex at 3, while page
        // 1 with a count of 3 keeps load-more open and leaves mPageIndex at 2.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false) //第一个参数表示是否需要隐藏底部视图
        }
    }
}
