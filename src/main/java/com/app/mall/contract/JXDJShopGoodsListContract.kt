/*
 * Pairs a presenter that requests goods by page plus optional type and order strings, either of
 * which may be null, with a view that receives HDKGoodsEntity lists.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.HDKGoodsEntity

interface JXDJShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<HDKGoodsEntity>)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(page: Int, type: String?, order: String?)
    }
}
