package com.app.chat.entity

import java.io.Serializable

class TeamPTClockUserEntity: Serializable {
    var id: String? = null //打卡者主键
    /**
     * clockTaskId is an Int here but a String in TeamPTClockTimeEntity, so convert before matching
     * the two.
     */
    var clockTaskId: Int? = null //派单任务ID
    var userId: String? = null //关联用户主键
    var icon: String? = null //头像
    var nickName: String? = null //昵称
    var exclusiveMoney: Int? = null //专属金额
    var status: Int? = null //打卡状态：1 已打卡 0 未打卡
    var serviceTimeLong: Long? = null //服务时间Long类型
    var serviceTime: String? = null //服务时间
    var updateTime: String? = null //更新时间
    var createTime: String? = null //创建时间
}
