/*
 * Reuses the sold-coupon list and its rows, changing only the request, which fetches the bought
 * list, and reporting its total to the host activity's bought counter.
 */
package com.app.mall.ui.fragment

import com.app.mall.ui.MyCashCopTraceActivity
import com.frame.common.entity.CouponStraceEntity

/**
 * 我买到的: the coupons the user bought.
 */
class TraceRecordSellBuyFragment : TraceRecordSellFragment() {
    companion object {
        fun newInstance() = TraceRecordSellBuyFragment()
    }

    override fun getData(pageIndex: Int, pageSize: Int) {
        mPresenter?.getCouponBuyList(pageIndex, pageSize)
    }

    override fun getList(data: CouponStraceEntity?) {
        doSucNew(data?.list)
        (activity as? MyCashCopTraceActivity)?.setBuyNum(data?.total)
    }
}
