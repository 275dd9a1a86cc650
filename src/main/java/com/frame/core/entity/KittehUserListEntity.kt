/*
 * A mutable holder for one user's entry in an issue. It carries user, item, order and exchange
 * fields, plus nested lists of KittehUserNumListEntity records.
 */
package com.frame.core.entity

class KittehUserListEntity {
    var id: Long = 0
    var userId: String? = null
    var icon: String? = null
    var nickName: String? = null
    var createTime: String? = null
    var attrTime: String? = null
    var total: Long = 1
    var status = 1
    var issueNum: Long = 0
    var detailImgs: String? = null
    var goldName: String? = null
    var price: String? = null
    var nowTotal: Long = 0
    var nowUserNum: Long = 0
    var exchangeCode: String? = null
    var winOrderNo: String? = null
    var orderNo: String? = null
    var cancleRemark: String? = null
    var winUserNickName: String? = null
    /**
     * lists is declared read-only, while goldIssueUserNos is a MutableList of the same type, so
     * only the latter can be changed in place.
     */
    var lists: List<KittehUserNumListEntity>? = null
    var goldIssueUserNos: MutableList<KittehUserNumListEntity>? = null
    var issueStr: String? = null
    /**
     * sendStatus, isSharing, userType and goldType default to 1, as do status and total above.
     */
    var sendStatus = 1
    var isSharing = 1
    var exchangeRemark: String? = null
    var goldId: Long = 0
    var userType = 1
    var goldType = 1
}
