/*
 * One message item in which content is the only field that may be null.
 */
package com.app.chat.entity

/**
 * serviceTime is kept both as text and as a Long.
 */
data class RobDataMsgEntity(
		val content: String?,
		val contentType: Int,
		val createTime: String,
		val id: Int,
		val isHot: Int,
		val keyword: String,
		val num: Int,
		val serviceTime: String,
		val serviceTimeLong: Long,
		val skipPlate: String,
		val title: String,
		val updateTime: String,
		val waiter: String
)
