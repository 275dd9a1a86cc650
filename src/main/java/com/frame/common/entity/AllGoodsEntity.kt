/*
 * Models goods data as one mutable class whose many nullable properties hold differently named
 * field sets side by side, such as goodsId and goods_id or shopName and shopname. Self-typed
 * properties and lists let wrapper layers and item lists nest inside the same type, so one
 * instance can be a single item, a response wrapper or a page of items. Nested helper classes hold
 * grouped sub-records: coupon, commission, price, category, shop, image, pre-sale and group-buy
 * details. getItemType hands dataType to the multi-item adapter library, and getGoodsCoupon picks
 * the coupon amount for each PriceUtils.Platform.
 */
package com.frame.common.entity

import app.fee.PriceUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import java.io.Serializable

/**
 * Open so it can be subclassed. Every property has a default, so the no-argument constructor gives
 * an empty instance and callers set only the properties they need. Implementing MultiItemEntity
 * lets the adapter library call getItemType to choose a row layout for each item.
 */
open class AllGoodsEntity : MultiItemEntity {


    /**
     * An Int that defaults to 0, while merchant_type further down is a nullable String, so the two
     * spellings cannot be read interchangeably.
     */
    var merchantType: Int = 0
    var createTime: String? = null
    var updateTime: String? = null
    var serviceTime: String? = null
    /**
     * Kept next to the String serviceTime as a separate Long; nothing in this class converts one
     * into the other.
     */
    var serviceTimeLong: Long = 0
    var goodsCode: String? = null
    var status: String? = null
    var xid: String? = null
    var shopLogo: String? = null
    var shopName: String? = null
    var operatingModel: String? = null
    /**
     * Money values are stored as Strings, so arithmetic needs a parse step, as the WPH branch of
     * getGoodsCoupon shows.
     */
    var price: String? = null
    var originalPrice: String? = null
    var name: String? = null
    var itemdesc: String? = null
    var itemshorttitle: String? = null
    var mainPic: String? = null
    var categoryName: String? = null
    var dailySales: String? = null
    var commissionRate: String? = null
    /**
     * Read by the WPH branch of getGoodsCoupon as the minuend; null or non-numeric text counts as
     * 0.0 there.
     */
    var marketPrice: String? = null
    var plan_type: String? = null
    var activity_plan: String? = null
    var suningPrice: String? = null
    var goodsId: String? = null
    /**
     * Source of the coupon amount for the TAOBAO and DTK branches of getGoodsCoupon, which fall
     * back to "0.00" when it is null.
     */
    var couponPrice: String? = null
    var tchaoshi: String? = null
    var cat_name: String? = null
    var cat_id: String? = null
    var total: Int = 0
    /**
     * Self-typed list, so a page of items can be held by another AllGoodsEntity instead of a
     * separate wrapper type.
     */
    var list: List<AllGoodsEntity>? = null
    /**
     * Self-typed wrapper layer; here and in the other *_response properties, the payload sits one
     * level deeper inside another AllGoodsEntity.
     */
    var goods_promotion_url_generate_response: AllGoodsEntity? = null
    var goods_promotion_url_list: List<AllGoodsEntity>? = null
    var urlInfoList: List<AllGoodsEntity>? = null
    var showName: String? = null
    /**
     * Inner-class value; the JD and SN branches of getGoodsCoupon read discount and couponValue
     * from it.
     */
    var couponInfo: CouponInfoEntity? = null
    var shopInfo: ShopInfoEntity? = null
    var isJdSale: String? = null
    var imgs: String? = null
    var thirdCategoryName: String? = null
    var fourthCategoryCode: String? = null
    var thirdCategoryCode: String? = null
    var skuName: String? = null
    var skuId: String? = null
    var estimateAmount: String? = null
    var secondCategoryName: String? = null
    var secondCategoryCode: String? = null
    var firstCategoryName: String? = null
    var fourthCategoryName: String? = null
    var firstCategoryCode: String? = null
    var sellTimeTo: String? = null
    var sellTimeFrom: String? = null
    var hotPush: String? = null
    var userid: String? = null
    var tbcid: String? = null
    var goldSellers: String? = null
    var dsrPercent: String? = null
    var shipPercent: String? = null
    var servicePercent: String? = null
    var descScore: String? = null
    var shipScore: String? = null
    var serviceScore: String? = null
    var goodCommentsShare: String? = null
    var dsrScore: String? = null
    var inOrderComm30Days: String? = null
    var dirPercent: String? = null
    var tkrates: String? = null
    var stock: String? = null
    var shopType: String? = null
    var zs_duo_id: String? = null
    var shopid: String? = null
    var pictureUrl: String? = null
    var guide_article: String? = null
    var single_url_list: AllGoodsEntity? = null
    /**
     * One of the few non-null Strings; it starts as "" rather than null.
     */
    var type: String = ""
    var comments: String? = null
    var fqcat: String? = null
    var rp_promotion_url_generate_response: AllGoodsEntity? = null
    /**
     * Holds the SubClass wrapper, whose lists and search response are again AllGoodsEntity, so
     * reaching the items can take two hops.
     */
    var data: AllGoodsEntity.SubClass? = null
    var goods_id: String? = null
    var goods_image_url: String? = null
    var category_name: String? = null
    var desc_txt: String? = null
    var mall_id: String? = null
    var category_id: String? = null
    var rate: String? = null
    var search_id: String? = null
    var item_url: String? = null
    var lgst_txt: String? = null
    var grade_avg: String? = null
    var serv_txt: String? = null
    /**
     * Uses the plain nested GoodsEntity, which has its own goodsId, goodsImg and goodsInfo,
     * separate from the same-named properties on this class.
     */
    var goods: AllGoodsEntity.GoodsEntity? = null
    @JvmField
    var goods_search_response: AllGoodsEntity? = null
    var top_goods_list_get_response: AllGoodsEntity? = null
    var wdis: List<String>? = null
    var goods_list: List<AllGoodsEntity>? = null
    var haiTao: String? = null
    var quanMLink: String? = null
    var mertCode: String? = null
    var spuid: String? = null
    var tkmoney: String? = null
    var yunfeixian: String? = null
    var reimgs: String? = null
    var poster: String? = null
    var couponmoney: String? = null
    var couponendtime: String? = null
    var couponnum: String? = null
    var couponreceive: String? = null
    var couponstarttime: String? = null
    var couponsurplus: String? = null
    var couponurl: String? = null
    var itemendprice: String? = null
    var itemid: String? = null
    var itemLink: String? = null
    var itempic: String? = null
    var itemprice: String? = null
    var itemsale: String? = null
    var itemsale2: String? = null
    var itemtitle: String? = null
    var dtitle: String? = null
    var haitao: String? = null
    var clickURL: String? = null
    var mall_name: String? = null
    var id: String? = null
    var activityEndTime: String? = null
    var activityStartTime: String? = null
    var mall_coupon_end_time: String? = null
    var mall_coupon_start_time: String? = null
    var mall_coupon_total_quantity: String? = null
    var mall_coupon_remain_quantity: String? = null
    var mall_cps: String? = null
    var hzQuanOver: String? = null
    var promoDesc: String? = null
    var mall_coupon_discount_pct: String? = null
    var mall_coupon_min_order_amount: String? = null
    var cid: String? = null
    var mall_coupon_id: String? = null
    var mall_coupon_max_discount_amount: String? = null
    var couponConditions: String? = null
    var brandName: String? = null
    var materialUrl: String? = null
    /**
     * Non-null flag that reads false until set, so an unset value cannot be told apart from an
     * explicit false.
     */
    var has_mall_coupon: Boolean = false
    /**
     * Also a bare JVM field; Java code uses categoryId directly instead of getCategoryId.
     */
    @JvmField
    var categoryId: String? = null
    var couponLink: String? = null
    var goodsName: String? = null
    var detailPics: String? = null
    var categoryInfo: AllGoodsEntity.CategoryInfoEntity? = null
    var couponTotalNum: String? = null
    var couponReceiveNum: String? = null
    var wapRate: String? = null
    var updateDate: String? = null
    var opt_id: String? = null
    var opt_name: String? = null
    var product_id: String? = null
    var teamName: String? = null
    var couponStartTime: String? = null
    var couponEndTime: String? = null
    var commission: String? = null
    var monthSales: String? = null
    var desc: String? = null
    var videoid: String? = null
    var video: String? = null
    var isHot: String? = null
    var sourceType: String? = null
    var goodsMainPicture: String? = null
    var first_frame: String? = null
    var vendorName: String? = null
    var sort: Int = 0
    var brandCode: String? = null
    var link: String? = null
    var shortURL: String? = null
    var img: String? = null
    var totalNum: Int = 0
    var goodsImg: String? = null
    var goodsInfo: String? = null
    var destUrl: String? = null
    var cat2ndId: String? = null
    var cat1stId: String? = null
    var cat2ndName: String? = null
    var cat1stName: String? = null
    var cms_promotion_url_generate_response: AllGoodsEntity? = null
    var lottery_url_response: AllGoodsEntity? = null
    var url_list: List<AllGoodsEntity>? = null
    var posterImg: String? = null
    var commodityInfo: AllGoodsEntity.CommodityInfoEntity? = null
    var mobile_url: String? = null
    var twoHoursSales: String? = null
    var brandStoreSn: String? = null
    var upStatus: String? = null
    var colourB: String? = null
    /**
     * Category ids held as integers, unlike the String cat_id above.
     */
    var cat_ids: List<Int>? = null
    var opt_ids: List<Int>? = null
    var brandId: String? = null
    var cmmdtyEanCode: String? = null
    var brandLogoFull: String? = null
    var brand: String? = null
    var wapPrePayCommission: String? = null
    var prePayCommission: String? = null
    var advanceSale: AdvanceSaleEntity? = null
    var colourA: String? = null
    var colour: String? = null
    var inOrderCount30Days: String? = null
    /**
     * Subtracted from marketPrice in the WPH branch of getGoodsCoupon; null or unparseable text
     * counts as 0.0.
     */
    var vipPrice: String? = null
    var baseBigFieldInfo: AllGoodsEntity? = null
    var activityid: String? = null
    var owner: String? = null
    var general_index: String? = null
    var imageInfo: ImageInfoEntity? = null
    var marketingMainPic: String? = null
    var goodsInfoList: List<AllGoodsEntity>? = null
    /**
     * Differs from shopName only by case; Kotlin treats them as two properties, with getters
     * getShopname and getShopName.
     */
    var shopname: String? = null
    var is_foreshow: String? = null
    var title: String? = null
    var shoptype: String? = null
    var actualPrice: String? = null
    var discount: String? = null
    var activity_type: String? = null
    var url: String? = null
    var min_group_price: String? = null
    var min_normal_price: String? = null
    var coupon_start_time: String? = null
    var coupon_end_time: String? = null
    var coupon_remain_quantity: String? = null
    var coupon_total_quantity: String? = null
    var coupon_min_order_amount: String? = null
    /**
     * Source of the PDD coupon amount; note its fallback there is "0.0" with one decimal, not
     * "0.00".
     */
    var coupon_discount: String? = null
    var seller_id: String? = null
    var promotion_rate: String? = null
    var freeshipRemoteDistrict: String? = null
    var predict_promotion_rate: String? = null
    var sales_tip: String? = null
    var rate_total: String? = null
    var dy_video_url: String? = null
    var coupon_click_url: String? = null
    var dy_trill_id: String? = null
    var dy_video_title: String? = null
    var dy_video_like_count: String? = null
    var dy_video_share_count: String? = null
    var sellerId: String? = null
    var commissionInfo: CommissionInfoEntity? = null
    var priceInfo: PriceInfoEntity? = null
    var shopLevel: String? = null
    var schemeStartTime: String? = null
    var schemeEndTime: String? = null
    var activityType: String? = null
    var discounts: String? = null
    var pcExtendUrl: String? = null
    var wapExtendUrl: String? = null
    var specialText: List<String>? = null
    var goods_sign: String? = null
    var goods_desc: String? = null
    var activity_tags: List<Int>? = null
    var service_tags: List<Int>? = null
    var commissionType: String? = null
    var down_type: String? = null
    var dynamic_image: String? = null
    var goodsThumbUrl: String? = null
    var goods_name: String? = null
    var goods_thumbnail_url: String? = null
    /**
     * Like has_mall_coupon, it defaults to false.
     */
    var has_coupon: Boolean = false
    var itempic_copy: String? = null
    var localityGoodsId: Int = 0
    var merchant_type: String? = null
    var only_scene_auth: Boolean = false
    var pgInfo: PgInfoEntity? = null
    var productUrl: String? = null
    var productUrlWap: String? = null
    var report_status: String? = null
    var resource_url_response: AllGoodsEntity? = null
    var schema_url: String? = null
    var seller_name: String? = null
    var spPageUrl: String? = null
    var storeInfo: StoreInfoEntity? = null
    var themeActivityId: Int = 0
    var todaysale: String? = null
    var we_app_web_view_url: String? = null

