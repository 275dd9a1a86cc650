/*
 * Holds one cash coupon list record as mutable fields, mostly nullable strings even for money and
 * times, and builds a reduced copy of itself for sharing.
 */
package com.frame.core.entity

class CashCopListItem {
    var id : Long? = 0
    var createTime: String? = null
    var updateTime: String? = null
    var title: String? = null
    var sourceName: String? = null
    var saleMoney: String? = null
    var backMoney: String? = null
    var winMoney: String? = null
    var subMoney: Int? = null
    var couponMoney: String? = null
    var couponType = 1
    var couponName: String? = null
    var useBeginTime: String? = null
    var useEndTime: String? = null
    var useScopeType = 2
    var useDayType = 1
    var userGetNum = 1
    var userUseNum = 1
    var userMax = 1
    var serviceTime: String? = null
    var serviceTimeLong: Long? = null
    var couponNum : Long = 0
    var platform: String? = null
    var status: Int? = null
    var downType = 0
    var saleUserId: String? = null
    var nowUserId: String? = null
    var saleUserNick: String? = null
    var couponUserId: Long? = null
    var saleUserIcon: String? = null
    var taskName: String? = null
    var couponTaskId: Long? = null
    var outTradeNo: String? = null
    var buyUserId: String? = null
    var buyUserNick: String? = null
    var orderPayTime: String? = null
    var downTime: String? = null
    var precent: Int? = null
    var refundsTime: String? = null
    var payType: Int? = null
    var failType: String? = null
    var fee: String? = null
    var outRefundNo: String? = null
    var refundsStatus: String? = null
    var buyOrderId: String? = null
    var nowStatus : Int = 0
    var remark: String? = null
    var reason: String? = null
    /**
     * Nested coupon task; buildShareParn reads only six of its fields.
     */
    var couponTask: TeamCopItemEntity? = null
    var lastSourceName: String? = null
    /**
     * Returns a new item with only id, title and saleMoney copied, plus a fresh TeamCopItemEntity
     * holding six coupon fields from couponTask. Every other field keeps its constructor default,
     * and this item is left unchanged.
     */
    fun buildShareParn():CashCopListItem{
        var cashCopListItem = CashCopListItem()
        cashCopListItem.id = id
        cashCopListItem.title = title
        cashCopListItem.saleMoney = saleMoney
        var data = TeamCopItemEntity()
        // A missing value is replaced by "0", or by 0 for useScopeType, so these six fields get
        // non-null values even when couponTask itself is null.
        data.couponMoney = couponTask?.couponMoney ?: "0"
        data.useBeginTime = couponTask?.useBeginTime ?: "0"
        data.useEndTime = couponTask?.useEndTime ?: "0"
        data.useCondition = couponTask?.useCondition ?: "0"
        data.useScopeType = couponTask?.useScopeType ?: 0
        data.platform = couponTask?.platform ?: "0"
        cashCopListItem.couponTask = data
        return cashCopListItem
    }
}
