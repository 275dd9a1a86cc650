package com.app.mine.entity

import java.io.Serializable

/**
 * 伙伴汇总数据统计
 *   "backMoney": 1030555,//已返利金额（佣金+团队奖佣金）
"money": 24,  (庄家让利 + 团队量奖金)
"orderNum": 852,// 直推伙伴总人数
"totalMoney": 45945,//团队零售额
"reward": 25,//考核团队奖励
"settleMoney": 5//父用户对应的结算比例
 */
data class UserPartDataAnlyEntity(
    val backMoney:Int,
    val money:Int,
    val orderNum:Int,
    val totalMoney:Int,
    val nickName:String,
    val reward:Int,
    val settleMoney:Int
) : Serializable
