/*
 * Immutable record of one coin balance change, with the balance before and after, the change
 * amount and type, string timestamps, and one service time as a Long.
 */
package com.app.mine.entity

/**
 * Every property is a non-null val, and data class equality compares all twenty of them.
 */
data class CoinRecordEntity (
    val afterAccount : Int,
    val beforeAccount : Int,
    val changeMoney : Int,
    val changeType : Int,
    val createTime : String,
    val goldChangeCode : String,
    val goldChangeCodeName : String,
    val id : String,
    val orderId : String,
    val pastStatus : Int,
    val pastTime : String,
    val remark : String,
    val serviceTime : String,
    val serviceTimeLong : Long,
    val sourceId : String,
    val sourceName : String,
    val teamName : String,
    val teamTypeName : String,
    val updateTime : String,
    val userId : String
)
