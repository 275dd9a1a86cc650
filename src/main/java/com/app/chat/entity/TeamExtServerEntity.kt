/*
 * Read-only values for a coupon task status, a red packet id and seven per-type status integers.
 */
package com.app.chat.entity

data class TeamExtServerEntity(
    val couponTaskStatus: Int,
    val redPackId: String,
    val teamTypeClockStatus: Int,
    val teamTypeGroupStatus: Int,
    val teamTypeLinkStatus: Int,
    val teamTypeRedPackStatus: Int,
    val teamTypeSignStatus: Int,
    val teamTypeTagStatus: Int,
    val teamTypeWaiterStatus: Int
)
