/*
 * Coupon details nested in GroupShareGoodsListEntity; every field is an optional String.
 */
package com.frame.core.entity

class GroupShareGoodsCouponEntity {
    var couponMoney: String? = null
    var couponName: String? = null
    var id: String? = null
    var name: String? = null
    var platform: String? = null

}
