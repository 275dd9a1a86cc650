/*
 * Describes one nearby merchant as a banner item, with text and price strings, an Int dealType
 * starting at 0, and its deals in data. getXBannerUrl always yields null, so no URL comes from
 * this object.
 */
package com.app.mall.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

/**
 * 附近商家
 */
class LocalLifeNearbyEntity : SimpleBannerInfo() {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var marketPrice: String? = null
    var finalPrice: String? = null
    var dealType = 0

    /**
     * 团单
     */
    var data: ArrayList<LocalLifeCapsuleEntity>? = null

    override fun getXBannerUrl(): Any? {
        return null
    }
}
