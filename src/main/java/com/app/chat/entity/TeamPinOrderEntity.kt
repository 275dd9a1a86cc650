package com.app.chat.entity

/**
 * Unlike the clock entities, this is not Serializable. couponMoney, groupTaskMoney and
 * userOwnerCommission default to 0; the rest default to null.
 */
class TeamPinOrderEntity {
    var id: Int? = null
    var couponMoney = 0
    var groupTaskMoney = 0
    var couponTaskId: Int? = null  //优惠券ID
    var couponStatus: Int? = null  //状态：1待支付 2已支付 3已使用 4已退款
    var userOwnerCommission = 0 //用户自有佣金
    var orderSunSn: String? = null //子订单号
    var orderType: Int? = null //订单类型
    var orderStatusDesc: String? = null //状态描述
    /**
     * In fen: 1999 means 19.99 yuan.
     */
    var payMoney: Int? = null //金额，单位：分
    var isExpand: Boolean = false //是否展开
    var isComPriceOrder: Int? = null //0:普通价; 1:专属价
    var relationId: String? = null  //关联订单ID
    var serverPrecent: Any? = null //服务比率
    var userRealCommission: Int? = null //实际支付佣金
    /**
     * Codes 1 and 5 both mean awaiting use, and 4 and 7 both mean awaiting review, so a status
     * check needs both codes.
     */
    var orderStatus: Int? = null //状态： -1失败 0待支付 1待使用 4待评价 5支付成功 待使用 6待收货 7待评价 8已关闭（时间过期） 9分享未下单的 10订单结算 （订单完成）
    var orderCreateTime: String? = null //订单创建时间
    var status: Int? = null // 状态
    var shopId: String? = null // 关联店铺ID
    var shopName: String? = null //店铺名称
    var itemUrl: String? = null // 商品链接
    /**
     * Defaults to TAOBAO when no source is set.
     */
    var pltType: String = "TAOBAO" // 订单来源 TAOBAO:淘宝     PDD:拼多多    JD:京东   VIP:唯品会  其他: DD
    var userCommission: Int? = null //用户佣金
    var pid: String? = null //推广位ID
    var changeStatus: Any? = null //转单状态：0未转单，1已转单
    var userId: String? = null //关联用户主键
    var icon: String? = null // 头像
    var lvlIcon: String? = null //用户等级图标
    var nickName: String? = null //昵称
    var orderNum: Int? = null //订单商品数量
    var commission: Int? = null //平台佣金
    var itemIcon: String? = null // 商品图标
    var goodsId: String? = null // 商品ID
    var goodsName: String? = null // 商品名称
    /**
     * -1 and 0 both mean no commission, so test for 1 rather than for 0.
     */
    var comType: Int? = null //分享时佣金：-1:无佣金 0:无佣金 1:有佣金

    var serviceTime: String? = null //过期时间
    var recordId: Int? = null  //优惠券记录ID
    var sourceUserName: String? = null //来源用户昵称
    var depositPrice: Any? = null
    var sourceUserId: String? = null //来源用户ID
    var price: Int? = null //金额
    var depositTime: Any? = null
    var taskName: String? = null  //任务名称
    var serverPrice: Any? = null
    var backTime: Any? = null
    var updateTime: String? = null //更新时间
    var useTime: String? = null  //使用时间
    var createTime: String? = null  //创建时间
    var isUse: Int? = null //使用状态

    var serviceTimeLong: Long? = null //过期Long时间
    var precent: Int? = null //比率
    var orderSn: String? = null //订单号
    var isDelete: Any? = null //是否删除（0:否 1:是）
    var orderPlayTime: String? = null //	订单付款时间
    var onlyPrecent: Int? = null //唯一比率
    var userOwnerPrecent: Int? = null //用户自己比率
    var orderSettleTime: Any? = null //	订单结算时间
    var statusDesc: String? = null  //状态描述
}
