/*
 * Holds one app tab's display and link settings as an immutable data class, so equality, hashing
 * and copy are derived from its fields.
 */
package com.frame.common.entity

data class AppTabConfigEntity(
    val bgColor: String,
    val color: String,
    val createTime: String,
    val icon: String,
    val id: Int,
    val indexIcon: String,
    val isShow: Int,
    val name: String,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val sort: Int,
    val turnUrl: String,
    val updateTime: String,
    val status: String = "1"
)
