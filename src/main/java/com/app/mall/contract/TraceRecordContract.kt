/*
 * Declares a coupon trace-record page. The presenter lists bought, sold, published, failed and
 * shelved coupons page by page, counts coupons by type, and takes down, reprices and retitles
 * coupons. All view callbacks default to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.CashCouponNumEntity
import com.frame.common.entity.CouponStraceEntity
import com.frame.common.entity.CouponStraceFailEntity

interface TraceRecordContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun getCashNum(data: CashCouponNumEntity?) {}
        fun getFailList(data: CouponStraceFailEntity?) {}
        fun getList(data: CouponStraceEntity?) {}
        fun onDownGoods(position: Int) {}
        fun onDownPriceSuccess(position: Int, status: Int) {}
        /**
         * This callback gets the new title back together with the row position.
         */
        fun onEditTitleSuccess(titleT: String, position: Int) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun checkCashCopFail(page: Int, size: Int)
        fun checkCashShelves(page: Int, size: Int)
        /**
         * The take-down, reprice and retitle requests each carry a list position, and the matching
         * view callbacks take a position too.
         */
        fun downCop(idT: String, position: Int)
        fun downPrice(idT: String, priceFen: Int, position: Int)
        fun editCop(idT: String, titleT: String, position: Int)
        fun getCouponBuyList(page: Int, size: Int)
        fun getCouponNum(type: Int)
        fun getCouponPublishList(order: String?, page: Int, size: Int)
        fun getCouponSellList(page: Int, size: Int)
    }
}
