/*
 * The presenter pages goods by an optional category id and fetches titles. Goods arrive as
 * HDKGoodsEntity, while titles use DtkGoodsEntity.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity

interface GYZQShopGoodsListContract: BaseContract {

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(page: Int, categoryId: String?)
        fun getTitle()
    }

    interface View : BaseContract.BaseView {
        fun doList(list: List<HDKGoodsEntity>)
        fun doTitleList(list: List<DtkGoodsEntity>)
    }
}
