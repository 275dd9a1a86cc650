/*
 * Holds one user's figures for a group-buy task, and every field is nullable, so any value the
 * source lacks stays null. groupTask nests the whole task item next to its groupTaskId.
 */
package com.app.chat.entity

class PinActDetToUserEntity {
    var createTime: String? = null
    var totalMoney: Int? = null
    var tname: String? = null
    var groupMoney: Int? = null
    var totalOrder: Int? = null
    var taskName: String? = null
    var orderMoney: Int? = null
    var totalSettleOrder: Int? = null
    var updateTime: String? = null
    var groupTask: PinActItemEntity? = null
    var groupTaskId: String? = null
    var groupSettleMoney: Int? = null
    var userName: String? = null
    var orderSettleMoney: Int? = null
    var tid: String? = null
    var userId: String? = null
    /**
     * The service time comes both as a Long and as a String.
     */
    var serviceTimeLong: Long? = null
    var serviceTime: String? = null
    var id: String? = null
}