    /**
     * Returns dataType, so the default layout type is 1 until a caller sets a different value.
     */
    override fun getItemType(): Int {
        return dataType
    }

    /**
     * Set this before the adapter binds the item, since getItemType reads it at that time.
     */
    var dataType: Int = 1
    /**
     * Declared nullable even though width and height start at 1.0, so readers still have to handle
     * a null that a caller assigns.
     */
    var width: Double? = 1.0
    var height: Double? = 1.0



    /**
     * A plain nested class, not inner, so it needs no outer instance; it does not implement
     * Serializable.
     */
    class GoodsEntity {
        var goodsId: String? = null
        var id: Int = 0
        var goodsImg: String? = null
        var goodsInfo: String? = null
        var goodsSlideshow: String? = null
        var createTime: String? = null
        var updateTime: String? = null
        var status: Int = 0
        var merchantType: Int = 0
        var serviceTime: String? = null
        var serviceTimeLong: Long = 0
        var sort: Int = 0
        var meterType: Int = 0
        var activityGoodsList: String? = null
    }



    /**
     * Inner, so each instance keeps a reference to an outer AllGoodsEntity and must be created
     * through one, as in outer.CommissionInfoEntity().
     */
    inner class CommissionInfoEntity : Serializable {
        var commission: String? = null
        var commissionShare: String? = null
        var couponCommission: String? = null
        var plusCommissionShare: String? = null
    }


