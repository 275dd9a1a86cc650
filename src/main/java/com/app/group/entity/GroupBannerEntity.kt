package com.app.group.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class GroupBannerEntity : SimpleBannerInfo() {
    /**
     * Always returns null, so XBanner gets no URL from this entity.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }

    var remark: String? = null
    var img: String? = null

    var weight: Int? = 0
    var type: Int? = 0//1:商品详情 2外部链接（网页） 4：渠道 5:充值中心 6我的 7:我的洞洞推广码 8:订单中的团队 9：三个hi乐园
    var url: String? = null
}
