/*
 * A mutable holder for one numbered record under an issue user, with order, exchange and status
 * fields.
 */
package com.frame.core.entity

class KittehUserNumListEntity {
    var id: Long = 0
    var itemTypes = 0
    var updateTime: String? = null
    var issueUserId: Long = 0
    var userId: String? = null
    var exchangeRemark: String? = null
    var createTime: String? = null
    var status = 1
    var icon: String? = null
    var nickName: String? = null
    var exchangeCode: String? = null
    var orderNo: String? = null
    /**
     * orderTime is a Long, whereas createTime and updateTime are kept as strings.
     */
    var orderTime: Long = 0
    var winOrderNo: String? = null
    var cancleRemark: String? = null
    var sendStatus = 1
    var goldType = 1
}
