/*
 * Request parameters for a price-history query, carrying only an optional SKU id.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class JdPriceHistoryEntity(var skuId: String?=null): RequestParams() {
}
