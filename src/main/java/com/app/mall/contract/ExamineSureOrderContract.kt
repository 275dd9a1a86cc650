/*
 * Confirms an order. The presenter loads an address for an express id and submits the order as a
 * single string. The view receives the address, a success signal, price history and similar goods.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.entity.AddressListEntity

interface ExamineSureOrderContract : BaseContract {
    interface Presenter : BaseContract.BasePresenter<View> {

        fun getAddressList(expressId: String?)
        /**
         * The whole order goes as one nullable string whose format the caller sets.
         */
        fun insertOrder(data: String?)


    }

    interface View : BaseContract.BaseView {
        fun getAddress(addressListEntity: AddressListEntity?)
        fun insertSucc()
        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)

        fun doLikeList(resultList: List<DtkGoodsEntity>)
    }
}
