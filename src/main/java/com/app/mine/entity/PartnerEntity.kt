/*
 * Mutable partner profile and earnings record whose properties all start as null. Money values are
 * strings and counts are Ints, so any unset field needs a null check before display or math.
 */
package com.app.mine.entity

class PartnerEntity {

    var userId: String? = null
    var userCommission: String? = null
    var userLvlName: String? = null
    var userLvlImg: String? = null
    var nickName: String? = null
    var icon: String? = null
    var buyNum: Int? = null
    var inviteUserCount: Int? = null
    var account: String? = null
    var debtsAcount: String? = null
    var cashOutMoney: String? = null
    var totalCommission: String? = null
    var monthUserCommission: String? = null
    var monthBuyNum: Int? = null
    var isOrder: Int? = null
    var createTime: String? = null
    var goldAccount: String? = null
    var ex: String? = null
    var orderNum: Int? = null
}
