/*
 * Holds the query fields for a paged local-life list request on top of RequestParams, with
 * defaults that ask for page 1 of 40 items in category 226 around Beijing.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * 本地生活列表
 */
class LocalLifeListParam : RequestParams() {
    var cat1Ids: String? = null
    var dealType: String? = null
    var disCityName: String? = null
    var districtId: String? = null
    var cat0Id: String? = "226"//分类id
    var shopIds: String? = null
    var keyWords: String? = null
    var pageResultKey: String? = ""//分页缓存key
    var materialId: String? = null
    var q: String? = null
    /**
     * Both lat/lng and latitude/longitude start at the same coordinate pair, so the two pairs stay
     * equal only if both are updated.
     */
    var lat: String? = "39.933657"
    var lng: String? = "116.212034"
    var latitude: String? = "39.933657"
    var longitude: String? = "116.212034"
    var radii: String? = null
    var cityName: String? = "北京市"//当前城市
    var regionId: String? = null //商圈id
    var pageIndex: String? = "1"//页码
    var pageSize: String? = "40"
    var delRepeat: String? = "1"//去重
    var sortType: String? = "1"//排序
    var discoutTimesStatus: Int? = null
}
