/*
 * Request parameters that add subsidyActivityId, a nullable string defaulting to "1".
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class TenBillionIndexRequest : RequestParams() {
    var subsidyActivityId: String? = "1";
}
