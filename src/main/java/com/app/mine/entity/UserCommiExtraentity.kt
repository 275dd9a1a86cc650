/*
 * Holds commission and withdrawal amounts as strings, and each starts as an empty string rather
 * than null.
 */
package com.app.mine.entity

class UserCommiExtraentity {
    //考核拉新奖励
    var reward: String? = ""

    //累计提现（所有结算接单佣金）
    var allSettle: String? = ""

    //总佣金
    var commission: String? = ""

    //本月提现
    var thisMonth: String? = ""

    //今日佣金
    var thisDay: String? = ""

    //上月待提现金额
    var lastMoney: String? = ""

}
