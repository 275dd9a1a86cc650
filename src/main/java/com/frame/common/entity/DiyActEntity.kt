/*
 * Immutable activity record where only colour is nullable, and createTime and updateTime are
 * untyped Any.
 */
package com.frame.common.entity

/**
 * serviceTime appears both as text and as serviceTimeLong, a Long; being a data class supplies
 * equals and copy.
 */
data class DiyActEntity(
    val buttonImg: String,
    val colour: String?,
    val content: String,
    val createTime: Any,
    val endTime: String,
    val href: String,
    val id: Int,
    val img: String,
    val link: String,
    val pltType: String,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val shareLink: String,
    val startTime: String,
    val mtxcxCode: String,
    val status: Int,
    val subject: String,
    val subjectType: Int,
    val title: String,
    val updateTime: Any
)
