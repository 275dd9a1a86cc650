/*
 * Mutable holder grouping five nullable item records, an integer flag, a money string and a list
 * of nearby entries.
 */
package com.app.mall.entity

class LocalLifeSecEntity {
    var dealBaseInfo: LocalLifeSecItemEntity? = null
    var couponInfo: LocalLifeSecItemEntity? = null
    var shopInfo: LocalLifeSecItemEntity? = null
    var seckillShopDealInfoVO: LocalLifeSecItemEntity? = null
    var apiCouponInfoVO: LocalLifeSecItemEntity? = null
    /**
     * Stored as an Int rather than a Boolean, and starts at 0 until set.
     */
    var isCheck: Int = 0
    var money: String? = null
    var youHuiData: MutableList<LocalLifeNearbyEntity>? = null

}
