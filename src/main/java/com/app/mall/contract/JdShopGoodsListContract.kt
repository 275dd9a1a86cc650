/*
 * Declares the list-screen contract for JdGoodsEntity goods: the presenter fetches titles, grids,
 * grid rules and goods pages, and the view has a callback for each kind of result. doListWithAd
 * has an empty default body, so a view overrides it only if it handles GoodsEntityWithAd items.
 * doTitleList also has a form with no arguments.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.JdGoodsEntity

interface JdShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doTitleList(list: List<JdGoodsEntity>)
        fun doTitleList()
        fun doList(list: List<JdGoodsEntity>)

        fun doListWithAd(list: List<GoodsEntityWithAd<JdGoodsEntity>>) {}

        fun doBannerList(list: List<BannerListEntity>?)

        fun doGridList(list: List<GridListEntity>)

        fun doGridRules(rules: GoodsRulesEntity?)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        //TODO: 京东
        fun getGoodsListType(page: Int, keyWord: String?, needAd: Boolean)

        fun getGoodsListSearch(page: Int, keyWord: String?, order: String?, isCoupon: Boolean)

        fun getTitle()
        fun getGridList()
        fun getGridRules()
    }
}
