/*
 * Declares an Sn goods list page with a banner, a category grid and its rules, titles, and goods
 * lists. The presenter pages these by search keyword and order, or by type code and type. Every
 * view callback defaults to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.BannerListEntity
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.frame.common.entity.SnGoodsEntity

interface SnShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<BannerListEntity>?) {}
        fun doGridList(list: List<GridListEntity>) {}
        fun doGridRules(rules: GoodsRulesEntity?) {}
        fun doList(list: List<SnGoodsEntity>) {}
        fun doTitleList() {}
        fun doTitleList(list: List<SnGoodsEntity>) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsListSearch(page: Int,keyWord : String?,order : String?,isCoupon : Boolean)
        fun getGoodsListType(page: Int, code: String?,type : Int)
        fun getGridList()
        fun getGridRules()
        fun getTitle()
    }
}
