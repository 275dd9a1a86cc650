/*
 * Manages a sorted coupon list. The presenter loads the list, saves an order given as one id
 * string and deletes one entry by id. The view gets the list and a success flag for each save and
 * delete.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.UserCopItemEntity

interface CashCouponSortContract {
    interface View : BaseContract.BaseView {
        /**
         * Takes a nullable list, while save and delete report back only a boolean.
         */
        fun onDataSuccess(data: ArrayList<UserCopItemEntity>?)
        /**
         * 保存
         */
        fun onSubmitSuccess(isSuccess: Boolean)
        /**
         * 删除
         */
        fun onDeleteSuccess(isSuccess: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter<View> {

        /**
         * Its result arrives through View.onDataSuccess.
         */
        fun getCashCouponSortList()
        /**
         * 保存
         */
        fun getCashCouponSortInsert(dIds: String?)
        /**
         * 删除
         */
        fun appCashSortDelete(id: String?)
    }
}
