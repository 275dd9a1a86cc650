/*
 * Declares the detail-screen contract for a JdGoodsEntity. Its presenter has requests for the
 * detail, a goods link, a third-party app launch, collecting and share counts, and its view has
 * callbacks for the detail, link, collect state, price history and image lists. Presenter methods
 * take the Activity or Context from the caller on each call rather than holding one.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import com.frame.core.base.BaseContract.BasePresenter as BaseMvpPresenter
import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity

interface JdShopGoodsDetailContract : BaseContract {
    interface View : BaseContract.BaseView {
        //TODO: 京东
        fun doGoodsDetail(entity: JdGoodsEntity)

        /**
         * The price history is nullable, so the view must handle a call with no data.
         */
        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)

        fun doGoodsToUrl(entity: JdGoodsEntity)

        fun doIsCollect(isCollect: Boolean)

        fun doDetImgList(list: List<JdGoodsEntity>?)

        fun doImgList(list: List<JdGoodsEntity>?)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun updateShareTimes()

        fun getShopDetail(goodIds: String, mActivity: Activity)

        fun getGoodsListSearch(goodIds: String, mActivity: Activity)

        /**
         * Context is nullable here, while getShopDetail and getToThirdApp require a non-null
         * Activity.
         */
        fun getGoodsToUrl(context: Context?, goods: String, couponUrl: String)

        fun getToThirdApp(mActivity: Activity, materialId: String, couponUrl: String?, type: Int)

        fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int)
    }
}
