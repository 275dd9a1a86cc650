/*
 * Declares seven view/presenter pairs for TeamPTClock activities: editing and submitting one,
 * manager detail, manager list with finishing, join records, user list, sign apply, and user
 * detail with apply, steps, dynamics, rules and userSignClock. Each presenter is tied to its view
 * through BasePresenter, and every paged load takes a pageIndex.
 */
package com.app.chat.contract

import android.content.Context

import com.app.chat.entity.TeamPTClockDetDataEntity
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.entity.TeamPTClockJoinRecordEntity
import com.frame.core.entity.RuleTipEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface TeamPTClockContract : BaseContract {
    interface EditTeamPTClockActView : BaseView {
        fun onDataDetSuccess(dataItem: TeamPTClockItemEntity)

        /**提交处理*/
        fun onSubmitDataSuccess()
        /**
         * The failure message is nullable.
         */
        fun onSubmitDataFailed(msg: String?)

        /**获取规则*/
        fun onRuleSuccess(tipEntity: RuleTipEntity)
    }

    interface EditTeamPTClockActPresenter : BasePresenter<EditTeamPTClockActView> {
        fun getActDet(taskId: String)

        /**提交处理*/
        fun updateAct(parm: TeamPTClockItemEntity)
        /**
         * Adding needs a Context, while updateAct does not.
         */
        fun addTeamPTClockAct(context: Context, dataItem: TeamPTClockItemEntity)

        /**获取规则*/
        fun teamPTClockActRule()
    }

    interface TeamPTClockManagerActDetView : BaseView {
        fun onDataSuccess(dataItem: TeamPTClockItemEntity)
    }

    interface TeamPTClockManagerActDetPresenter : BasePresenter<TeamPTClockManagerActDetView> {
        fun getData(taskId: String)
    }

    interface SignCardManagerListView : BaseView {
        fun onDataSuccess(dataList: List<TeamPTClockItemEntity>)
        /**
         * finishAct takes the row position alongside the id, and onFinishSuccess reports a
         * position back to the view.
         */
        fun onFinishSuccess(position: Int)
    }


    interface SignCardManagerListPresenter : BasePresenter<SignCardManagerListView> {
        /**
         * Takes the team id first, then type, then the page.
         */
        fun getDataList(teamId: String, type: Int, pageIndex: Int)

        fun finishAct(id: String, position: Int)
    }

    interface TeamPTClockJoinListView : BaseView {
        fun onDataSuccess(datas: List<TeamPTClockJoinRecordEntity>)
    }

    interface TeamPTClockJoinListPresenter : BasePresenter<TeamPTClockJoinListView> {

        fun getDataList(id: String, pageIndex: Int)
    }

    interface TeamPTClockUserListView : BaseView {
        /**
         * Receives a MutableList, as does onStepOrDynamicSuccess, while the other list callbacks
         * here take a read-only List.
         */
        fun onDataSuccess(datas: MutableList<TeamPTClockItemEntity>)
    }

    interface TeamPTClockUserPresenter : BasePresenter<TeamPTClockUserListView> {
        /**
         * Argument order differs from SignCardManagerListPresenter.getDataList: here type comes
         * before tid.
         */
        fun getDataList(type: Int, tid: String, pageIndex: Int)
    }

    /**提交处理*/
    interface TeamPTClockSignApplyView : BaseView {
        fun onSignApplySuccess()
    }

    interface TeamPTClockSignApplyPresenter : BasePresenter<TeamPTClockSignApplyView> {
        fun signApply(tid: String, timeId: String, reason: String)
    }

    interface TeamPTClockUserDetView : BaseView {
        fun onDataSuccess(dataItem: TeamPTClockItemEntity)
        fun onApplySuccess()
        /**
         * Steps and dynamics share this one callback, so dataType tells the view which kind of
         * list has arrived.
         */
        fun onStepOrDynamicSuccess(dataList: MutableList<TeamPTClockDetDataEntity>, dataType: Int)

        /**
         * The rule may be null here, unlike onRuleSuccess in EditTeamPTClockActView.
         */
        fun onRuleSuccess(data: RuleTipEntity?)
    }

    interface TeamPTClockUserDetPresenter : BasePresenter<TeamPTClockUserDetView> {
        /**
         * Applying takes a password alongside the task id.
         */
        fun userApplyAct(taskId: String, password: String)
        fun getDataItem(taskId: String)
        fun getActStep(taskId: String)
        fun getActDynamic(taskId: String, pageIndex: Int)

        /**获取规则*/
        fun getActRule()

        fun userSignClock(clockId: String)
    }
}
