/*
 * Request body for groupRedPacketRecorder that filters by change code and a creation-time range,
 * all nullable.
 */
package com.app.group.entity

import com.frame.core.entity.RequestParams

class GroupRedPacketListParam(var poolChangeCode:String?,var createTimeBegin:String?,var createTimeEnd:String?) :
    RequestParams() {
}
