/*
 * Loads goods pages for a view that receives each item wrapped in GoodsEntityWithAd, with a needAd
 * flag passed on every request.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd

interface Dtk2ShopGoodsListContract: BaseContract {
    interface Presenter : BaseContract.BasePresenter<Dtk2ShopGoodsListContract.View> {
        fun getGoodsList(pageIndex: Int, needAd: Boolean)
    }

    interface View : BaseContract.BaseView {
        /**
         * The list is non-null, so an empty page arrives as an empty list.
         */
        fun doList(list: List<GoodsEntityWithAd<DtkGoodsEntity>>)
    }
}
