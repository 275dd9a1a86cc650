/*
 * Holds one Serializable rebate step whose natural order follows rakeMoney; list can nest further
 * steps of the same type.
 */
package com.frame.core.entity

import java.io.Serializable

class UserStepRankEntity : Serializable,Comparable<UserStepRankEntity> {


    var createTime: String? = null
    var id: Int? = null
    var lvlId: String? = null

    var list: List<UserStepRankEntity>? = null
    /**
     * 完成返利
     */
    var rakeMoney: Int = 0
    var rakePrecent: Int? = null
    /**
     * 返利类型
     */
    var rakeType: Int = 0
    var serviceTime: String? = null
    var serviceTimeLong: Long? = null
    var updateTime: String? = null
    var pltType:String?=null

    /**
     * Subtracts the rakeMoney values, so 30 against 50 gives -20, and sorting puts smaller rebates
     * first.
     */
    override fun compareTo(other: UserStepRankEntity): Int {
        val vm = this.rakeMoney
        val om: Int = other.rakeMoney
        return vm - om
    }

}
