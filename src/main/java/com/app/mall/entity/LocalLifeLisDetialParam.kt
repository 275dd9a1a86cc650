/*
 * Adds preset coordinate strings to RequestParams, along with pageSize and shopIds, which stay
 * null until a caller sets them.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * 中段商品详情查询
 */
class LocalLifeLisDetialParam : RequestParams() {
    var lat: String? = "39.933657"
    var lng: String? = "116.212034"
    var pageSize: String? = null
    var shopIds: String? = null
}
