/*
 * Nullable goods, shop and payment fields sent as request parameters, and Serializable so the
 * object can go through Java serialization.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

import java.io.Serializable

class CashCouponNumParams : RequestParams(), Serializable {
    var goodsId: String? = null
    var pltType: String? = null
    var realPayMoney: String? = null
    var shopId: String? = null
    var shopName: String? = null
}
