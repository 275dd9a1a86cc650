/*
 * Result of groupRedPacketRecorder, where the JSON key "in" maps to inMoney because in is a Kotlin
 * keyword.
 */
package com.app.group.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GroupRedPacketResEntity : Serializable {
    @SerializedName("in")
    var inMoney: String? = null
    var out: String? = null

    var list: List<GroupRedPacketEntity>? = null
}
