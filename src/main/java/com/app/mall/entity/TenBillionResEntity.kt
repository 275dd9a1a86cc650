/*
 * Banner entry that holds a list of items and reports no banner image URL.
 */
package com.app.mall.entity

import com.frame.core.entity.TenBillionListEntity
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class TenBillionResEntity : SimpleBannerInfo() {
    override fun getXBannerUrl(): Any? {
        return null
    }

    var list : MutableList<TenBillionListEntity>? = null
}
