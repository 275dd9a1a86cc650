/*
 * Holds one row of order and reward figures as a Kotlin data class, so equals, hashCode, copy and
 * toString come from the constructor fields; Serializable allows Java serialization of instances.
 */
package com.app.mine.entity

import java.io.Serializable

data class UserPartDataAnlyListEntity(
    var id: String,
    var orderId: String,
    var orderSn: String,
    var orderNickName: String,
    var settleLeadReward: Int,
    var disableTime: String,
    var orderSettleTime: String,
    var leadReward: Int,
    var settleReward: Int,
    var updateTime: String,
    var nickName: String,
    var settleTime: String,
    val backReward: Int,
    val orderNum: Int,
    var date: String,
    var beginDate: String,
    var endDate: String,
    val money: Int,
    val lowerOrderNum: Int,
    val twoLowerOrderNum: Int,
    val totalReward: Int,
    val disableSettleReward: Int,
    val reward: Int,
    val settleMoney: Int
) : Serializable
