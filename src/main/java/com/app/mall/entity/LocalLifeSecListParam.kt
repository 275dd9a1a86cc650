package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Parameters for a paged list request; cityName defaults to 北京市 and os to "1".
 */
class LocalLifeSecListParam : RequestParams() {
    var cityName: String? = "北京市"
    var os: String = "1"
    var lng: String? = null
    var lat: String? = null
    var phone: String? = null
    var pageIndex: String? = null
    var showId: String? = null
}
