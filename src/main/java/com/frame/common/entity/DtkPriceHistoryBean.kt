/*
 * Holds two nullable lists of price-history items: historical prices and coupon face-value
 * changes.
 */
package com.frame.common.entity

class DtkPriceHistoryBean {

    /**
     * 优惠券历史价格数据
     */
    var historicalPrice: List<DtkPriceHistoryItemBean>? = null

    /**
     * 历史优惠券面额变化数据
     */
    var priceList: List<DtkPriceHistoryItemBean>? = null
}
