/*
 * Paged list request that adds optional orderBy, lastSource, overDay and useScopeType filters, all
 * as strings.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestListParm

class CashCouponParams : RequestListParm() {
    var orderBy: String? = null

    var lastSource: String? = null

    var overDay: String? = null

    var useScopeType: String? = null
}
