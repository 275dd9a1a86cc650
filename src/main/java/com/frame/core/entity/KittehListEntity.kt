/*
 * A mutable holder for one listed item. It nests its KittehIssueEntity and a list of
 * KittehUserListEntity entries next to counters and text fields.
 */
package com.frame.core.entity

class KittehListEntity {
    var id: Long = 0
    /**
     * goldCount is a Long here but a String in KittehDetailShareListEntity, so the two cannot be
     * assigned to each other directly.
     */
    var goldCount: Long = 0
    var goldName: String? = null
    var detailImgs: String? = null
    var num: Long = 0
    var price: String? = null
    var total: Long = 1
    var nowNum: Long = 0
    var nowTotal: Long = 0
    var status = 0
    var createTime: String? = null
    var goldIssue: KittehIssueEntity? = null
    var goldIssueUsers: List<KittehUserListEntity>? = null
    var issueStr: String? = null
    var remark: String? = null
    var nowVirtualTotal: Long = 0
    /**
     * isVirtual and maxTime both default to 1 rather than 0.
     */
    var isVirtual = 1
    var maxTime = 1
}
