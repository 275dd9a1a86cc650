/*
 * Wraps one row for a multi-type list adapter, which reads dataType through getItemType to pick a
 * layout; the row carries a nullable DynamicEntity or StepEntity payload.
 */
package com.app.chat.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class TeamPTClockDetDataEntity : MultiItemEntity {
    /**
     * Defaults to 1; nothing here checks that it matches which payload field is set.
     */
    var dataType: Int = 1
    var dataDynamic: DynamicEntity? = null
    var dataStep: StepEntity? = null
    override fun getItemType(): Int {
        return dataType;
    }

    data class DynamicEntity(
        val clockTaskId: String,
        val content: String,
        val createTime: String,
        val icon: String,
        val id: String,
        val nickName: String,
        val serviceTime: String,
        val serviceTimeLong: Long,
        val updateTime: String,
        val userId: String
    )

    /**
     * Unlike DynamicEntity, holds a date, a number and a status code with its name.
     */
    data class StepEntity(
        val clockTaskId: String,
        val createTime: String,
        val date: String,
        val id: String,
        val number: Int,
        val serviceTime: String,
        val serviceTimeLong: Long,
        val status: Int,
        val statusName: String,
        val updateTime: String,
        val userId: String
    )
}
