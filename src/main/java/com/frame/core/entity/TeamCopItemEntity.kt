/*
 * Holds one coupon-task record as mutable, mostly nullable properties that Gson fills, and can be
 * used with Java serialization through Serializable. A record can nest another of the same type
 * through couponTask. createShareNeedParm builds a reduced copy that carries only the fields a
 * share needs and leaves every other property at its default.
 */
package com.frame.core.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

open class TeamCopItemEntity : PasswordParms(), Serializable{
    var reason: String? = null
    var sourceName: String? = null
    var taskDesc: String? = null
    /**
     * Gson fills name from a JSON key of either name or taskName, but always writes it back under
     * name.
     */
    @SerializedName(value="name", alternate=["taskName"])
    var name: String? = null
    var serviceTime: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var tname: String? = null
    var tid: String? = null
    var platform: String? = null
    var downType: String? = null
    var outTradeNo: String? = null
    var endTime: String? = null
    var beginTime: String? = null
    var serviceTimeLong: Long? = null
    var id: Long? = null
    /**
     * A nested record of this same type, so a structure can go several levels deep.
     */
    var couponTask: TeamCopItemEntity? = null
    var scopeList: ArrayList<TeamEntity>? = null
    var goodsList: List<Goods>? = null
    var shopList: List<Shop>? = null
    var couponTaskId: String? = null
    var status: Int? = null
    var backMoney: Int? = null
    var userUseNum: String? = null
    var userMax: String? = null
    /**
     * A non-null Int that defaults to 0, unlike most counters here, so reads need no null check.
     */
    var userGetNum = 0
    var thisUserGetNum = 0
    var viewNum: String? = null
    var userId: String? = null
    var userName: String? = null
    var buyUserNick: String? = null
    var useDay: String? = null
    var couponName: String? = null
    var couponNum: String? = null
    /**
     * Money amounts are Strings, and these default to "0" while totalMoney has an empty default,
     * so code that parses them must handle both forms.
     */
    var couponMoney = "0"
    var totalMoney = ""
    var saleMoney = "0"
    var fee = "0"
    var winMoney = "0"
    var type: Int? = null
    var payPassword: String? = null
    var useBeginTime: String? = null
    var useEndTime: String? = null
    var useDayType: String? = null
    var userSettleMoney: Int? = null
    var todayUserGetNum: Int? = null
    var todayUserUseNum: Int? = null
    var todayViewNum: Int? = null
    var useCondition: String? = "0"
    var useScopeType: Int? = 0
    var needPay = true
    /**
     * 分享
     */
    fun createShareNeedParm(): TeamCopItemEntity {
        // Inside apply, bare names refer to the new instance t, so each right side is qualified
        // with this@TeamCopItemEntity to read from the source. Without the qualifier, t's own
        // defaults would be assigned back to itself. Only these eight fields are transferred, and
        // id, name and the lists stay at their defaults.
        val t = TeamCopItemEntity().apply {
            couponMoney = this@TeamCopItemEntity.couponMoney
            useScopeType = this@TeamCopItemEntity.useScopeType
            useCondition = this@TeamCopItemEntity.useCondition
            useBeginTime = this@TeamCopItemEntity.useBeginTime
            useEndTime = this@TeamCopItemEntity.useEndTime
            endTime = this@TeamCopItemEntity.endTime
            platform = this@TeamCopItemEntity.platform
            beginTime = this@TeamCopItemEntity.beginTime
        }
        return t
    }


}
