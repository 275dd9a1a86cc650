/*
 * Lets a presenter fetch one page of coupon history, selected by index and pageIndex, and hand the
 * nullable list to the view's onDataSuccess.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.UserCopItemEntity

interface CashCouponCenterHisContract {
    interface View : BaseContract.BaseView {
        fun onDataSuccess(list: List<UserCopItemEntity>?)

    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getList(index: Int, pageIndex: Int)
    }
}
