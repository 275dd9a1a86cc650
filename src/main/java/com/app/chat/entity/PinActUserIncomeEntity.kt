/*
 * Immutable record of one user's income for a task, with money and settled money for groups and
 * orders plus overall totals.
 */
package com.app.chat.entity

/**
 * As a data class it compares by value and supports copy.
 */
data class PinActUserIncomeEntity(
		val createTime: String,
		val groupMoney: Int,
		val groupSettleMoney: Int,
		val groupTaskId: String,
		val id: String,
		val orderMoney: Int,
		val orderSettleMoney: Int,
		val serviceTime: String,
		val serviceTimeLong: Long,
		val taskName: String,
		val tid: String,
		val tname: String,
		val totalMoney: Int,
		val totalOrder: Int,
		val totalSettleOrder: Int,
		val updateTime: Any,
		val userId: String,
		val userName: String
)
