/*
 * Carries one block of a combined response as a banner item. Banner, capsule and goods data share
 * this one flat class, and each kind fills only its own group of fields. Every field starts null,
 * except sort, startTime and endTime, which start at 0.
 */
package com.app.mall.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

/**
 * 本地生活集合 包含 banner 、胶囊、商品
 */
class LocalLifeEntity : SimpleBannerInfo() {
    /**
     * banner
     */
    var list: ArrayList<LocalLifeCapsuleEntity>? = null

    /**
     * 通用
     */
    var id: String? = null
    var name: String? = null
    var skipPlate: String? = null
    var img: String? = null
    /**
     * banner 专用
     */
    var title: String? = null
    var subhead: String? = null
    var type: String? = null
    var data: String? = null
    var sort: Int = 0
    var createTime: String? = null
    /**
     * box 专用
     */
    var box: LocalLifeCapsuleEntity? = null

    /**
     * 中段 商品
     */
    var food_pic: String? = null
    var food_title: String? = null
    /**
     * Unlike the flat lists in LocalLifeCapsuleEntity, recommend_reasons and sale_tags map each
     * key to a list of strings.
     */
    var recommend_reasons: HashMap<String, List<String>>? = null
    var food_promotion_price: String? = null
    var delivery_fee: String? = null
    var delivery_type: String? = null
    var delivery_min_price: String? = null
    var sale_tags: HashMap<String, List<String>>? = null
    var order_lead_time: String? = null
    var user_rating: String? = null
    var original_delivery_fee: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var showId: String? = null

    /**
     * Always returns null, so the image fields here are not exposed through XBanner's URL hook.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }
}
