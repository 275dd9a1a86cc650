package com.app.mine.entity

/**
 * afterAccount	int		充值后金额(分)
 * beforeAccount	int		充值前金额(分)
 * changeCode	String		流水号
 * changeCodeName	String		流水名称
 * changeMoney	int		充值金额(分)
 * changeType	int		操作类型
 * createTime	String		充值时间
 * feeMoney	int		手续费
 * id	long		id
 * orderId	String		订单ID
 * reckon	int		实际到账
 * remark	String		备注
 * serviceTime	String
 * serviceTimeLong	long
 * pltType	String		支付类型
 * updateTime	String		更新时间
 * userId	String		用户ID
 */
data class ArresDetEntity(
    val afterAccount: Int,
    val beforeAccount: Int,
    val changeCode: String,
    val changeCodeName: String,
    val changeMoney: Int,
    val changeType: Int,
    val createTime: String,
    val feeMoney: Int,
    val id: Long,
    val orderId: String?,
    val orderSunSn: String?,
    val reckon: Int,
    val remark: String,
    val serviceTime: String,
    val serviceTimeLong: Long,
    val pltType: String?,
    val updateTime: String,
    val userId: String
)
