/*
 * Holds a team's retail amount, team count and partner list, plus further amounts kept as nullable
 * strings.
 */
package com.app.mine.entity

class PartnerTeamEntity {
    /**
     * 团队零售额
     */
    var money: String? = null

    /**
     * 团队数量
     */
    var num: Int? = 0

    var pltReward: String? = null

    /**
     * 伙伴列表
     */
    var list: List<PartnerEntity>? = null

    var monthUser: Int? = 0

    var totalMoney: String? =null

}
