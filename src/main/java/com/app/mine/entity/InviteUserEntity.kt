package com.app.mine.entity

class InviteUserEntity {
    var userName: String? = null//用户名
    var orderNum: Int? = null//单数
    var img: String? = null//头像
    var newMoney: Int? = null//结算金额，团队
    var status: Int? = 1//是否是邀请官
    var newSettleMoney: String? = null
    var sourceUserName: String? = null//邀请人
    var newNum: Int? = null
    /**
     * Defaults to 2, and status to 1, rather than null.
     */
    var rankingOnOff: Int? = 2
    var reward: String? = "0"//奖励
    var taskDesc: String? = null//阶梯描述
    var imgColour: String? = null//头像底框
}
