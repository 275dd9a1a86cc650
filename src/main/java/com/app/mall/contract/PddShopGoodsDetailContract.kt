/*
 * Declares a Pdd goods detail page. The presenter loads the detail and checks the low-price
 * setting. It also opens the third-party app, shares, collects and counts shares, and answers
 * through the view callbacks. Every view callback defaults to doing nothing, so a view overrides
 * only those it uses.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import android.app.Activity
import android.content.Context
import com.frame.common.entity.PddGoodsEntity
import com.frame.core.entity.RuleTipEntity

interface PddShopGoodsDetailContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<PddGoodsEntity>?) {}
        fun doGoodsDetail(goodsEntity: PddGoodsEntity) {}
        fun doGoodsToUrl(entity: PddGoodsEntity) {}
        fun doImgList(list: List<PddGoodsEntity>?) {}
        fun doIsCollect(isCollect: Boolean) {}
        fun doLowpriceWarn(ruleTips: RuleTipEntity) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun checkPddLowpriceSetting()
        fun getShopDetail(mActivity: Activity, goodIds: String)
        fun getToThirdApp(activity: Activity, materialId: String)
        fun goToSharePage(activity: Activity?, goodsId: String)
        /**
         * Collecting takes a nullable context, the goods id and a moduleType, which the presenter
         * receives as given.
         */
        fun insertGoodsCollect(context: Context?, goodsId: String, moduleType: Int)
        fun updateShareTimes()
    }
}
