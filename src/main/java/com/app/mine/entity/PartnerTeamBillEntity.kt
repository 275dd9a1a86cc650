/*
 * Holds a team's retail amount as text, its team count and a list of partner bill entries.
 */
package com.app.mine.entity

class PartnerTeamBillEntity {
    /**
     * 团队零售额
     */
    var money: String? = null

    /**
     * 团队数量
     */
    var num: Int? = 0

    /**
     * 伙伴账单列表
     */
    var list: List<PartnerBillEntity>? = null
}
