/*
 * Declares an Sn goods detail page. The presenter loads the detail and images, opens the
 * third-party app, collects and counts shares. Every view callback defaults to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import android.app.Activity
import android.content.Context
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity

interface SnShopGoodsDetailContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doGoodsDetail(entity: SnGoodsEntity) {}
        fun doGoodsToUrl(entity: SnGoodsEntity) {}
        fun doImgList(list: List<WphGoodsEntity>?) {}
        fun doIsCollect(isCollect: Boolean) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getImgList(mActivity: Activity, supplierCode: String, commodityCode: String)
        fun getShopDetail(supplierCode: String, commodityCode: String)
        /**
         * Both detail requests take the same supplier and commodity codes. Every request here
         * except updateShareTimes names the goods by that pair.
         */
        fun getShopDetail1(supplierCode: String, commodityCode: String)
        fun getToThirdApp(activity: Activity, supplierCode: String, commodityCode: String, type: Int)
        fun insertGoodsCollect(context: Context, supplierCode: String, commodityCode: String, doType: Int)
        fun updateShareTimes()
    }
}
