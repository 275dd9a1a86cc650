/*
 * Password-bearing request parameters that copy the express id, pay type and pool serial from the
 * constructor into mutable properties.
 */
package com.app.group.entity

import com.frame.core.entity.PasswordParms

class GroupInsertParam(expressId: String?, payType: String?, poolSn: String?) : PasswordParms() {
    var expressId: String? = null
    var payType: String? = null
    var poolSn: String? = null

    init {
        this.payType = payType
        this.expressId = expressId
        this.poolSn = poolSn
    }
}
