package com.app.mall.contract

import com.frame.core.base.BaseContract
import android.app.Activity
import android.graphics.Bitmap
import android.content.Context
import android.graphics.drawable.Drawable
import com.frame.common.entity.SnGoodsEntity
import com.bumptech.glide.request.transition.Transition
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
        fun getShopDetail1(supplierCode: String, commodityCode: String)
        fun getToThirdApp(activity: Activity, supplierCode: String, commodityCode: String, type: Int)
        fun insertGoodsCollect(context: Context, supplierCode: String, commodityCode: String, doType: Int)
        fun onLoadFailed(errorDrawable: Drawable?)
        fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?)
        fun updateShareTimes()
    }
}
