/*
 * Declares a ten-billion goods detail page. The presenter loads the activity and its goods list,
 * and the view receives banner, detail, images, share results and short links. The presenter also
 * takes share events, OnClick with a ShareTarget and onCancel, onComplete and onError with a
 * UiError. These mirror the callbacks of the Tencent SDK's listener.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import richtext.common.log.ShareTarget
import com.app.mall.entity.TenBillionActivityEntity
import com.frame.core.entity.TenBillionListEntity
import com.tencent.tauth.UiError

interface TenBillionDetailContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(data: MutableList<DtkGoodsDetailEntity>?) {}
        fun doGoodsDetail(data: HdkGoodsEntity?) {}
        fun doGoodsDetail2(data: DtkGoodsDetailEntity?) {}
        fun doImgList(data: MutableList<DtkGoodsDetailEntity>?) {}
        fun doSuccess(tlj: String?, type: Int, isShare:Boolean?) {}
        fun getShortLink(shortLink: String?) {}
        fun getTenBillionActivity(data: TenBillionActivityEntity?) {}
        fun getTenBillionList(data: MutableList<TenBillionListEntity>?) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun OnClick(type: ShareTarget)
        fun getTenBillionGoodsActivity(id: String?)
        /**
         * Here the page is an Int, whereas the list and search contracts pass it as a String.
         */
        fun getTenBillionGoodsList(page: Int, id: String?)
        fun onCancel()
        fun onComplete(reponse: Any?)
        fun onError(error: UiError?)
    }
}
