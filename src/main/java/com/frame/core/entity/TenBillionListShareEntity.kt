/*
 * Holds goods fields for sharing, mostly under the same names as in TenBillionListEntity, plus
 * actualPrice.
 */
package com.frame.core.entity

class TenBillionListShareEntity {
    var platform:Int = 1

    var activityId:String? = null

    var goodsId:String? = null

    var originPrice:String? = null

    var price:String? = null

    var couponPrice:String? = null

    var actualPrice:String? = null

    var couponmoney:String? = null

    var commission:String? = null

    var dailySales:String? = null

    var goodsName:String? = null

    var goodsImg:String? = null

    var activityName:String? = null

    var title:String? = null

    var id:Long = 0

    /**
     * Nullable here, unlike the non-null Int with default 0 in TenBillionListEntity, so reading it
     * needs a null check.
     */
    var shopType:Int? = null
}
