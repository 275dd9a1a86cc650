/*
 * Flat, mutable record of item, deal, coupon and shop values; every field is nullable or has a
 * default, so an instance can be created empty and filled in field by field.
 */
package com.app.mall.entity

class LocalLifeSecItemEntity {
    var commission_rate: String? = null //佣金比例
    var dealTitle: String? = null       //商品标题
    var avgScore: String? = null        //评分
    /**
     * A null list and an empty list are different states here, so callers check for null before
     * iterating.
     */
    var dealList: ArrayList<LocalLifeSecDealEntity>? = null
    var marketingCoupons: ArrayList<LocalLifeSecDealEntity>? = null
    var cateName: String? = null    //美食，休闲娱乐
    var couponPageUrl: String? = null  //详情链接
    var bareaName: String? = null
    var distanceToShow: String? = null      //距离
    var description: String? = null     //介绍
    var dealGroupId: Long = 0           //商品id
    var shopName: String? = null        //商店名称
    var distance: String? = null        //距离
    var miniProgramUrl: String? = null  //路径
    var priceLimit: String? = null
    var itemDeepLinkUrl: String? = null     //路径
    var soldPercent: Int = 0    // 进度条
    var pictUrl: String? = null
    var title: String? = null
    var regionName: String? = null      //天坛
    var validEndDate: String? = null    //优惠券显示
    var shopUuid: String? = null
    var marketPrice: String? = null     //原价
    /**
     * Defaults to 1, unlike the other Int fields in this class, which default to 0.
     */
    var dealType: Int = 1
    var defaultPic: String? = null      //图片
    var localization_extend: LocalLifeEntity? = null
    /**
     * Prices are kept as strings, so any arithmetic on them needs parsing first.
     */
    var discountPrice: String? = null
    var realPrice: String? = null



    var item_url: String? = null
    var commissionRatio: String? = null
    var volume: String? = null



    var usable_shop_name: String? = null
    var address:String?=null
    var finalPrice:String?=null
    var itemId:Long = 0
    var promotionPrice:String?=null
    var validStartDate:String?=null
    var smallImages:String?=null
    var shopPower:Long=0
    var itemMiddlePageLinkUrl:String?=null
    /**
     * Separate from pictUrl; setting one does not update the other.
     */
    var pict_url:String?=null
    var originPrice:String?=null
    var shopId:String?=null
    /**
     * Both counters default to 0 and are not linked to soldPercent within this class.
     */
    var campaignStock:Int = 0
    var campaignConsume:Int = 0
    var url:String?=null
    var pricePerson:String?=null
    var isOpen:Int = 0
}
