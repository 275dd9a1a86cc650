/*
 * Immutable data holder whose fields are all set through the constructor. As a data class it gets
 * value-based equals, hashCode, toString and copy, and Serializable lets instances pass through
 * Java object serialization.
 */
package com.frame.core.entity

import java.io.Serializable

data class AppDialogConfigEntity(
    val content: String,
    val createTime: String,
    val genders: String,
    val id: String,
    val img: String,
    val list: List<Any>,
    val lvlIds: String,
    val operateUser: Any,
    val operateUserId: Int,
    val orderDay: Int,
    val popBeginDate: String,
    val popEndDate: String,
    val popNum: Int,
    val popType: Int,
    val popWeight: Int,
    val positionType: Int,
    val positions: Int,
    val publishTime: Any,
    val sendType: Int,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val skipPlate: String,
    val link: String,
    val skipType: String,
    val starIds: String,
    val status: Int,
    val title: String,
    val type: Int,
    val updateTime: String,
    val userId: Any,
    val userIds: String
) : Serializable
