/*
 * Holds the details of an activity, notice or popup and where it jumps to, as a Serializable bean
 * whose stored properties are mutable and mostly nullable, so it can be filled field by field and
 * passed on whole. The one derived value, isKittehCoin, is computed from parent and android
 * together, so both must be set before it is read.
 */
package com.frame.core.entity

import java.io.Serializable

class ToActivityEntity : Serializable {
    var materialLink: String? = null
    var subtitle //副标题
            : String? = null
    /**
     * Defaults to 0 rather than null, so an unset value reads as 0; isChange below behaves the
     * same way.
     */
    var merchantType //是否是商家活动
            : Int? = 0
    var fq_brand_name //分期品牌名称
            : String? = null
    var isChange //是否转化
            : Int? = 0

    /**
     * 公告栏类型
     */
    var noticeType = 0

    var url: String? = null
    var urlM: String? = null
    var appid: String? = null
    var shopName: String? = null
    var color: String? = null


    /*公告的id*/
    var id: String? = null
    var token = false

    /**
     * 名称
     */
    var name: String? = null

    /**
     * 跳转页面名称
     */
    var showName: String? = null

    /**
     * 一级标题
     */
    var parent: String? = null

    /**
     * 二级标题
     */
    var child: String? = null

    var android: String? = null

    /**
     * 创建时间
     */
    var createTime: String? = null

    /**
     * 标题内容
     */
    var title: String? = null

    /**
     * 推广场景id
     */
    var promotionSceneId: String? = null

    var extensionType = 0

    /**
     * 公告跳转类型
     */
    var skipPlate: Any? = null

    //跳转链接
    var link: String? = null

    //跳转类型
    var skipType: String? = null


    //公告内容
    var content: String? = null

    //活动信息
    var activityInfo: String? = null

    /**
     * 活动内容
     */
    var activityName: String? = null

    /**
     * 活动开始时间
     */
    var activityStartTime: String? = null

    /**
     * 活动结束时间
     */
    var activityEndTime: String? = null

    /**
     * 活动链接
     */
    var activityLink: String? = null

    /**
     * 电商平台类型
     */
    var pltType: String? = null

    /**
     * 店铺Id
     */
    var shopId: String? = null

    //弹窗到期时间
    var popEndDate: String? = null

    var ios: String? = null
    var type: String? = null

    /**
     * A nested subclass of RequestParams that adds no members of its own.
     */
    class param : RequestParams()

    /**
     * parent 为 "Primordial" 且 android 为 "51" 时为 true
     */
    val isKittehCoin: Boolean
        get() = "Primordial" == parent && "51" == android
}
