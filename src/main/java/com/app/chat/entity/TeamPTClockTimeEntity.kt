package com.app.chat.entity

import java.io.Serializable

/**
 * Serializable so instances can be put in an Intent or Bundle; every field starts null.
 */
class TeamPTClockTimeEntity: Serializable {
    var id: String? = null //主键
    var title: String? = null //标题
    var clockTaskId: String? = null //派单任务ID
    var beginTime: String? = null //开始时间
    var endTime: String? = null //结束时间
    var clockStatus: Int? = null //打卡状态：1 已打卡 0 未打卡
    var serviceTimeLong: Long? = null //服务时间Long类型
    var serviceTime: String? = null //服务时间
    var updateTime: String? = null //更新时间
    var createTime: String? = null //创建时间
}
