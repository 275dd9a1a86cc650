/*
 * One price-history point: actual price, date and price, all kept as nullable strings.
 */
package com.frame.common.entity

class DtkPriceHistoryItemBean {

    /**
     * 优惠券实际价格
     */
    var actualPrice: String? = null

    /**
     * 优惠券时间
     */
    var date: String? = null

    /**
     * 优惠券价格
     */
    var price: String? = null
}
