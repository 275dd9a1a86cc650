/*
 * Mutable holder for partner bill values, grouped into bill details, commission and cost figures,
 * and partner statistics. Every property is nullable and money amounts are strings, so callers
 * must null-check and parse before doing arithmetic.
 */
package com.app.mine.entity

class PartnerBillEntity {

    //账单详情 - start
    var activateNum: String? = "0"
    var deaNum: String? = "0"
    var id: Int? = null
    var num: Int? = null
    var pltMoney: String? = null
    var pltType: String? = null
    var pltTypeName: String? = null
    var changeCodeName: String? = null
    var createTime: String? = null
    /**
     * changeType and status start at 1 rather than null, so an object built without setting them
     * still reports 1.
     */
    var changeType: Int? = 1
    var changeMoney: String? = null
    var status: Int? = 1
    var enterMoney: String? = null

    //账单详情 - end
    var realCommission: String? = null
    var settleMoney: String? = null
    var cost: String? = null
    var otherCost: String? = null
    var flowCost: String? = null
    var percent: Int? = null
    var serverPrice: String? = null
    var userCommission: String? = null
    var userRealCommision: String? = null

    // 合伙人数据
    var userNum: String? = "0"
    var monthUser: String? = "0"
    var totalUser: String? = "0"
    var orderNum: String? = "0"
    var orderMoney: String? = null

}
