/*
 * Declares a Wph goods list page with a banner, a category grid and its rules, and titles. Goods
 * are paged by keyword and order, or by a jxCode and a channelType. Every view callback defaults
 * to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.BannerListEntity
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.frame.common.entity.WphGoodsEntity

interface WphShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<BannerListEntity>?) {}
        fun doGridList(list: List<GridListEntity>) {}
        fun doGridRules(rules: GoodsRulesEntity?) {}
        fun doList(list: List<WphGoodsEntity>?) {}
        fun doTitleList() {}
        fun doTitleList(list: List<WphGoodsEntity>) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsListSearch(page: Int, keyWord: String?,order:String)
        fun getGoodsListType(page: Int, jxCode: String?, channelType: String?)
        fun getGridList()
        fun getGridRules()
        fun getTitle()
    }
}