    /**
     * Inner as well; category ids and names are kept as parallel String pairs for levels 1 to 3.
     */
    inner class CategoryInfoEntity : Serializable {
        var cid1Name: String? = null
        var cid2: String? = null
        var cid2Name: String? = null
        var cid3: String? = null
        var cid3Name: String? = null
        var cid1: String? = null
    }

    /**
     * Inner holder for shop data; its shopLevel and shopName repeat names that also exist as
     * properties on the outer class.
     */
    inner class ShopInfoEntity : Serializable {
        var shopLevel: String? = null
        var shopId: String? = null

        var shopName: String? = null
    }

    /**
     * Inner holder for price details kept as Strings; no code here compares them.
     */
    inner class PriceInfoEntity : Serializable {
        var price: String? = null
        var lowestPrice: String? = null
        var lowestCouponPrice: String? = null
        var lowestPriceType: String? = null

    }


    /**
     * Inner coupon record with both get and use time windows kept as Strings.
     */
    inner class CouponInfoEntity : Serializable {
        var discount: String? = null
        var quota: String? = null
        var getStartTime: String? = null
        var couponStartTime: String? = null
        var getEndTime: String? = null
        var couponEndTime: String? = null
        var bounsLimit: String? = null
        var activityId: String? = null
        var activitySecretKey: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var couponCount: String? = null
        var platformType: String? = null
        /**
         * Self-typed list, so one coupon record can carry further coupon records.
         */
        var couponList: List<CouponInfoEntity>? = null
        var activityDescription: String? = null
        var couponValue: String? = null
        var bindType: String? = null
        var link: String? = null
        var isBest: String? = null
        var couponUrl: String? = null
        var useStartTime: String? = null
        var useEndTime: String? = null
        var afterCouponPrice: String? = null
        var hotValue: String? = null
    }

