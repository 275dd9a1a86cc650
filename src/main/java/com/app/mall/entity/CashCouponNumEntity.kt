/*
 * Gson model of coupon counts and money totals, with the money amounts kept as strings.
 */
package com.app.mall.entity

import com.google.gson.annotations.SerializedName

class CashCouponNumEntity {
    var count = 0
    var couponMoney: String? = null
    var saleMoney: String? = null
    var totalMoney: String? = null
    var totalFeeMoney: String? = null
    var totalUserMoney: String? = null
    var overDay = 0
    var total = 0

    /**
     * Gson maps the JSON keys "1", "2" and "3" onto goods, shop and plat, and a missing key leaves
     * 0.
     */
    @SerializedName("1")
    var goods = 0

    @SerializedName("2")
    var shop = 0

    @SerializedName("3")
    var plat = 0
}
