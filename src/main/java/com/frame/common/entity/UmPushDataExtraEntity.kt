package com.frame.common.entity

/**
 * Every field is nullable and starts null, so read each one with a null check.
 */
class UmPushDataExtraEntity {
    var title : String? = null //信息标题（开屏广告专用）
    var text : String? = null //详细信息
    var type : String? = null
    var redType: String? = null
    var couponSkipType: String? = null //优惠券表示0优惠券列表 大于0 为活动类型
    /**
     * skipPlate has no fixed type, so check its runtime type before casting.
     */
    var skipPlate: Any? = null //跳转板块
    var pushTitle: String? = null //push title

    var msg : String? = null //简介
    var times : String? = null //显示次数
    var noticeId : String? = null //首页广告点击播放详情
    var noticeType : String? = null

}
