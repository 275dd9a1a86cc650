/*
 * Immutable share content with inner and outer titles, images and text, plus timestamps. Every
 * field is required, and the service time is held both as a string and as a Long.
 */
package com.frame.common.entity

data class EleSharePt5Entity(
        val createTime: String,
        val id: Int,
        val insideImg: String,
        val insideTitle: String,
        val outerContent: String,
        val outerImg: String,
        val outerTitle: String,
        val serviceTime: String,
        val serviceTimeLong: Long,
        val updateTime: String
)
