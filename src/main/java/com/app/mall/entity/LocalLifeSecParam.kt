package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Request parameters holding only a nullable city name, defaulting to 北京市.
 */
class LocalLifeSecParam(var cityName: String? = "北京市") : RequestParams()
