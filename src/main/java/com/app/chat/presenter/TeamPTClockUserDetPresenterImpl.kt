/*
 * Drives the screen for one team clock-in task: each method builds a TeamPTClockListParm (or a
 * bare RequestParams for the rules), passes the matching ChatApp service call to startTask with a
 * success Consumer and an error Consumer, and reports back through the attached view. Every
 * callback goes through the nullable mView, so results are dropped while no view is attached. The
 * dynamic feed and the user's own steps are both wrapped into TeamPTClockDetDataEntity rows and
 * delivered through the same onStepOrDynamicSuccess callback, told apart by a type number.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.TeamPTClockDetDataEntity
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

import app.activity.handler.BaseActivityPresenter

class TeamPTClockUserDetPresenterImpl : BaseActivityPresenter(), TeamPTClockContract.TeamPTClockUserDetPresenter {
    /**
     * Nullable view target; it stays null until attachView runs, and passing null to attachView
     * clears it again.
     */
    var mView: TeamPTClockContract.TeamPTClockUserDetView? = null
    override fun attachView(view: TeamPTClockContract.TeamPTClockUserDetView?) {
        this.mView = view
    }

    /**
     * 打卡活动，获取任务详情
     */
    override fun getDataItem(taskId: String) {
        // Loading is shown before the request, and both consumers hide it, so it ends on success,
        // on server-side failure and on transport error alike.
        mView?.showLoading()
        val parm = ParmsCollect.TeamPTClockListParm()
        parm.id = taskId
        startTask(
            ChatApp.instance.service.teamPTClockActDetUser(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                // A non-ok response only toasts the server's message; onDataSuccess is not called
                // in that case.
                if (baseBean.isOk) {
                    mView?.onDataSuccess(baseBean.data)
                } else {
                    mView?.showToast(baseBean.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                // The error's message is shown as it is and may be null.
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * 用户申请加入任务
     */
    override fun userApplyAct(taskId: String,password:String) {
        mView?.showLoading()
        val parm = ParmsCollect.TeamPTClockListParm()
        parm.id = taskId
        // The password is passed to randomAndEnPsdParm on the same parameter object before the
        // request is built from it.
        parm.randomAndEnPsdParm(password)
        startTask(
            ChatApp.instance.service.teamPTClockActUserApply(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                if (baseBean.isOk) {
                    mView?.onApplySuccess()
                } else {
                    mView?.showToast(baseBean.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * 用户签到
     */
    override fun userSignClock(clockId: String) {
        mView?.showLoading()
        val parm = ParmsCollect.TeamPTClockListParm()
        parm.id = clockId
        startTask(
            ChatApp.instance.service.teamPTClockActUserSignClock(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                if (baseBean.isOk) {
                    // On success the view gets the same onApplySuccess callback as for applying to
                    // the task.
                    mView?.onApplySuccess()
                }
                // Unlike the other methods, the server message is toasted whether or not the
                // sign-in succeeded.
                mView?.showToast(baseBean.message)
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }
    /**
     * 获取打卡列表动态
     */
    override fun getActDynamic(taskId: String,pageIndex:Int) {
        val parm = ParmsCollect.TeamPTClockListParm()
        parm.id = taskId
        // This presenter keeps no page state, so the caller supplies the page index on every call.
        parm.pageIndex = pageIndex
        startTask(
            ChatApp.instance.service.teamPTClockActUserDynamic(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                if (baseBean.isOk) {
                    // When no view is attached, the response is dropped without building the list.
                    if (mView != null) {
                        val list = ArrayList<TeamPTClockDetDataEntity>()
                        // A null or empty list leaves the result empty, but the view is still
                        // called; for example, three entries give three rows, each with dataType 1
                        // and dataDynamic set to its entry.
                        if (baseBean.data.list != null && baseBean.data.list.isNotEmpty()) {
                            for (entity in baseBean.data.list) {
                                val menuEntity = TeamPTClockDetDataEntity()
                                menuEntity.dataType = 1
                                menuEntity.dataDynamic = entity
                                list.add(menuEntity)
                            }
                        }
                        // The second argument repeats the row type, 1, which is how this call
                        // differs from the step list that is delivered with 2.
                        mView!!.onStepOrDynamicSuccess(list,1)
                    }
                } else {
                    mView?.showToast(baseBean.message)
                    // On a failed response the view still gets an empty list tagged 1 after the
                    // toast, whereas the error consumer only toasts.
                    mView?.onStepOrDynamicSuccess(ArrayList(),1)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * 获取我的打卡步骤
     */
    override fun getActStep(taskId: String) {
        val parm = ParmsCollect.TeamPTClockListParm()
        parm.id = taskId
        startTask(
            ChatApp.instance.service.teamPTClockActUserMyStep(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                if (baseBean.isOk) {
                    if (mView != null) {
                        val list = ArrayList<TeamPTClockDetDataEntity>()
                        // Here data is itself the list rather than an object with a list field;
                        // null or empty data yields an empty result.
                        if (baseBean.data != null && baseBean.data.isNotEmpty()) {
                            for (entity in baseBean.data) {
                                val menuEntity = TeamPTClockDetDataEntity()
                                // Step rows are tagged 2, matching the type argument passed to the
                                // view below.
                                menuEntity.dataType = 2
                                menuEntity.dataStep = entity
                                list.add(menuEntity)
                            }
                        }
                        mView!!.onStepOrDynamicSuccess(list,2)
                    }
                } else {
                    mView?.showToast(baseBean.message)
                    // A failed response still sends an empty list tagged 2, so the view receives a
                    // callback for this type either way.
                    mView?.onStepOrDynamicSuccess(ArrayList(),2)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }

    /**
     * 获取打卡活动规则
     */
    override fun getActRule() {
        mView?.showLoading()
        // The rules request sends a bare RequestParams with no fields set; the method takes no
        // task id.
        val parm = RequestParams()
        startTask(
            ChatApp.instance.service.teamPTClockActRule(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                if (baseBean.isOk) {
                    if (mView != null) {
                        mView!!.onRuleSuccess(baseBean.data)
                    }
                } else {
                    mView?.showToast(baseBean.message)
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                mView?.showToast(throwable.message)
            }
        )
    }
}
