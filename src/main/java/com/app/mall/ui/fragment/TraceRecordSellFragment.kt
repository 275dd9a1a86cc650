/*
 * Base of the coupon trade-record lists. getData asks the presenter for one page, and getList
 * passes the page's items to doSucNew while it reports the total to MyCashCopTraceActivity.
 * Subclasses change only getData and the result callback, and keep RecordAdapter for the rows.
 */
package com.app.mall.ui.fragment

import com.app.mall.R
import com.app.mall.contract.TraceRecordContract
import com.app.mall.presenter.TraceRecordPresenter
import com.app.mall.ui.MyCashCopTraceActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseNewListFragment
import com.frame.common.entity.CouponStraceEntity
import com.frame.core.entity.CashCopListItem
import com.frame.core.utils.LocalStringUtils

/**
 * 我卖出的: the user's coupons that sold, one row each (title, price, when).
 */
open class TraceRecordSellFragment :
    BaseNewListFragment<CashCopListItem, TraceRecordSellFragment.RecordAdapter, TraceRecordPresenter>(), TraceRecordContract.View {

    companion object {
        fun newInstance() = TraceRecordSellFragment()
    }

    override fun getFragmentLayoutId(): Int = R.layout.layout_trace_record_list
    override fun createPresenter(): TraceRecordPresenter = TraceRecordPresenter()
    override fun getAdapter(): RecordAdapter = RecordAdapter()

    override fun getData(pageIndex: Int, pageSize: Int) {
        mPresenter?.getCouponSellList(pageIndex, pageSize)
    }

    override fun getList(data: CouponStraceEntity?) {
        // A null reply passes null on; the total reaches the host's counter only when the host is
        // a MyCashCopTraceActivity.
        doSucNew(data?.list)
        (activity as? MyCashCopTraceActivity)?.setSellNum(data?.total)
    }

    class RecordAdapter : BaseQuickAdapter<CashCopListItem, BaseViewHolder>(R.layout.layout_trace_cop_record_item) {
        override fun convert(helper: BaseViewHolder?, item: CashCopListItem?) {
            helper?.setText(R.id.tvName, item?.title)
            helper?.setText(R.id.tvMoney, "¥${LocalStringUtils.moneyFenToyuan(item?.saleMoney)}")
            // The time shown is orderPayTime, else downTime, else createTime, whichever comes
            // first that isn't null.
            helper?.setText(R.id.tvTime, item?.orderPayTime ?: item?.downTime ?: item?.createTime)
        }
    }
}
