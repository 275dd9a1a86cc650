/*
 * Lists the user's coupons taken off sale, using the sell tab's row adapter. getData asks the
 * presenter for the current pageIndex with a page size of 10. The answer comes back in getList,
 * which hands its list to doSucNew.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TraceRecordContract
import com.app.mall.presenter.TraceRecordPresenter
import com.app.mall.ui.fragment.TraceRecordSellFragment
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.CouponStraceEntity
import com.frame.core.entity.CashCopListItem

/**
 * 已下架: the user's coupons taken off sale.
 */
@Route(path = "/mall/TraceRecordShelvesActivity")
class TraceRecordShelvesActivity :
    BaseAppListActivity<CashCopListItem, TraceRecordSellFragment.RecordAdapter, TraceRecordPresenter>(), TraceRecordContract.View {

    override fun getActivityLayoutId(): Int = R.layout.layout_trace_record_list

    override fun initUIView() {
        super.initUIView()
        setTitleText("已下架")
    }

    override fun createPresenter(): TraceRecordPresenter = TraceRecordPresenter()

    override fun getAdapter(): TraceRecordSellFragment.RecordAdapter = TraceRecordSellFragment.RecordAdapter()

    override fun getData() {
        // The page size is fixed at 10 here.
        mPresenter?.checkCashShelves(pageIndex, 10)
    }

    override fun getList(data: CouponStraceEntity?) {
        // A null entity or a null list is passed on to doSucNew as null.
        doSucNew(data?.list)
    }
}
