/*
 * Request parameters that add one nullable pltType to RequestParams.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

/**
 * 请求参数
 */
class GoodsDetailAdParams : RequestParams() {
    var pltType: String? = null
}
