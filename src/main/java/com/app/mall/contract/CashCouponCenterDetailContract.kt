/*
 * Covers one coupon's detail and edit screen. The presenter loads details, lowers the price, takes
 * the coupon down, edits its title, inserts a sale and creates a buy order. The view gets detail,
 * edit, submit and payment callbacks, and onEditDataSuccess and onPayParms default to empty
 * bodies.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.CashCopListItem
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.TeamCopItemEntity

interface CashCouponCenterDetailContract {
    interface View : BaseContract.BaseView {

        fun onDetDataSuccess(data: TeamCopItemEntity?)

        fun onEditDataSuccess(data: CashCopListItem?){

        }

        fun onSubmitSuccess()


        fun onPayParms(data: PayPmsEntity?, payType: Int){

        }
    }

    interface Presenter : BaseContract.BasePresenter<View> {

        fun getDataDet(copId: String?)

        /**
         * The price is an integer count passed as priceFen, not a decimal string.
         */
        fun downPrice(idT: String, priceFen: Int)

        fun downCop(idT: String)

        fun getEditDet(couponTaskId: String?)

        fun editCop(idT: String, titleT: String)

        /**
         * Unlike downPrice, the sale amount here is a nullable string.
         */
        fun getInsert(couponUserId: String?, saleMoney: String?, title: String?)


        fun createBuyOrder(id: String?, payType: Int, psd: String)



    }
}