    /**
     * Static nested class, so it can be created without an AllGoodsEntity instance.
     */
    class CommodityInfoEntity : Serializable {

        var commodityCode: String? = null
        var commodityName: String? = null
        var rate: String? = null
        /**
         * Holds PictureUrlEntity values, which are inner to CommodityInfoEntity and so each needs
         * a CommodityInfoEntity to be created.
         */
        var pictureUrl: MutableList<PictureUrlEntity>? = null
        var commodityType: String? = null
        var commodityPrice: String? = null
        var priceType: String? = null
        var priceTypeCode: String? = null
        var saleStatus: String? = null
        var monthSales: String? = null
        var snPrice:  String? = null
        var baoyou:  String? = null

        var supplierName: String? = null
        var supplierCode: String? = null
        var sellingPoint: String? = null
         /**
          * Inner class of CommodityInfoEntity, not of AllGoodsEntity.
          */
         inner class PictureUrlEntity : Serializable {
            var locationId: String? = null
            var picUrl: String? = null
        }
    }

    /**
     * Static nested pre-sale record; deposit values are Strings.
     */
    class AdvanceSaleEntity : Serializable {

        var depositAmount: String? = null
        var depositEndTime: String? = null
        var isReserveCommodity: String? = null

    }

    /**
     * Static nested and not Serializable, unlike most of the other helper classes.
     */
    class StoreInfoEntity {
        var storeId: String? = null
        var storeName: String? = null
    }

