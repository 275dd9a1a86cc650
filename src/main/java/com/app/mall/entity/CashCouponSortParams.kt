/*
 * Request parameters that carry the ids to sort as one nullable string.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class CashCouponSortParams(var ids: String? = null) : RequestParams()
