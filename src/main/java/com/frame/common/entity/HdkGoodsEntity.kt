/*
 * Holds one goods record as plain nullable string properties, and can also serve as the envelope
 * around records, because data and dataList point back to this same class. Being Serializable, an
 * instance can be written to a stream together with the records nested inside it. The nested param
 * class carries the values for a request, and ShopScore groups three score strings.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

class HdkGoodsEntity : Serializable {
    var itemid: String? = null
    var itemtitle: String? = null
    var itemdesc: String? = null
    var itemsale: String? = null
    var tkrates: String? = null
    var tkmoney: String? = null
    var couponreceive: String? = null
    var couponnum: String? = null
    var couponmoney: String? = null
    var couponsurplus: String? = null
    var couponendtime: String? = null
    var couponstarttime: String? = null
    var couponurl: String? = null
    var itempic: String? = null
    var itemprice: String? = null
    var itemendprice: String? = null
    var userid: String? = null
    /**
     * todaysale starts as "0" rather than null, so reading it before any value is set gives the
     * string "0".
     */
    var todaysale: String? = "0"
    var xid: String? = null
    var shopname: String? = null
    var shoptype: String? = null
    var shopicon: String? = null
    var shopid: String? = null
    var videoid: String? = null
    var itemsale2: String? = null
    var taobao_image: String? = null
    var report_status: String? = null
    var code: String? = null
    var dynamic_image: String? = null
    var first_frame: String? = null
    var seller_id: String? = null
    var stock: String? = null
    var cat_id: String? = null
    var cat_name: String? = null
    var coupon_click_url: String? = null
    var itempic_copy: String? = null
    var seller_name: String? = null
    var is_shipping: String? = null
    var activityid: String? = null
    var msg: String? = null
    /**
     * Each element is again an HdkGoodsEntity, so it may carry its own data or dataList, and
     * nesting can go to any depth.
     */
    var dataList: List<HdkGoodsEntity>? = null
    /**
     * min_id starts as an empty string rather than null; param declares a field with the same
     * name.
     */
    var min_id: String? = ""
    var item_url: String? = null
    var grade_avg: String? = null
    var rate_total: String? = null
    var fqcat: String? = null
    var data: HdkGoodsEntity? = null
    var activity_type: String? = null
    /**
     * Typed Any?, so any kind of value can be stored here; nothing shown casts it to ShopScore.
     */
    var shop_score: Any? = null
    var dy_trill_id: String? = null
    var product_id: String? = null
    var discount: String? = null
    var guide_article: String? = null
    var dy_video_share_count: String? = null
    var is_foreshow: String? = null
    var dy_video_like_count: String? = null
    var dy_video_title: String? = null
    var general_index: String? = null
    var dy_video_url: String? = null
    var down_type: String? = null
    var activity_plan: String? = null

    /**
     * Extends RequestParams, so these five nullable string fields are added to whatever the base
     * class already holds; each defaults to null.
     */
    class param : RequestParams() {
        var itemid: String? = null
        var title: String? = null
        var pageSize: String? = null
        var min_id: String? = null
        var cat_id: String? = null
    }

    class ShopScore {
        var desc_score: String? = null
        var post_score: String? = null
        var serv_score: String? = null
    }
}
