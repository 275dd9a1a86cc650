/*
 * Serves a goods list with category filters and search. getGoodsList filters by category ids and
 * order, and getSearchGoodsList filters by keyword. The view gets plain lists, ad-wrapped lists,
 * banners, an empty-result signal and a refresh request.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd

interface DtkShopGoodsListContract: BaseContract {

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(page: Int, keyWord: String?, cid: String?, subcid: String?,  secondCid:String?,  order: String?, needShowAd: Boolean)
        fun selectTbCategoryList()
        fun getSearchGoodsList(page: Int, keyWord: String?, order: String?)
    }

    interface View : BaseContract.BaseView {
        fun doList(list: List<DtkGoodsEntity>)
        fun doBannerList(list: List<BannerListEntity>)
        /**
         * Has an empty default, so a view that never shows ads need not implement it.
         */
        fun doListWithAd(list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {}
        fun doListNull()
        fun refresh()
    }
}
