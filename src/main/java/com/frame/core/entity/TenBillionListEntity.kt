/*
 * Carries one goods entry with its prices, coupon and activity data. It extends the XBanner
 * library's SimpleBannerInfo, so an instance can be passed to that banner as a data item.
 */
package com.frame.core.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class TenBillionListEntity : SimpleBannerInfo() {
    /**
     * Returns null for every instance, so the banner gets no URL from this object, and image
     * strings are held separately in img and goodsImg.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }

    var id:Long = 0

    var activityTitles:String? = null

    var shopType:Int = 0

    var title:String? = null

    var img:String? = null

    var goodsName:String? = null

    var goodsImg:String? = null

    var price:String? = null

    var moneys:String? = null

    var moneys2:String? = null

    var moneyAfter:String? = null

    var commission:String? = null

    var isCoupon:Int = 0

    var sendUrl:String? = null

    var goodsInfo:String? = null

    var goodsId:String? = null

    var activityId:String? = null

    var activityName:String? = null

    var activityIds:String? = null

    var dailySales:String? = null

    var couponPrice:String? = null

    var couponmoney:String? = null

    var originPrice:String? = null

    var money:String? = null

    var cid:String? = null

    var showTitle:String? = null

    /**
     * Defaults to 1, whereas shopType, status and isCoupon default to 0.
     */
    var platform:Int = 1

    var status:Int = 0

    var createTime:String? = null
}
