/*
 * Holds the fields of a shared team activity, all nullable and read-only.
 */
package com.app.chat.entity

data class ShareTeamactEntity(
    val activityType: Int?,
    val activityid: String?,
    val fromUser: String?,
    val icon: String?,
    val title: String?
)
