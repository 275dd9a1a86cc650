/*
 * The presenter loads a goods page by category and type, plus a title list, and both arrive at the
 * view as DtkGoodsEntity lists.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity

interface FQBShopGoodsListContract: BaseContract {

    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * Kotlin lets an override inherit the default of false for isFqb but not declare its own.
         */
        fun getGoodsList(cid: String, type: String, page: Int, isFqb: Boolean? = false)
        fun getTitle()
    }

    interface View : BaseContract.BaseView {
         fun doList(list: List<DtkGoodsEntity>)
         fun doTitleList(list: List<DtkGoodsEntity>)
    }
}
