/*
 * Holds coupon configuration values as nullable strings, grouped into goods, platform and shop
 * sets that each carry a cost ratio, a minimum and three sell amounts, plus notice, image and
 * share-title text.
 */
package com.frame.common.entity

class CouponConfigEntity {
    /**
     * goodsCostRatio : 0.270
     * goodsSellMin : 8112.759
     * goodsSellOne : 15.000
     * goodsSellThree : 45.000
     * goodsSellTwo : 30.000
     * platformCostRatio : 0.270
     * platformSellMin : 8112.759
     * platformSellOne : 15.000
     * platformSellThree : 45.000
     * platformSellTwo : 30.000
     * shopCostRatio : 0.270
     * shopSellMin : 8112.759
     * shopSellOne : 15.000
     * shopSellThree : 45.000
     * shopSellTwo : 30.000
     * transactionNotice : <p>订单支付成功后，如果用户申请退货退款成功，相应的结算金额也会等比例减少。</p>
     */
    var goodsCostRatio: String? = null
    /**
     * Every numeric field is a String, as in the sample above, so callers must parse it and handle
     * null or malformed text.
     */
    var goodsSellMin: String? = null
    var goodsSellOne: String? = null
    var goodsSellThree: String? = null
    var goodsSellTwo: String? = null
    var platformCostRatio: String? = null
    var platformSellMin: String? = null
    var platformSellOne: String? = null
    var platformSellThree: String? = null
    var platformSellTwo: String? = null
    var shopCostRatio: String? = null
    var shopSellMin: String? = null
    var shopSellOne: String? = null
    var shopSellThree: String? = null
    var shopSellTwo: String? = null
    /**
     * Holds HTML markup, per the sample, rather than plain text.
     */
    var transactionNotice: String? = null
    var siteTestingImg: String? = null
    var wxShareTitle :String? = null
}
