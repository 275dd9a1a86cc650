/*
 * Holds one record combining order, buyer, seller, money, time and refund fields with a nested
 * CashCopListItem, all supplied through one constructor.
 */
package com.frame.core.entity

/**
 * Equality, hashCode and copy cover all constructor properties. payType (3), reason and remark
 * (null) may be omitted and changed later. Fields typed Any accept values of any type.
 */
data class CashCopFailListItem(
        val buyOrderId: String,
        val buyUserId: Any,
        val buyUserNick: Any,
        val couponSaleRecord: CashCopListItem,
        val couponTaskId: String,
        val failType: String,
        val refundsStatus: String,
        val couponUserId: Int,
        val createTime: String,
        val payMoney: String,
        val refundsTime: String,
        val downTime: Any,
        val downType: Any,
        val fee: Any,
        val id: Int,
        val outTradeNo: String,
        val outRefundNo: String,
        var payType: Int = 3,
        val precent: Int,
        var reason: String? = null,
        var remark: String? = null,
        val saleMoney: String?,
        val saleUserId: String,
        val saleUserNick: String?,
        val saleUserIcon: String?,
        val serviceTime: String,
        val serviceTimeLong: Long,
        val status: Int,
        val subMoney: Int,
        val title: String,
        val updateTime: Any,
        val winMoney: Int
)
