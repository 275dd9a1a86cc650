package com.app.mine.entity

import com.frame.core.entity.RequestParams

import java.io.Serializable

/**
 * Implements Serializable, so any property added here must hold a serializable type.
 */
class OrderEntity : Serializable {

    var pltType: String? = null //1淘宝 2京东 3拼多多 4唯品会5 抖音   6快手  7美团 8饿了么 9首淘
    var pltTypeName: String? = null //1淘宝 2京东 3拼多多 4唯品会5 抖音   6快手  7美团 8饿了么 9首淘
    var goodsName: String? = null//商品名称
    var goodsId: String? = null
    var orderSn: String? = null
    var userId: String? = null
    var nickName: String? = null
    var orderNum: String? = null
    var payMoney: String? = null
    var commission: String? = null
    var userCommission: String? = null
    var userRealCommission: String? = "0"
    /**
     * Non-null with a "0" default, unlike the nullable commission fields around it.
     */
    var userOwnerCommission: String = "0"
    var userOwnerPrecent: String? = "0"
    var isComPriceOrder: Int? = null // 是否返现订单0否1是
    var precent: String? = null
    /**
     * Non-null Int amounts that default to 0, unlike the string money fields above.
     */
    var couponMoney: Int = 0//拼多多 优惠券金额
    var groupTaskMoney: Int = 0//拼多多 团长补贴
    var icon: String? = null
    var lvlIcon: String? = null
    var comType: Int = 0
    var orderType: String? = null
    var status: String? = null//0-已创建 1-已付款 ,2-已结算,3-已失效 4-未付款 5-拼单中
    var statusDesc: String? = null
    var orderStatus: String? = null
    var orderStatusDesc: String? = null
    var itemUrl: String? = null
    var itemIcon: String? = null
    var orderCreateTime: String? = null//下单时间
    var orderPlayTime: String? = null//支付时间
    var orderSettleTime: String? = null//结算时间
    var isSpanded: Boolean = false
    var id: String? = null//订单id


    /**
     * Query parameters for order requests; every value, page numbers included, is a nullable
     * string.
     */
    class param : RequestParams() {
        var pageIndex: String? = null
        var pageSize: String? = null
        var id: String? = null//订单详情id
        var orderSn: String? = null//根据订单号查询详情
        var pltType: String? = null//按照平台分类 1淘宝 2京东 3拼多多 4唯品会5 抖音   6快手  7美团 8饿了么
        var status: String? = null//按照订单状态 0-已创建 1-已付款 2-已结算 3-已失效
        var orderStatus: String? = null/*订单状态 0-已创建 1-已付款 2-已结算 3-已失效 0-已创建 1-已付款 2-已结算 3-已失效
        4-未付款 5-拼单中
        */

        var tag: String? = null
        var isValid: String? = null
        /**
         * The creation-time bounds are plain strings, and no format is checked here.
         */
        var createTimeBegin: String? = null
        var createTimeEnd: String? = null
    }
}
