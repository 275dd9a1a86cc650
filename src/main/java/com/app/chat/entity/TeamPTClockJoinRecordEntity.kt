/*
 * Immutable record of one user's join on a clock-in task; unlike TeamPTClockItemEntity, amounts
 * and counts are Int and every property is non-null with no defaults.
 */
package com.app.chat.entity

data class TeamPTClockJoinRecordEntity(
    val applyMoney: Int,
    val bonusMoney: Int,
    val clockTaskId: Int,
    val clockTaskName: String,
    val clockTotalNum: Int,
    val createTime: String,
    val exclusive: Int,
    val icon: String,
    val id: String,
    val nickName: String,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val status: Int,
    val tid: String,
    val tname: String,
    val updateTime: String,
    val userId: String,
    val validDay: Int
)
