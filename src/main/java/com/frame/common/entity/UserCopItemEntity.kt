package com.frame.common.entity

class UserCopItemEntity {
    var backMoney: Int? = null//返利金额
    var beginTime: String? = null//生效时间
    var couponName: String? = null//返利券名称？
    var couponNum: String? = null//优惠券数量
    var createTime: String? = null//创建时间
    var endTime: String? = null//结束时间
    var id: Long? = null//id
    var name: String? = null//优惠券名称
    var orderId: String? = null//订单id
    var orderSn: String? = null//订单号
    var payPassword: String? = null//支付密码
    var platform: String? = null//platform
    /**
     * The 0 and 1 codes are kept as strings, so compare them as text, not numbers.
     */
    var saleMoney: String? = null//0实价 1免支
    var serviceTime: String? = null//服务时间
    var serviceTimeLong: Long? = null
    var sourceName: String? = null//商品来源
    var status: Int? = null//0前台显示 1补回 2不显示 3显示完整 4定时数据
    var taskName: String? = null//任务名称
    var tid: String? = null//商品id
    var title: String? = null//商品名称
    var tname: String? = null//商品名称
    var type: Int? = null//1会多券
    var updateTime: String? = null//更新时间
    var useBeginTime: String? = null//使用开始时间
    /**
     * useCondition is raw JSON text and needs its own parsing before its values can be read.
     */
    var useCondition: String? = null//{存储的json数据}可用平台，分享人，达人id，分享人id，达人名称，优惠券标题
    var useEndTime: String? = null//使用结束时间
    var useScopeType: Int? = null//用户获取状态：0 未领取  1已领取
    var useTime: String? = null//可使用时间限制（周几）
    var userId: String? = null//用户id
    var userMax: String? = null//最大值
    var userName: String? = null//用户名称
    var userSettleMoney: Int? = null//结算金额
    var userUseNum: String? = null//使用次数
    var viewNum: String? = null//查看次数
    /**
     * Unlike id, couponTaskId is non-null and defaults to 0, so 0 means no task was set.
     */
    var couponTaskId: Long = 0//id
    var todayViewNum: Int? = null//今日查看次数
    var todayUserGetNum: Int? = null//今日领取次数
    var todayUserUseNum: Int? = null//今日使用次数
    /**
     * couponMoney is text defaulting to "0", so parse it before doing arithmetic.
     */
    var couponMoney:String="0"
    var lastSourceName:String? = null
    var lastSource:Int=2
    //自定义加字段
    var isUse=0 //是否可以使用
    var isEdit = false //是否为编辑模式
    var totalMoney=0
    //微信模板参数 app模板内使用 userGetNum字段显示用户领取的人数
    var userGetNum=0 //用户领取人数

    /**
     * Both flags default to true, so the payment and confirm steps apply unless turned off.
     */
    var needPay=true //是否需要设置支付密码

    var needDialogConfirm=true //是否需要确认的弹窗

}
