/*
 * Banner item for the xbanner library that carries a string and a capsule list of LocalLifeEntity.
 */
package com.app.mall.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class LocalLifeNavEntity : SimpleBannerInfo() {
    var data: String? = null

    /*
    胶囊
    */
    var list: MutableList<LocalLifeEntity>? = null
    /**
     * Returns null, so this item gives the banner no image URL.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }


}
