package com.app.module_kittehcoin.entity

/**
 * issueUserId and id are Long defaulting to 0, while userId is a nullable String.
 */
class KittehShareListEntity {
    //晒单图片
    var img: String? = null
    //发行用户id
    var issueUserId: Long = 0
    //期号
    var issueStr: String? = null
    //商品名称
    var goldName: String? = null
    //商品图片
    var icon: String? = null
    //账号名称
    var nickName: String? = null
    //用户id
    var userId: String? = null
    //描述
    var content: String? = null
    //创建时间
    var createTime: String? = null
    var orderNo: String? = null

    //0 未晒单  1已晒单
    var extand = 0
    //发货时间
    var sendTime: String? = null
    //唯一id
    var id: Long = 0
}
