/*
 * List-request parameters that add subsidyActivityId, a nullable string defaulting to "1".
 */
package com.app.mall.entity

import com.frame.core.entity.RequestListParm

class TenBillionHistoryRequest : RequestListParm() {
    var subsidyActivityId: String? = "1";  //活动id
}
