/*
 * Request parameters carrying an activity id and a subsidy goods id, both nullable.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class TenBillionSubSidyRedRequest(activityId: String?, subsidyGoodsId: String?) : RequestParams() {
    var activityId : String? = activityId
    var subsidyGoodsId : String? = subsidyGoodsId
}
