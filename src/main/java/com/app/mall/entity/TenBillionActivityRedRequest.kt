/*
 * Request parameters holding one nullable activityId, given at construction and mutable
 * afterwards.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class TenBillionActivityRedRequest(var activityId: String?) : RequestParams()
