/*
 * Holds goods records as mutable, nullable properties, nearly all strings. The same class serves
 * both as a wrapper, with code, msg, min_id and a data list of its own type, and as each item in
 * that list. ShopScore groups three score strings, and param extends RequestParams with five
 * string fields for a request. Prices, counts and rates stay strings, so they must be parsed
 * before any arithmetic.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * Java serialization writes every non-transient field, so any object placed in shop_score or data
 * must also be Serializable, or writing throws NotSerializableException.
 */
class HdkGoodsExEntity :Serializable{

    var cat_id:String? = null //分类id
    var cat_name:String? = null //分类名称
    var itemendprice:String? = null //券后价
    var seller_id:String? = null //卖家id
    var code:String? = null
    var msg:String? = null
    var shopname:String? = null //店铺名
    var todaysale:String? = null //当天商品销量
    var shopicon:String? = null //店铺图标
    var guide_article:String? = null //攻略文章
    var taobao_image:String? = null //主图链接
    var report_status:String? = null //内容状态
    var couponurl:String? = null //优惠券链接
    var coupon_click_url:String? = null
    var couponreceive:String? = null //优惠券领取数量
    var rate_total:String? = null //店铺总评分
    var itempic:String? = null
    var itempic_copy:String? = null //商品主图
    var couponmoney:String? = null //优惠券面值
    var is_shipping:String? = null //是否包邮
    var tkrates:String? = null //返利比例
    var product_id:String? = null //商品id
    var dynamic_image:String? = null
    var itemsale2:String? = null
    var first_frame:String? = null //视频封面图
    var couponnum:String? = null //优惠券总量
    var itemprice:String? = null //原价
    var couponendtime:String? = null //优惠券结束时间
    var tkmoney:String? = null //返利金额
    var shopid:String? = null //店铺id
    var grade_avg:String? = null //宝贝总评分
    var couponstarttime:String? = null //优惠券开始时间
    var activity_type:String? = null //活动类型
    var itemid:String? = null
    var itemtitle:String? = null //商品标题
    var itemdesc:String? = null
    /**
     * The list holds this same type, so an item can carry its own nested data list; the field is
     * null until something sets it.
     */
    var data:List<HdkGoodsExEntity>? = null //数据内容
    var couponsurplus:String? = null //优惠券剩余量
    var item_url:String? = null //商品链接
    var shoptype:String?= null //店铺类型
    /**
     * Unlike the other fields, min_id starts as an empty string, so it reads as non-null until set
     * to null.
     */
    var min_id:String? = ""
    var activityid:String? = null //活动id
    var activity_plan:String?= null //活动计划
    var seller_name:String?= null //卖家昵称
    var itemsale:String? = null
    var fqcat:String? =null
    var is_foreshow:String?=null
    var itemshorttitle:String?= null //短标题
    var dy_video_url:String? = null //抖音视频链接地址
    var dy_trill_id:String? = null //抖音视频id
    var dy_video_title:String? = null
    var dy_video_like_count:String? = null
    var dy_video_share_count:String? = null
    var xid:String? = null
    /**
     * This field is typed Any rather than ShopScore, so callers must check its runtime type before
     * reading scores from it.
     */
    var shop_score:Any? = null //店铺评分
    var down_type:String? = null //下载类型
    var videoid:String?= null //视频id
    var general_index:String? = null //热度
    var discount:String? = null
    var stock:String? = null
    var userid:String? = null

    /**
     * ShopScore does not implement Serializable, and no field in this class is declared with its
     * type.
     */
    class ShopScore {
        var desc_score: String? = null //卖家商品描述分
        var post_score: String? = null //卖家物流分
        var serv_score: String? = null //卖家服务分
    }
    /**
     * Every field here, pageSize included, is a nullable string; cat_id, min_id and itemid share
     * names with fields of the outer class.
     */
    class param :RequestParams() {
        var cat_id: String? = null
        var title: String?= null
        var pageSize:String? = null
        var min_id:String? = null
        var itemid:String? = null
    }
}
