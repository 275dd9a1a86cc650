/*
 * List request parameters that add a shopIds string, empty by default.
 */
package com.app.chat.entity

import com.frame.core.entity.RequestListParm

class SearchDMParm : RequestListParm() {
    var shopIds: String = ""
}
