/*
 * Request parameters that extend RequestParams with one invitation code field, which stays null
 * until set.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class AddInviteCodeParm : RequestParams() {

    //邀请码
    var invitation: String? = null

}
