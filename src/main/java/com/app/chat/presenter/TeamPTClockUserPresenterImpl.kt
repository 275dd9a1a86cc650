/*
 * Loads one page of clock-in activities for a given status and tid through teamPTClockActList and
 * hands the rows to the attached list view.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ParmsCollect

import io.reactivex.functions.Consumer

import app.activity.handler.BaseActivityPresenter

class TeamPTClockUserPresenterImpl : BaseActivityPresenter(), TeamPTClockContract.TeamPTClockUserPresenter {
    var mView: TeamPTClockContract.TeamPTClockUserListView? = null
    override fun attachView(view: TeamPTClockContract.TeamPTClockUserListView?) {
        this.mView = view
    }

    /**
     * 获取打卡活动列表
     */
    override fun getDataList(status: Int, tid: String,pageIndex:Int) {
        mView?.showLoading()
        val parm = ParmsCollect.TeamPTClockListParm()
        parm.status = status
        // type is fixed at 2 for every request; only status, tid and pageIndex vary per call.
        parm.type = 2
        parm.tid = tid
        parm.pageIndex = pageIndex
        startTask(
            ChatApp.instance.service.teamPTClockActList(parm),
            Consumer { baseBean ->
                mView?.hideLoading()
                if (baseBean.isOk) {
                    mView?.onDataSuccess(baseBean.data.list)
                } else {
                    // A non-ok response still delivers an empty list but shows no message.
                    mView?.onDataSuccess(arrayListOf())
                }
            },
            Consumer { throwable ->
                mView?.hideLoading()
                // A transport error also delivers an empty list, then toasts the error's message,
                // which may be null.
                mView?.onDataSuccess(arrayListOf())
                mView?.showToast(throwable.message)
            }
        )
    }
}
