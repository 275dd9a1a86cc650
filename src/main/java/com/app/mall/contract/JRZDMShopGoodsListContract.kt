/*
 * Pairs a presenter whose getGoodsList takes no paging argument with a view that receives a
 * non-null JRZDMGoodsEntity list through doList.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.JRZDMGoodsEntity

interface JRZDMShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<JRZDMGoodsEntity>)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList()
    }
}
