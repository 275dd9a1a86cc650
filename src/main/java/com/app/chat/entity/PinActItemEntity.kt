/*
 * Describes one group-buy task with its goods, order counts and money totals. Most fields are
 * non-null and default to zero or an empty string. The class is Serializable, so an instance can
 * be written out whole.
 */
package com.app.chat.entity

import com.frame.core.entity.Goods

import java.io.Serializable

class PinActItemEntity : Serializable {
    /**
     * Only 1 and 2 are given a meaning, and the default of 1 marks a task the user has not joined.
     */
    var actType: Int =1  //为用户端用，1未加入的活动 2已加入的活动
    var orderNum: Int =0 //总拼团订单数量
    var settleOrderNum: Int =0 //完成拼团订单数量
    var settleUserNum: Int =0 //完成拼团用户数量
    var type: Int =0
    var updateTime: String =""
    var orderMoney: Int =0 //总拼团订单佣金
    var backMoney: Int =0 //服务员佣金总金额
    var orderSettleMoney: Int =0 //当前拼团订单免单金额
    var createTime: String =""
    /**
     * beginTime, endTime, groupSettleMoney, name and goodsList are the only nullable fields, so
     * reading them needs a null check.
     */
    var beginTime: String? =""
    var endTime: String? =""
    var groupMoney: Int =0 //拼团收益金额
    var groupSettleMoney: Int? =0 //正在处理免单拼团佣金
    var id: String =""
    var name: String? =""
    var status: Int =0
    var tid: String =""
    var icon: String =""
    var money: Int =0
    var totalMoney: Int =0
    var taskDesc: String =""
    var goodsList: List<Goods>? =null
    var userNum: Int =0
    var userName:String =""
    var totalOrder: Int =0
    var surplusOrderNum:Int =0 //剩余目标拼团数量
    var totalSettleOrder: Int =0
    var surplusMoney: Int =0 //剩余拼团金额
    var orderComission: Int =0 //总拼团订单收益
    var settleOrderMoney: Int =0 //完成拼团订单佣金
    var settleOrderComission: Int =0 //完成拼团订单收益
    var userId: String =""
    var serviceTimeLong: Long =0
    var serviceTime: String =""
    var tname: String =""
}
