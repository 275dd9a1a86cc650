/*
 * Holds app-wide settings such as images, texts, links and times as one mutable data class. It
 * extends SimpleBannerInfo so it can also serve as a banner item, and it is Serializable so it can
 * be passed on as a whole. A nested class adds a site type to RequestParams.
 */
package com.frame.core.entity

import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * or with only some fields filled.
 */
data class AppSettingEntity (
        var adTurnUrl: String? = null,
        var adUrl: String? = null,
        var createTime: String? = null,
        var defaultHeadPic: String? = null,
        var emptyContent: String? = null,
        var emptyPic: String? = null,
        var errorContent: String? = null,
        var errorNetworkPic: String? = null,
        var errorPic: String? = null,
        var guidedPicList: String? = null,
        var id: Int? = null,
        var isOpen: String? = null,
        var loadingPic: String? = null,
        var previewPic: String? = null,
        var serviceTime: String? = null,
        var serviceTimeLong: Long? = null,
        var starPic: String? = null,
        var mtwmPic: String? = null,
        var mtmcPic: String? = null,
        var elmwmPic: String? = null,
        var elmmcPic: String? = null,
        var didiPic: String? = null,
        var activeIcon: String? = null,
        var activeContent: String? = null,
        var time: String? = null,
        var type: String? = null,
        var updateTime: String? = null,
        var link: String? = null,
        var appIcon: String? = null,
        var adUrlType: String? = null,
        var resId: Int? = null): SimpleBannerInfo(),Serializable{
    /**
     * Supplies the banner library's image source, but returns null for every instance, whatever
     * the fields hold.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }
    /**
     * Request parameters whose only added field is siteType, on top of what RequestParams holds.
     */
    class param:RequestParams(){
        var siteType: String? = null
    }

}
