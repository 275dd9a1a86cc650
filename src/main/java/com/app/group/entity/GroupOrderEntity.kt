/*
 * Holds one group-buy order as read from JSON: buyer and address, amounts, timing, delivery and
 * status codes, coupon tasks and the participants' icons. Every property is mutable and has a
 * default, so the class keeps a no-argument constructor and any key missing from the response
 * keeps its default.
 */
package com.app.group.entity

import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.entity.TeamCopItemEntity
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class GroupOrderEntity {
    var backTime: String? = null
    var createTime: String? = null
    var sendTime: String? = null
    var aliPay: String? = null
    var realPayMoney: String? = null
    var sendNo: String? = null
    var appid: String? = null
    var partnerid: String? = null
    var payMoney: String? = null
    var orderPayTime: String? = null
    var sendType: Int? = 0//1：发货 2：配送 3：上门
    var noncestr: String? = null
    var poolName: String? = null
    /**
     * The JSON key is package, which Kotlin reserves as a keyword, so the property uses another
     * name and the annotation maps it back.
     */
    @SerializedName("package")
    var packages: String? = null
    var price: String? = null
    var sendCodeName: String? = null
    var couponTask: TeamCopItemEntity? = null
    var isNeed = 0
    var payNo: String? = null
    /**
     * Starts as "1" rather than null. A response that omits the key keeps it, while an explicit
     * null replaces it.
     */
    var isCoupon: String? = "1"
    var total = 0
    var userId: String? = null
    var cancleTime: String? = null
    var redMoney: String? = null
    var noWinCouponTask: TeamCopItemEntity? = null
    var noWinIsCoupon: String? = null
    var modelName: String? = null
    var timestamp: String? = null
    var userNum = 0
    var remark: String? = null
    var province: String? = null
    var orderStatus: Int? = 0
    var payType: Int? = 0//支付渠道：微信-wx 支付宝-alipay 币支付-bi 支付类型：0组团待支付 1、待支付 2、待发货 3、待收货 4、已完成 5、拼团中 6、拼团失败 7、待收款 8、已退款  9.已取消
    var beginBackTime: String? = null
    var win = 0
    var area: String? = null
    var address: String? = null
    var serviceTime: String? = null
    var county: String? = null
    var id: String? = null
    var city: String? = null
    var name: String? = null
    var expressId: String? = null
    var prepayid: String? = null
    var issueNum = 0
    var sendStatus: Int? = 0//物流状态 0 未发货 1已发货未揽件 2物流揽件中 已揽件 3物流运输中 4已签收
    var bannerImgs: String? = null
    var sign: String? = null
    var buyMoney: String? = null
    var mobile: String? = null
    var status: Int? = 0//拼团状态-1.拼团成功 0 -拼团中 1 拼团失败
    var code: String? = null
    var poolSn: String? = null
    var orderSn: String? = null
    /**
     * Starts as an empty list so callers can iterate without a null check, unless the response
     * sends null.
     */
    var iconList: MutableList<GroupUserIconListEntity>? = ArrayList()
}
