package com.app.module_kittehcoin.entity

/**
 * Numeric fields default to 0 rather than null, so a missing value reads as 0.
 */
class KittehRewardHisEntity {
    //期号
    var issueNum: Long = 0

    //期号名称
    var issueStr: String? = null

    //创建时间
    var createTime: String? = null

    //状态 1参与中 2已截止
    var status = 0

    //奖池金额
    var total: Long = 0

    //参与人
    var nowUserNum = 0

    //唯一id
    var id: Long = 0
}
