package com.frame.core.entity

/**
 * A user's cash coupon put on sale: the coupon, its price (fen) and the title it is sold under.
 */
class ConpouSaleParams : RequestParams() {
    var couponUserId: String? = null
    var saleMoney: String? = null
    var title: String? = null
}
