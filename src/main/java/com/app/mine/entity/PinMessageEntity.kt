/*
 * Holds one order record as read from JSON with Gson. It carries delivery address fields, amounts
 * as strings, payment fields, status codes and a list of user icons.
 */
package com.app.mine.entity

import com.frame.core.entity.GroupUserIconListEntity
import com.google.gson.annotations.SerializedName

class PinMessageEntity {
    var address: String? = null
    var aliPay: String? = null
    var appid: String? = null
    var area: String? = null
    var backTime: String? = null
    var bannerImgs: String? = null
    var beginBackTime: String? = null
    var buyMoney: String? = null
    var cancleTime: String? = null
    var city: String? = null
    var county: String? = null
    var createTime: String? = null
    var expressId: String? = null
    var id: String? = null
    /**
     * issueNum, total and win are plain Int fields, so they read as 0 rather than null when unset.
     */
    var issueNum = 0
    var mobile: String? = null
    var modelName: String? = null
    var name: String? = null
    var noncestr: String? = null
    var orderPayTime: String? = null
    var orderSn: String? = null

    /**
     * The JSON key "package" is a Kotlin keyword, so it is mapped onto this property name instead.
     */
    @SerializedName("package")
    var packages: String? = null
    var partnerid: String? = null
    var payMoney: String? = null
    var payNo: String? = null
    var poolName: String? = null
    var poolSn: String? = null
    var prepayid: String? = null
    var province: String? = null
    var realPayMoney: String? = null
    var redMoney: String? = null
    var sendNo: String? = null
    var serviceTime: String? = null
    var sign: String? = null
    var timestamp: String? = null
    var total = 0
    var userId: String? = null
    var win = 0
    var payType: Int? = 0       //支付方式1 微信支付 2 支付宝支付  即时充值 1微信支付2余额支付
    var sendStatus: Int? = 0 //发货状态0-未发货1-已发货2-已完成3-已取消4待审核5待审核失败
    var sendType: Int? = 0   //发货方式 0用户提货1包邮
    var status: Int? = 0
    var orderStatus: Int? = 0 //订单状态1待支付2待发货3已发货4已完成5已关闭6待审核7待审核失败
    /**
     * Starts as an empty list, but the type still allows a null list and null items, so readers
     * must check both.
     */
    var iconList: List<GroupUserIconListEntity? >? =  ArrayList()

}
