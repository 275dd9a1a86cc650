/*
 * Extends the XBanner library's SimpleBannerInfo with nullable type, url, remark, weight and img;
 * getXBannerUrl always returns null.
 */
package com.app.module_kittehcoin.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class KittlehBannerEntity : SimpleBannerInfo() {
    // 1 h5商品   2外部跳转   3 h5
    var type: Int? = 0
    var url: String? = null
    var remark: String? = null
    var weight: Int? = 0
    var img :String? = null
    override fun getXBannerUrl(): Any? {
        return null
    }
}