    /**
     * Inner holder for a list of images whose entries are themselves inner classes.
     */
    inner class ImageInfoEntity : Serializable {
        var imageList: List<ImageListEntity>? = null

        /**
         * Extends the banner library's SimpleBannerInfo so image entries can be passed to a banner
         * view as its data type.
         */
        inner class ImageListEntity : SimpleBannerInfo(), Serializable {
            var url: String? = null
            override fun getXBannerUrl(): Any? {
                return null
            }
        }

    }

    /**
     * Static nested record for group-buy price, action id, link, minimum quantity and count, all
     * held as Strings.
     */
    class PgInfoEntity : Serializable {
        var pgPrice: String? = null
        var pgActionId: String? = null
        var pgUrl: String? = null
        var minOrderQuantity: String? = null
        var pgNum: String? = null
    }


    /**
     * Static nested wrapper offering several alternative lists of AllGoodsEntity; each one is
     * nullable and checked on its own.
     */
    class SubClass {
        var data: List<AllGoodsEntity>? = null
        var list: List<AllGoodsEntity>? = null
        var goodsInfoList: List<AllGoodsEntity>? = null
        var goods_search_response: AllGoodsEntity? = null
        var querySearchcommodity: List<AllGoodsEntity>? = null
    }


    /**
     * Returns the coupon amount as display text for the given platform. Each branch reads a
     * different property: couponPrice, coupon_discount, couponInfo, or marketPrice minus vipPrice.
     * Any platform without a branch returns "0.00". Fallbacks differ: "0.00", "0.0" or "", so
     * callers must not assume one format.
     */
    fun getGoodsCoupon(platfroms: PriceUtils.Platform):String{//优惠券金额
        return when(platfroms){
            PriceUtils.Platform.TAOBAO->{
                couponPrice?:"0.00"
            }
            // This platform always yields an empty string, whatever the fields hold.
            PriceUtils.Platform.HDK->{
                ""
            }
            // Returns coupon_discount unchanged, or "0.0" when it is null.
            PriceUtils.Platform.PDD->{
                try {
                    coupon_discount ?: "0.0"
                }catch (e:Exception){
                    "0.00"
                }
            }
            PriceUtils.Platform.JD->{
                // no coupon info at all yields an empty string, a coupon without discount "0.00"
                couponInfo?.let { it.discount ?: "0.00" } ?: ""
            }
            // Null when either couponInfo or its couponValue is null gives "0.00".
            PriceUtils.Platform.SN->{
                couponInfo?.couponValue ?: "0.00"
            }
            // Computes the amount as a Double and prints it with Double.toString. For example,
            // marketPrice "129" and vipPrice "99" give "30.0", and a missing vipPrice with
            // marketPrice "129" gives "129.0". A vipPrice above marketPrice gives a negative
            // value.
            PriceUtils.Platform.WPH->{
                ((marketPrice?.toDoubleOrNull() ?: 0.0) - (vipPrice?.toDoubleOrNull() ?: 0.0)).toString()
            }
            // Same source and fallback as the TAOBAO branch.
            PriceUtils.Platform.DTK->{
                couponPrice?:"0.00"
            }
            else -> "0.00"

        }
    }

}
