/*
 * Pairs a presenter that loads a filtered page of the user's coupons and a coupon count with a
 * view receiving each result; both results may be null.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.CashCouponNumEntity
import com.frame.common.entity.UserCopItemEntity

interface CashCouponCenterMyContract {
    interface View : BaseContract.BaseView {
        fun onDataSuccess(list: List<UserCopItemEntity>?)
        fun getCashCouponNumEntity(data: CashCouponNumEntity?)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * Only pageIndex is required; every filter is a nullable string.
         */
        fun getList(pageIndex: Int, lastSource: String?, useScopeType: String?, overDay: String?)
        fun getCashCouponNum()

    }
}
