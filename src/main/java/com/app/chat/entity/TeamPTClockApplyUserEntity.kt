/*
 * Holds one record's fields as immutable values; being a data class, it gets equals, hashCode,
 * toString and copy from these constructor properties.
 */
package com.app.chat.entity

/**
 * All properties are non-nullable, so every field needs a value when an instance is built.
 */
data class TeamPTClockApplyUserEntity(
    val applyMoney: Int,
    val bonusMoney: Int,
    val clockTaskId: String,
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
