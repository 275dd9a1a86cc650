/*
 * Lists order-help entries fetched by OrderDescPresenter and opens one in
 * OrderDescHelperDetActivity when its title is tapped. onCreate asks the presenter for data and
 * sets up the RecyclerView and adapter. The presenter answers through showUrlContent, which
 * replaces the adapter's data. Each tap passes the entry's title and HTML content on as extras.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyOrderListContract
import com.app.mine.presenter.OrderDescPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.OrderDescEntity

@Route(path = "/mine/OrderDescHelperListActivity")
class OrderDescHelperListActivity : BaseAppActivity<OrderDescPresenter>(), MyOrderListContract.OrderDescView {

    /**
     * Assigned in onCreate. showUrlContent depends on it being set, because a lateinit read before
     * assignment throws.
     */
    lateinit var mAdapter: OrderDescAdapter

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_order_desc_helper
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderDescHelperListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("订单助手")
        mPresenter?.fetchData()
        findViewById<RecyclerView>(R.id.rcy_desc_list).layoutManager = LinearLayoutManager(this)
        mAdapter = OrderDescAdapter()
        // Child clicks fire only for views registered with addOnClickListener in convert, here the
        // title text.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // i is the adapter position, so it indexes mAdapter.data directly.
                val descEntity = mAdapter.data.get(i) as OrderDescEntity
                OrderDescHelperDetActivity.start(this@OrderDescHelperListActivity,descEntity.title,descEntity.content)

            }
        })
        findViewById<RecyclerView>(R.id.rcy_desc_list).adapter = mAdapter
    }

    override fun showUrlContent(contentData: MutableList<OrderDescEntity>?) {
        // Replaces the whole list; a null list leaves the adapter empty.
        mAdapter.setNewData(contentData)
    }


    override fun createPresenter(): OrderDescPresenter {
        return OrderDescPresenter()
    }

    /**
     * Starts with null data, so nothing shows until showUrlContent delivers entries.
     */
    class OrderDescAdapter : BaseQuickAdapter<OrderDescEntity, BaseViewHolder>(R.layout.layout_order_desc_item, null){
        override fun convert(helper: BaseViewHolder?, item: OrderDescEntity?) {
            helper?.setText(R.id.tv_title,item?.title)
            // Registers the title as the clickable child handled by the listener in onCreate.
            helper?.addOnClickListener(R.id.tv_title)
        }
    }
}
