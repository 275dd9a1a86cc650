/*
 * Immutable record of one search keyword; skipPlate is typed Any?, so it may hold any value or
 * null.
 */
package com.app.mall.entity

data class SearchKeyEntity(
    val createTime: String,
    val id: Int,
    val keyword: String,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val showSlogan: String,
    val skipPlate: Any?,
    val sort: Int,
    val updateTime: String
)
