/*
 * Holds one user level as an immutable data class, with its steps in list and its entry condition
 * in userLvlCondition; several fields are typed Any, so callers must cast them.
 */
package com.frame.core.entity

data class UserLvNewEntity(
    val appTutor: String,
    val createTime: Any,
    val icon: String,
    val id: Int,
    val intro: String?,
    val upType: String?,
    val list: List<UserStepRankEntity>,
    val name: String,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val settlePrecent: Any,
    val settleType: Int,
    val status: Int,
    val synLvlId: Any,
    val updateTime: Any,
    val userLvlCondition: UserLvEntity,
    val weight: Int,
    val weightName: String,
    val weixinTutor: String
)
