/*
 * Data class holding two nullable tutor strings, both defaulting to null.
 */
package com.frame.common.entity

data class UserTeacherEntity(
    var appTutor: String? = null, //appTutor
    var weixinTutor: String? = null //weixinTutor
)
