/*
 * Banner item that holds a nullable list of PriceUtils.Platform entries and reports no banner URL.
 */
package com.app.mall.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

import app.fee.PriceUtils

class CashCouponDetailBean() : SimpleBannerInfo() {


    var list: MutableList<PriceUtils.Platform>? = null
    override fun getXBannerUrl(): Any? {
        return null
    }

}
