/*
 * Holds one reward entry as non-null strings, including its values, status fields and background
 * picture or color.
 */
package com.app.mine.entity

/**
 * Data class, so entries compare by value and support copy.
 */
data class UserPartRewardEntity(
    val lowerRewardValue: String,
    val rewardBgPic: String,
    val rewardCondition: String,
    val rewardContent: String,
    val rewardName: String,
    val rewardRankStatus: String,
    val rewardStatus: String,
    val rewardValue: String,
    val rewardBgColor: String,
    val twoLowerRewardValue: String
)
