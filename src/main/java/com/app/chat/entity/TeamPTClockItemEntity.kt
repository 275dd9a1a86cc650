/*
 * Mutable holder for one group clock-in task: its amounts and counts as strings, nested
 * exclusive-member, applicant and clock-time lists, plus payPassword and paging fields, so one
 * object carries both task data and request parameters.
 */
package com.app.chat.entity

import com.frame.core.entity.PasswordParms

class TeamPTClockItemEntity : PasswordParms() {
    /**
     * id and icon default to empty strings, so they are never null, while the other scalar fields
     * apart from pageSize start as null.
     */
    var id: String = ""
    var tid: String? = null
    var userId: String? = null
    var name: String? = null
    var icon: String = ""
    var beginTime: String? = null
    var endTime: String? = null
    var taskMoney: String? = null//总金额
    var validDay: String? = null//有效期
    var status: Int? = null
    var apply: Int? = null
    var applyBeginTime: String? = null
    var applyEndTime: String? = null
    var applyMoney: String? = null//报名金额
    var taskDesc: String? = null//任务描述
    var createTime: String? = null
    var updateTime: String? = null
    var pondMoney: String? = null//奖励金额池金额
    var serviceTime: String? = null
    var leastJoinNum: String? = null//参与此任务的最低成员数量
    var failNum: String? = null//失败人数
    var successNum: String? = null//成功人数
    var averageMoney: String? = null//平均奖励金额
    var exclusiveMoney: String? = null//专属奖励金额
    var applyNum: String? = null//报名人数
    var tname: String? = null//群名称
    var exclusiveUserList: List<TeamPTClockUserEntity>? = null//专属群成员
    var taskApplyList: List<TeamPTClockApplyUserEntity>? = null//报名列表
    var taskApply: TeamPTClockApplyUserEntity? = null
    var clockTaskTimeList: List<TeamPTClockTimeEntity>? = null//打卡时间
    var userName: String? = null
    var userIcon: String? = null
    /**
     * Numeric counterpart of serviceTime, kept separately and not derived from it here.
     */
    var serviceTimeLong: Long? = null
    var clockTotalNum: String? = null//打卡总数
    var clockNum: String? = null//已打卡数
    var finishStatus: Int? = null
    var finishRemark: String? = null//结束原因
    var payPassword:String?=null

    /**
     * Defaults to 10 items per page, while pageIndex stays null until assigned.
     */
    var pageSize : Int? = 10
    var pageIndex : Int? = null

}
