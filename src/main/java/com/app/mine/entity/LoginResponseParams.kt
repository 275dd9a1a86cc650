package com.app.mine.entity

import java.io.Serializable

/**
 * What the login, binding and account endpoints answer with: the account's ids and names, the
 * one-key auth SDK's secret, the IM token, and a frozen account's time and reason.
 */
class LoginResponseParams : Serializable {
    var userId: String? = null
    var uuid: String? = null
    var mobile: String? = null
    var userName: String? = null
    var nickName: String? = null
    var img: String? = null
    var wyToken: String? = null
    var secret: String = ""
    var createTime: String? = null
    var congealTime: Int = 0
    var congealReason: String? = null
}
