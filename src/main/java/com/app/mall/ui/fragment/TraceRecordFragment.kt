package com.app.mall.ui.fragment

import com.app.mall.ui.MyCashCopTraceActivity
import com.frame.common.entity.CouponStraceFailEntity

/**
 * 抢购失败: the coupons the user paid for that went to another buyer first, each shown by its sale record.
 */
class TraceRecordFragment : TraceRecordSellFragment() {
    companion object {
        fun newInstance() = TraceRecordFragment()
    }

    override fun getData(pageIndex: Int, pageSize: Int) {
        mPresenter?.checkCashCopFail(pageIndex, pageSize)
    }

    override fun getFailList(data: CouponStraceFailEntity?) {
        doSucNew(data?.list?.map { it.couponSaleRecord })
        (activity as? MyCashCopTraceActivity)?.setFailNum(data?.total)
    }
}
