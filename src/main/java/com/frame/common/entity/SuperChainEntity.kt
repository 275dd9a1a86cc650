/*
 * Holds link and promotion data for one product as a flat set of nullable fields, with the section
 * comments marking which shopping platform fills each group, and with nested copies of the same
 * type for wrapped sub-objects. The nested param class carries the inputs of a conversion request
 * on top of RequestParams. InfoEntity carries the goods details, and showData holds display-ready
 * values for one product card. Both the outer class and showData implement the XBanner item
 * contracts, so instances can be given straight to a banner as its items.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams
import com.stx.xhb.xbanner.entity.BaseBannerInfo
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

import java.io.Serializable

/**
 * Java serialization writes every non-null object reachable from these fields. PddGoodsEntity,
 * InfoEntity and every other field type must therefore be Serializable too, or writing an instance
 * throws NotSerializableException.
 */
class SuperChainEntity : Serializable,BaseBannerInfo {
    /**
     * The banner contract is met with an empty string, not with any of the URL fields below, so a
     * banner bound to this type gets no image address from it.
     */
    override fun getXBannerUrl(): Any {
       return ""
    }

    /**
     * The title is always empty here, whatever the title field below holds.
     */
    override fun getXBannerTitle(): String {
       return ""
    }
    /**
     * jd
     */
    var tpwd: String? = null
    var itemId:String? = null
    var traFrom:String?=null
    var spType:String?= null
    var shopLinks:String? = null
    var couponStartTime:String? = null
    var couponTotalCount:String? = null
    var couponRemainCount:String? = null
    var couponClickUrl:String? = null
    var couponEndTime:String? = null
    var couponInfo:String? = null
    var adBookId:String? = null
    var isSupportBySp:String? = null
    var spPageUrl:String? = null
    var shortURL:String? = null

    /**
     * pdd
     */
    var cms_promotion_url_generate_response : PddGoodsEntity? = null
    /**
     * qq_app_info and we_app_info nest this same type, so one response can wrap another. Each
     * level stays null until filled, so callers reach inner fields through safe calls.
     */
    var qq_app_info:SuperChainEntity? = null
    var resource_url_response:PddGoodsEntity? = null
    var source_display_name:String? = null
    var we_app_info:SuperChainEntity? = null
    /**
     * taobao
     */
    var pid:String? = null
    var app_id:String? = null
    /**
     * mgj
     */
    var longUrl:String? = null
    var desc:String? = null
    var click_url:String? = null
    var commCode:String? = null
    var mobile_short_url:String? = null
    var noEvokeLongUrl:String? = null
    var wx_qrcode_url:String? = null
    var short_url:String? = null
    var noEvokeUrl:String? = null
    /**
     * data repeats the outer shape one level down, so a wrapped response is read through this
     * field first.
     */
    var data: SuperChainEntity? = null
    var schema_url:String? = null
    var mobile_url:String? = null
    var deeplinkUrl:String? = null
    var we_app_icon_url:String? = null
    var ulUrl:String? = null
    var we_app_web_view_url:String? = null
    var clickURL:String? = null
    var we_app_web_view_short_url:String? = null
    var maxCommissionRate:String? = null
    var dataVip:String? = null
    var longTpwd:String? = null
    var minCommissionRate:String? = null
    var appId:String? = null
    var qq_app_icon_url:String? = null
    var mertCode:String? = null
    var url: String? = null
    var shortLink: String? = null
    var wx_miniprogram_path:String? = null

    var shop_link:String? = null
    var source:String? = null
    var user_name:String? = null
    var weibo_app_web_view_short_url:String? = null
    var weibo_app_web_view_url:String? = null
    var short_click_url:String? = null
    var page_path:String? = null
    var pcExtendUrl:String? = null
    var wapExtendUrl:String? = null
    var shortUrl:String? = null
    var type:String? = null
    var title: String? = null
    var itemUrl: String? = null
    /**
     * link and xcxCode are the only non-null fields of the outer class and start empty. They can
     * be read without a null check, and an empty string means no value was set.
     */
    var link: String = ""
    var info: InfoEntity? = null
    var vipQuickAppUrl: String? = null
    var xcxCode: String = ""


