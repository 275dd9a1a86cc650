/*
 * Pairs a presenter that requests goods by a numeric pageId with a view that receives each page
 * through doList as a non-null DtkGoodsEntity list.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity

interface JHSShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<DtkGoodsEntity>)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(pageId: Int)
    }
}
