package com.frame.common.entity

/**
 * Every property is non-null with no default, so all values must be supplied to construct it. The
 * three ranking lists are typed Any, so readers must check their runtime type before use. Server
 * time comes both as text and as a Long.
 */
data class InviteLachineRecordEntity (
    val beginTime: String, //活动开始时间
    val bindMobile: Int, //是否开启手机号绑定
    val bindRelation: Int, //是否开启绑定关系
    val bindWx: Int, //是否开启微信绑定
    val createTime: String, //创建时间
    val endTime: String, //活动结束时间
    val id: String, //主键
    val img: String, //图片
    val imgColour: String, //图片颜色
    val inviterMoneySum: Int, //邀请人奖励总数
    val inviterNum: Int, //邀请人数
    val modeType: Int, //模式类型
    val modeTypeName: String,//modeType对应名称
    val name: String, //名称
    val newList: Any, //邀请新人总排行
    val newOrder: Int, //是否开启带新订单
    val newOrderCondition: Int, //带新订单的激活条件
    val newOrderConditionMoney: Int, //带新订单成功的条件达标奖励
    val newOrderMoney: Int, //带新订单成功金额
    val newReg: Int, //是否开启新人入驻
    val newRegMoney: Int, //带新入驻奖励
    val newSettle: Int, //是否开启新人结算
    val newSettleCondition: Int, //新人结算的激活条件
    val newSettleConditionMoney: Int, //新人结算成功的条件达标奖励
    val newSettleMoney: Int, //新人结算成功奖励
    val newcomerMoneySum: Int, //新人奖励总数
    val newcomerNum: Int, //新人数
    val orderList: Any, //邀请订单总排行
    val rankingOnOff: Int, //是否开启总排行
    val serviceTime: String, //服务器时间
    val serviceTimeLong: Long, //服务器时间戳
    val settleList: Any, //邀请结算总排行
    val status: Int, //状态
    val taskDesc: String, //任务描述
    val totalMoney: Int, //总奖励
    val updateTime: String //修改时间
    )
