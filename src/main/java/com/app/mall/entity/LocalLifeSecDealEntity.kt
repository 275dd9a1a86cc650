/*
 * Holds one second-level deal. The Int fields and dealId default to 0 and isNewCustomer to false,
 * while every string stays null until filled; campaignStock is a String although campaignConsume
 * is an Int.
 */
package com.app.mall.entity

/**
 * 二级 deal
 */
class LocalLifeSecDealEntity {
    var dealId: Long = 0
    var imgUrl: String? = null
    var title: String? = null
    var marketPrice: String? = null
    var finalPrice: String? = null
    var miniProgramUrl: String? = null
    var isNewCustomer = false
    var campaignConsume = 0
    var campaignStock: String? = null
    var seckillStatus = 0// 秒杀状态
    var soldPercent = 0
    var couponPageUrl: String? = null
    var availableTime: String? = null
}
