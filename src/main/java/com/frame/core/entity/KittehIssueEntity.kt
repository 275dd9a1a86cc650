/*
 * A mutable holder for one issue. It links a single winUser record and a list of
 * KittehUserListEntity entries.
 */
package com.frame.core.entity

class KittehIssueEntity {
    var goldId: String? = null
    var createTime: String? = null
    var lastTime: String? = null
    /**
     * This is the only numeric time field here; createTime and lastTime are strings.
     */
    var serviceTimeLong: Long = 0
    var issueNum: String? = null
    var total = 0
    var nowUserNum = 0
    var issueStr: String? = null
    var winUser: KittehUserNumListEntity? = null
    var userList: List<KittehUserListEntity>? = null
}
