/*
 * Password-bearing request parameters that name an order id and a numeric pay type.
 */
package com.app.group.entity

import com.frame.core.entity.PasswordParms

class GroupOrderPayParam(var id: String?, var payType: Int?) : PasswordParms()
