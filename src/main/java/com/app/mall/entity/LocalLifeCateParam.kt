package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * 本地生活分类接口
 */
class LocalLifeCateParam(
    var cat0Id: String? = null, var cityName: String? = null
) : RequestParams()
