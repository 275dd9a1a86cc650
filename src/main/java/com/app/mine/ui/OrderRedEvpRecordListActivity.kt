/*
 * Pages through order red-envelope activities, using BaseAppListActivity for paging and list
 * handling. The base class calls getData, which asks the presenter for the current pageIndex. The
 * presenter returns rows through onDataSuccess, which hands them to doSucNew. Tapping a row opens
 * RedQualiRecordListActivity for that row's orderTaskId.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.app.mine.R
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.OrderRedEvpRecordActEntity
import com.app.mine.presenter.RedEnvlopRecordPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.utils.LocalStringUtils

class OrderRedEvpRecordListActivity : BaseAppListActivity<OrderRedEvpRecordActEntity, OrderRedEvpRecordListActivity.OrderEvpRecordAdapter, RedEnvlopeContract.RedEnvlopRecordPresenter>() , RedEnvlopeContract.RedEnvlopRecordListView{


    companion object {
        fun startAct(context: Context){
            val intent = Intent(context, OrderRedEvpRecordListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Layout inflated by the base class.
     */
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_order_red_evp_record_list
    }

    override fun getData() {
        // pageIndex is kept by the base class, so this fetches whichever page it is currently on.
        mPresenter?.getData(pageIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("订单红包活动")
    }


    override fun onDataSuccess(datas: MutableList<OrderRedEvpRecordActEntity>) {
        // doSucNew in the base class decides how the rows are added to the adapter.
        doSucNew(datas)
    }

    override fun createPresenter(): RedEnvlopRecordPresenterImpl {
        return RedEnvlopRecordPresenterImpl()
    }

    override fun getAdapter(): OrderEvpRecordAdapter {
        // Called by the base class to build the list's adapter.
        return OrderEvpRecordAdapter()
    }

    override fun itemClick(baseQuickAdapter: OrderEvpRecordAdapter?, view: View?, position: Int) {
        // The cast matches the adapter type declared in getAdapter; position indexes its current
        // data.
        val item = (baseQuickAdapter as OrderEvpRecordAdapter).data[position]
        RedQualiRecordListActivity.startAct(mContext, item.orderTaskId)
    }


    inner class OrderEvpRecordAdapter : BaseQuickAdapter<OrderRedEvpRecordActEntity, BaseViewHolder>(R.layout.layout_order_evp_record_item, null){
        override fun convert(helper: BaseViewHolder?, item: OrderRedEvpRecordActEntity?) {
            // A null item leaves the row's views as they were.
            item?.let {
                // helper is asserted non-null, so a null holder throws here.
                helper!!.setText(R.id.tv_act_name, item.taskName)
                helper.setText(R.id.tv_red_quality_times, item.totalTimes.toString() )
                helper.setText(R.id.tv_red_quality_receiver_times, item.getTimes.toString() )
                // Both money fields are converted to text and passed through
                // LocalStringUtils.moneyFenToyuan before display; the counts are shown unchanged.
                helper.setText(R.id.tv_red_quality_receive_money, LocalStringUtils.moneyFenToyuan(item.accountMoney.toString()) )
                helper.setText(R.id.tv_red_quality_receiver_golden, LocalStringUtils.moneyFenToyuan(item.goldMoney.toString()) )
            }
        }
    }
}
