/*
 * num defaults to 0; each category stays null until set, so readers must check it.
 */
package com.frame.core.entity

import java.io.Serializable

/**
 * 未读公告数量：总数和各类公告（官方、活动、系统、邀请）的数量
 */
class UnReadSysEntity : Serializable {
    var num: Int = 0
    var official: NoticeEntity? = null
    var activity: NoticeEntity? = null
    var system: NoticeEntity? = null
    var invite: NoticeEntity? = null
}
