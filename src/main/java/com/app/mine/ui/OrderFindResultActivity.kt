/*
 * Shows the orders found for a keyword and lets the user claim one. onCreate builds the list,
 * wires pull-to-refresh and requests page 1 for keyWord. MyOrderSearchPresenter answers with
 * doList after a search, or doSuc after a claim succeeds. A tap on an item's check button sends
 * that order's id to bindGoodsOrderApp. doSuc marks the adapter with isShow(true) and builds a
 * dialog whose jump action routes to the order list.
 */
package com.app.mine.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyOrderSearchContract
import com.app.mine.entity.OrderEntity
import com.app.mine.presenter.MyOrderSearchPresenter
import com.app.mine.ui.adapter.OrderFindAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlin.jvm.JvmField

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.common.ui.widget.ShareDialogBuilder

@Route(path = "/mine/OrderFindResultActivity")
open class OrderFindResultActivity : BaseAppActivity<MyOrderSearchPresenter>(), MyOrderSearchContract.View {


    /**
     * Filled by ARouter from the extra named "id" and used as the search keyword. It stays empty
     * if the extra is missing.
     */
    @Autowired(name = "id")
    @JvmField
    var keyWord: String = ""

    @JvmField
    var mAdapter: OrderFindAdapter? = null

    /**
     * Inflated fresh on each call, so every doList sets a new empty view.
     */
    private fun getEmptyView(): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.mine_item_order_search_fail, null)
    }

    private fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position comes from the adapter, so it indexes the adapter's current data.
        val item: OrderEntity? = baseQuickAdapter?.data?.get(position) as OrderEntity?

        val id = item?.id
        // Only the check button starts a claim, and only when the order has an id.
        if (view?.id == R.id.tv_check) {
            if (id != null) {
                mPresenter?.bindGoodsOrderApp(id)
            }
        }
    }
    override fun doList(list: MutableList<OrderEntity>) {
        // Ends the refresh spinner for both the pull-to-refresh request and the first load.
        findViewById<SmartRefreshLayout>(R.id.swipeLayout).finishRefresh()
        mAdapter?.setNewData(list)
        mAdapter?.setEmptyView(getEmptyView())
        // Set again on every result; each call replaces the previous listener.
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                itemChildClick(adapter, view, i)
            }

        })
    }

    override fun doSuc() {
        mAdapter?.isShow(true)
        // The dialog's jump action navigates to /mine/MyOrderActivity through ARouter.
        ShareDialogBuilder(this)
                .create()
                .setCancelable(true)
                .setContent("找回成功")
                .setOnJumpListener { ARouter.getInstance().build("/mine/MyOrderActivity").navigation() }
    }


    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_order_search_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("找回结果")
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderFindAdapter(null)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter

        // A refresh always asks for page 1 again, so results are replaced rather than appended.
        findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mPresenter?.getList(1, keyWord)
            }
        })

        // Initial load with the same page and keyword the refresh uses.
        mPresenter?.getList(1,keyWord)
    }

    override fun createPresenter(): MyOrderSearchPresenter {
        return MyOrderSearchPresenter()
    }
}
