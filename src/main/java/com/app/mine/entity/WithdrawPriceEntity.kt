/*
 * Immutable record of withdrawal limits, level and service-time fields, made Serializable for Java
 * object serialization.
 */
package com.app.mine.entity

import java.io.Serializable

/**
 * lvlName is typed Any, so readers must check its runtime type before use.
 */
data class WithdrawPriceEntity(
    val createTime: String,
    val fixedCash: String,
    val id: Int,
    val lvlId: Int,
    val lvlName: Any,
    val restrictType: Int,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val sumMax: Int,
    val sumMin: Int,
    val updateTime: String
) : Serializable
