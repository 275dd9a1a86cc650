/*
 * Declares a goods-list contract. The presenter pages shops by a string pageIndex and cid, loads
 * logos and goods by category, and selects category titles, and the view has a callback for each
 * kind of result. getShopsList and getShopsLists have identical signatures, and doList returns
 * nextPageMinId with each page.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity

interface PPJXShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<PPJXGoodsEntity>, nextPageMinId: String)
        fun doShopLogoList(list: List<PPJXGoodsEntity>)
        /**
         * Receives a single PPJXGoodsEntity, not a list.
         */
        fun doGoodsList(e: PPJXGoodsEntity)

        fun doTitleList(list: MutableList<HdkGoodsEntity>)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getShopsList(pageIndex: String,cid: String)
        fun getShopsLOGOList(cid: String)

        fun getGoodsList(cat: String)
        fun getShopsLists(pageIndex: String, cid: String)

        //TODO:选择类别标题列表
        fun selectTbCategoryList()
    }
}
