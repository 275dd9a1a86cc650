/*
 * Payload for the latest message from groupNewPoint, with titleType a string code and status an
 * int flag.
 */
package com.app.group.entity

class GroupPointEntity {

    var title: String? = null
    var createTime: String? = null
    var content: String? = null

    /**
     * 消息的类型（0代表欢迎用户，1代表配送中，2代表已支付成功，3物流可查，4未支付提醒，5支付成功，6拼团成功，7拼团失败，8退款成功）
     */
    var titleType: String? = null


    /**
     * 1是新信息，0是旧信息
     */
    var status: Int = 0
}
