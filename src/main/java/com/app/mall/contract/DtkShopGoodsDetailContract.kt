/*
 * Drives a goods detail screen. The presenter fetches details, similar goods, URL links,
 * collection state, low-price settings and share counts, and pushes each result into a matching
 * view callback. It extends BaseContract.BasePresenter through the import alias DownloadTask, and
 * the host activity must forward onActivityResult to it.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter as DownloadTask
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.entity.RuleTipEntity

interface DtkShopGoodsDetailContract: BaseContract {

    interface Presenter : DownloadTask<View> {
        /**
         * Needs an Activity, while getShopDetail1 takes only the ids.
         */
        fun getShopDetail(context: Activity, goodIds: String)
        fun getShopDetail1(goodIds: String)
        /**
         * skipType is an Int whose values are set by the implementing presenter.
         */
        fun getOpenThirdApp(mActivity: Activity, goodIds: String, skipType: Int)
        /**
         * isCollect is passed as an Int, while the view's doIsCollect reports a Boolean.
         */
        fun insertGoodsCollect(context: Context, goodIds: String, isCollect: Int)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun getGoodsLikeList(shopId: String)
        fun getGoodsToUrl(shopId: String)
        fun checkTBLowpriceSetting()
        fun updateShareTimes()
    }

    interface View : BaseContract.BaseView {
        fun doGoodsDetail(entity: DtkGoodsDetailEntity)
        fun doLikeList(list: List<DtkGoodsEntity>)
        fun doGoodsToUrl(entity: DtkGoodsEntity)
        fun doIsCollect(isCollect: Boolean)
        /**
         * doBannerList and doImgList default to empty bodies, so a view may ignore image lists;
         * both the lists and their elements may be null.
         */
        fun doBannerList(img: List<String?>?) {}
        fun doImgList(list: List<String?>?) {}

        /**
         * The tip entity is nullable, so the view must handle a missing rule.
         */
        fun doLowPriceTips( data: RuleTipEntity?)

        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)

    }
}
