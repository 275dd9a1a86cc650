/*
 * Declares a Pdd goods list page with a banner, a category grid with its rules, titles, and goods
 * lists. The lists can be paged by id, by search keyword or by type code. Every view callback
 * defaults to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import android.app.Activity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.frame.common.entity.PddGoodsEntity

interface PddShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<BannerListEntity>?) {}
        fun doGridList(list: List<GridListEntity>) {}
        fun doGridRules(rules: GoodsRulesEntity?) {}
        /**
         * doList and doListWithAd carry a listId, which matches the listId that the presenter's
         * list requests take.
         */
        fun doList(list: List<PddGoodsEntity>, listId: String) {}
        fun doListWithAd(list: List<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {}
        fun doTitleList() {}
        /**
         * There are two doTitleList overloads, one with a list and one without, and both default
         * to doing nothing.
         */
        fun doTitleList(list: List<PddGoodsEntity>) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGenerateRecords(mActivity: Activity)
        fun getGoodsList(mActivity: Activity, id: String, pageIndex: Int, listId: String?)
        fun getGoodsListSearch(page: Int, keyWord: String?, order: String?, list_id: String?, isCoupon: Boolean)
        fun getGoodsListType(page: Int, code: String?, listId: String?, needAd: Boolean)
        fun getGridList()
        fun getGridRules()
        fun getTitle()
    }
}
