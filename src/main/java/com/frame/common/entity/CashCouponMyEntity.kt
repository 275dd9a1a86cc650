/*
 * Mutable holder for one cash coupon record, with every field writable after construction. Most
 * fields are nullable and start as null. The counters isUse, totalMoney and userGetNum are
 * non-null Ints that start at 0, couponMoney is a String that starts at "0", and the two trailing
 * flags start at true.
 */
package com.frame.common.entity

class CashCouponMyEntity {
    var backMoney: String? = null
    var beginTime: String? = null
    var couponNum: String? = null
    var couponTaskId: String? = null
    var createTime: String? = null
    var endTime: String? = null
    var id: Long? = null
    var isUse = 0
    var name: String? = null
    var orderId: String? = null
    var payPassword: String? = null
    var serviceTime: String? = null
    var serviceTimeLong: Long? = null
    var status: String? = null
    var taskName: String? = null
    var tid: String? = null
    var tname: String? = null
    var todayUserGetNum: Int? = null
    var todayUserUseNum: Int? = null
    var todayViewNum: Int? = null
    var totalMoney = 0
    var type: Int? = null
    var updateTime: String? = null
    var useBeginTime: String? = null
    var useCondition: String? = null
    var useEndTime: String? = null
    var useScopeType: Int? = null
    var useTime: String? = null
    var userGetNum = 0
    var userId: String? = null
    var userMax: String? = null
    var userName: String? = null
    var userSettleMoney: Int? = null
    var userUseNum: String? = null
    var viewNum: String? = null
    /**
     * Kept as a String holding "0", so it is never null even when no amount is filled in.
     */
    var couponMoney = "0" //抵扣金额

    /**
     * Both flags are non-null Booleans defaulting to true, so readers need no null check.
     */
    var needPay: Boolean = true
    var needDialogConfirm: Boolean = true
}
