/*
 * Holds one leaderboard row inside GroupRedPacketRankResEntity.list, with totalMoney kept as a
 * string.
 */
package com.app.group.entity

class GroupRedPacketRankEntity {
    var icon: String? = null
    var id: String? = null
    var totalMoney: String? = null
    var userName: String? = null
    var userType: Int = 0
}
