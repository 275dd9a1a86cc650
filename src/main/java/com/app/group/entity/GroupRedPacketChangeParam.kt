/*
 * Request body for groupRedPacketChange that adds a nullable poolAccount to whatever RequestParams
 * already carries.
 */
package com.app.group.entity

import com.frame.core.entity.RequestParams

class GroupRedPacketChangeParam(var poolAccount: String?) : RequestParams() {
}
