/*
 * Banner item that carries an Int icon, default 0, and reports no banner URL.
 */
package com.app.mall.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class ExamineBannerEntity(var icon: Int = 0) : SimpleBannerInfo() {
    override fun getXBannerUrl(): Any? {
        return null
    }
}
