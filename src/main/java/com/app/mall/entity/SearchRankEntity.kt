/*
 * Immutable record of one ranked search entry, compared by value as a Kotlin data class.
 */
package com.app.mall.entity

data class SearchRankEntity(
    val createTime: String,
    val description: String,
    val id: Int,
    val img: String,
    val link: String,
    val mark: Int,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val sort: Int,
    val title: String,
    val updateTime: String
)
