/*
 * Category entry for a banner page, with headline and style defaulting to 1, a select flag
 * starting false, and a nullable list of KinKongEntity children; it reports no banner URL.
 */
package com.app.mall.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class KinKongCateEntity() : SimpleBannerInfo() {


    var headline: Int = 1
    var style: Int = 1
    var id: String? = null
    var name: String? = null

    var colour: String? = null
    var select = false

    var kongKimChildList: MutableList<KinKongEntity>? = null
    override fun getXBannerUrl(): Any? {
        return null
    }
}
