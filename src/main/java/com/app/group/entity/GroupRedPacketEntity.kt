/*
 * Holds one balance-change record as an element of GroupRedPacketResEntity.list. Amounts and times
 * arrive as strings, so any arithmetic needs parsing first. It is Serializable because its
 * Serializable container holds these records, and Java serialization needs every element to be
 * serializable.
 */
package com.app.group.entity

import java.io.Serializable

class GroupRedPacketEntity : Serializable {
    /**
     * 变动后余额
     */
    var afterAccount: String? = null

    /**
     * 变动前余额
     */
    var beforeAccount: String? = null

    /**
     * 变动金额
     */
    var changeMoney: String? = null

    /**
     * 变动类型(1-客户订单,2-管理员撤销订单,3-管理员删除订单,4-发红包入账，5-发红包出账，6-收红包人账，7-收红包出账，8-拼团免单结返，9-拼团自基金，10-拼团自返利 ，11-推广拼团退款，12-拼团订单退款, 13-机器人图片回复保存，14-客户提现，15-管理员拒绝提现，16-机器人图片领取，17-机器人视频回复保存,18-机器人视频领取)
     */
    var changeType: Int? = 0
    var code: String? = null
    var createTime: String? = null
    var desc: String? = null
    var orderId: String? = null
    var poolChangeCode: String? = null
    var remark: String? = null
    var userId: String? = null
}