    /**
     * Every field here except generateWeApp starts null, so a caller sets only the inputs a given
     * request needs.
     */
    class param: RequestParams(){
        var link: String? = null
        var extend: String? = null
        var materialId: String? = null
        var content: String? = null
        var url: String? = null
        var sellerId: String? = null
        var shopName: String? = null
        var couponUrl: String? = null
        var linkType: String? = null
        var urls: String? = null
        /**
         * This is the only field with a preset value, so each new param holds "1" unless a caller
         * overwrites it.
         */
        var generateWeApp:String = "1"
        var xcxCode: String? = null
    }
    /**
     * InfoEntity nests itself through commodityInfo, couponInfo and goods_detail_response, and
     * lists itself in pictureUrl and goods_details. It also holds JdGoodsEntity's coupon, price,
     * image and commission types, and each of them must be Serializable for an InfoEntity to
     * serialize.
     */
    class InfoEntity : Serializable {
        var goodsName: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var skuName: String? = null
        var goodsId: String? = null
        var marketPrice: String? = null
        var data: String? = null
        var skuId: String? = null
        var commodityInfo:InfoEntity? = null
        var vipPrice: String? = null
        var pictureUrl: List<InfoEntity>? = null
        var goodsMainPicture: String? = null
        var couponValue: String? = null
        var commodityName: String? = null
        var couponEndTime:String? = null
        var discount:String? = null
        var couponStartTime:String? = null
        var couponCount:String? = null
        var coupon_discount:String? = null
        var couponUrl: String? = null
        var goods_id: String? = null
        var afterCouponPrice:String? = null
        var bounsLimit: String? = null
        var couponInfo:InfoEntity? = null
        var commission :String? = null
        var commissionRate: String? = null
        var commodityPrice:String? = null
        var actualPrice: String? = null
        var couponList: List<JdGoodsEntity.CouponInfoEntity.CouponListEntity>? =null
        var activityDescription:String? = null
        var couponPrice: String? = null
        var activityId:String? = null
        var priceInfo: JdGoodsEntity.PriceInfoEntity? = null
        var imageInfo: JdGoodsEntity.ImageInfoEntity? = null
        var commissionInfo: JdGoodsEntity.CommissionInfoEntity? = null
        var mainPic: String? = null
        var activitySecretKey: String? = null
        var min_group_price: String? = null
        var sales_tip: String? = null
        var goods_name: String? = null
        var goods_image_url: String? = null
        var goods_sign: String? = null
        var promotion_rate: String? = null
        var predict_promotion_rate: String? = null
        var goods_details: List<InfoEntity>? = null
        var goods_detail_response: InfoEntity? = null
        var snPrice: String? = null
        var monthSales: String? = null
        var picUrl: String? = null
        var originalPrice: String? = null
        var rate: String? = null
        var spuid: String? = null
        var title: String? = null
        var minCommissionRate: String? = null
        var maxCommissionRate: String? = null
    }
    /**
     * Every field starts as an empty string, false or an empty list, so a view can bind a showData
     * without null checks.
     */
    class showData : SimpleBannerInfo(), Serializable{
        var isChecked: Boolean = false
        var img: String = ""
        var title: String = ""
        var price: String = ""
        var oldPrice: String = ""
        var sharePrice: String = ""
        var url:String = ""
        var url1:String = ""
        var couponPrice: String = ""
        var type: String = ""
        var sale: String = ""
        var content: String = ""
        var goodsId: String = ""
        var commodityCode: String = ""
        var maxCommissionRate: String = ""
        var minCommissionRate: String = ""
        var predict_promotion_rate: String = ""
        var supplierCode: String = ""
        var materialId: String = ""
        /**
         * Each instance gets its own new list, so adding images to one card leaves the others
         * unchanged.
         */
        var imgList: MutableList<String> = mutableListOf()
        var buySavePrice: String = ""
        /**
         * This returns null, unlike the outer class's empty string, so the banner receives no
         * image URL from a showData item.
         */
        override fun getXBannerUrl(): Any? {
            return null
        }
    }

}
