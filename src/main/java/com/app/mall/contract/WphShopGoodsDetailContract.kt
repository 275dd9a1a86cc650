/*
 * Declares a Wph goods detail page. The presenter loads the detail, opens the third-party app,
 * collects and counts shares. Every view callback defaults to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import android.app.Activity
import android.content.Context
import com.frame.common.entity.WphGoodsEntity

interface WphShopGoodsDetailContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<WphGoodsEntity>?) {}
        fun doGoodsDetail(entity: WphGoodsEntity) {}
        fun doGoodsToUrl(entity: WphGoodsEntity) {}
        fun doImgList(list: List<WphGoodsEntity>?) {}
        fun doIsCollect(isCollect: Boolean) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getShopDetail(goodIds: String, mActivity: Activity)
        fun getToThirdApp(activity: Activity, materialId: String, type: Int)
        /**
         * Unlike the Sn contract, the context here is nullable and the goods is named by a single
         * id.
         */
        fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int)
        fun updateShareTimes()
    }
}
