/*
 * Pairs an empty view with a presenter whose only call requests the cash coupon configuration.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract

interface CashCouponCenterContract {
    interface CashCouponCenterView : BaseContract.BaseView {
    }

    interface Presenter : BaseContract.BasePresenter<CashCouponCenterView> {
        fun getCashCouponConfig()
    }
}
