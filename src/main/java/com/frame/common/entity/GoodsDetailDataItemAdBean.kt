package com.frame.common.entity

import com.frame.core.entity.ToActivityEntity

/**
 * 商品详情广告信息（小广告）
 */
class GoodsDetailDataItemAdBean {

    /**
     * 广告id
     */
    var id: String? = null

    /**
     * 广告名称
     */
    var name: String? = null

    /**
     * 广告类型(1.图文 2人形 3轮播图 4文字)
     */
    var type: String? = null

    /**
     * 广告标题，站内信标题
     */
    var title: String? = null

    /**
     * 广告副标题，站内信内容
     */
    var subhead: String? = null

    /**
     * 图标路径
     */
    var img: String? = null

    /**
     * 文字
     */
    var data: String? = null

    /**
     * 跳转板块
     */
    var skipPlate: String? = null

    /**
     * 跳转参数
     */
    var showId: String? = null

    /**
     * 排序
     */
    var sort = 0

    /**
     * 创建时间
     */
    var createTime: String? = null

    /**
     * 开始时间时间戳
     */
    var startTime: Long = 0

    /**
     * 停止时间时间戳
     */
    var endTime: Long = 0

    /**
     * 间隔
     */
    var margin: String? = null

    /**
     * 跳转路径对象
     */
    var url: ToActivityEntity? = null

}
