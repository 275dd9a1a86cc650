/*
 * Pairs a total count with a nullable list of CashCopFailListItem records, matching the sample
 * response shape above.
 */
package com.frame.common.entity

import com.frame.core.entity.CashCopFailListItem

class CouponStraceFailEntity {
    /**
     * list : [{"activityName":null,"commissionMoney":"0.000","createTime":1592960615000,"currency":1,"currencyName":"人民币","finishTime":null,"orderIdStr":"10689406120815283","paraOrderId":null,"plateType":"taobao","plateTypeName":"淘宝","remarks":null,"status":1,"statusName":"未结算","supplierId":null}]
     * total : 1
     */
    var total: Int = 0
    /**
     * Defaults to null, not an empty list, so callers must null-check before iterating.
     */
    var list: List<CashCopFailListItem>? = null
}
