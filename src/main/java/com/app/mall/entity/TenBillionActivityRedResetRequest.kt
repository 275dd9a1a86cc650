/*
 * Request parameters holding one nullable id, given at construction and mutable afterwards.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class TenBillionActivityRedResetRequest(var id: String?) : RequestParams()
