/*
 * Declares a goods list that has category titles. The presenter pages goods by category id and
 * order and loads the titles. Both view callbacks default to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity

interface PYDQShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<HDKGoodsEntity>?) {}
        fun doTitleList(list: List<DtkGoodsEntity>) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(page: Int, cid: String?, order: String?)
        fun getTitle()
    }
}
