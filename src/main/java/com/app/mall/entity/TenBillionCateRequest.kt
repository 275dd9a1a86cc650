/*
 * Request parameters whose only added field, status, defaults to the string "1".
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class TenBillionCateRequest : RequestParams() {
    var status: String = "1"
}
