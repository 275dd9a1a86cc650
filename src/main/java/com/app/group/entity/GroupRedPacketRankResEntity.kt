/*
 * Result of groupRankList, holding the ranking rows plus separate money and rank fields, with rank
 * defaulting to 0.
 */
package com.app.group.entity

class GroupRedPacketRankResEntity {
    var list: List<GroupRedPacketRankEntity>? = null
    var money: String? = null
    var rank: Int = 0
}
