/*
 * Adds timesType and taskId to RequestListParm; both start empty but accept null.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestListParm

class OrderRedEvpListParm : RequestListParm() {
    var timesType: String? = ""
    var taskId: String? = ""

}
