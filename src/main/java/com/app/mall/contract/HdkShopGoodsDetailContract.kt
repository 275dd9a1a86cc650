/*
 * Drives a goods detail screen. The presenter fetches details, similar goods, URL links,
 * collection state, marquee text, low-price settings and price history, and reports through view
 * callbacks. Unlike DtkShopGoodsDetailContract, this view has no default bodies, so every callback
 * must be implemented, and the view also answers dataForViewType with an Int.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter as DownloadTask
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.MarqueeTextView
import com.frame.core.entity.RuleTipEntity

interface HdkShopGoodsDetailContract: BaseContract {
    interface Presenter : DownloadTask<View> {
         fun getShopDetail(goodIds: String)
         fun getOpenThirdApp(mActivity: Activity, goodIds: String, skipType:Int)
         fun insertGoodsCollect(context: Context, goodIds: String, isCollect: Int)
         fun getGoodsLikeList(shopId: String)
         fun getGoodsToUrl(shopId: String)
         /**
          * Takes the MarqueeTextView itself as an argument instead of reporting through a view
          * callback, and the activity may be null.
          */
         fun getMarqueeData(mActivity: Activity?, mqvView: MarqueeTextView, signName: String?)
         fun checkGoodsIsCollect(context: Context?, goodsId: String)
         fun checkTBLowpriceSetting()
         /**
          * The history reaches the view's dtkPriceHistoryList.
          */
         fun appDtkPriceHistory(id: String?, goodId: String?)
         fun updateShareTimes()

    }

    interface View : BaseContract.BaseView {
         fun dataForViewType():Int
         /**
          * The entity is nullable here, while the Dtk detail view receives a non-null one.
          */
         fun doGoodsDetail(entity: HdkGoodsEntity?)
         fun doLikeList(list: List<DtkGoodsEntity>)
         fun doGoodsToUrl(entity: DtkGoodsEntity)
         fun doIsCollect(isCollect: Boolean)

         /**
          * Banners and images are lists of DtkGoodsDetailEntity here, not strings as in
          * DtkShopGoodsDetailContract.
          */
         fun doBannerList(img: List<DtkGoodsDetailEntity>?)
         fun doImgList(list: List<DtkGoodsDetailEntity>?)
         fun doLowPriceTips(data: RuleTipEntity?)
         fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)

    }
}
