package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * Extends RequestParams so these switches can be sent as request parameters; each starts null, so
 * an unset switch is not read as 0.
 */
class UserMsgSettingEntity : RequestParams() {
    /**
     * id
     */
    var id: String? = null

    /**
     * 接单通知
     */
    var status: Int? = null

    /**
     * 系统推送开关 0 关闭  1 开启
     */
    var systemStatus: Int? = null

    /**
     * 活动推送开关 0 关闭  1 开启
     */
    var activityStatus: Int? = null

    /**
     * 卡券推送开关 0 关闭  1 开启
     */
    var couponStatus: Int? = null

    /**
     * 官方推送开关 0 关闭  1 开启
     */
    var officialStatus: Int? = null

    /**
     * 充值赠送开关 0 关闭
     * 1 开启
     */
    var todayStatus: Int? = null

    /**
     * 邀新奖开关 0 关闭  1 开启
     */
    var inviteStatus: Int? = null

    /**
     * 奖池开关 0 关闭  1 开启
     */
    var poolStatus: Int? = null

    /**
     * 佣金结算开关 0 关闭  1 开启
     */
    var commissionStatus: Int? = null
}
