/*
 * Submits a sign-clock request for a task and time slot, carrying the user's content. The outcome
 * goes to the attached view, with a loading indicator shown while the request runs. Only an ok
 * response triggers onSignApplySuccess.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer

class TeamPTClockSignApplyPresenterImpl  : BaseActivityPresenter(),
    TeamPTClockContract.TeamPTClockSignApplyPresenter{
    var mView: TeamPTClockContract.TeamPTClockSignApplyView? = null

    override fun attachView(view: TeamPTClockContract.TeamPTClockSignApplyView?) {
        this.mView = view
    }

    override fun signApply(clockTaskId: String, ptTimeId: String, content: String) {
        mView?.showLoading()
        val mService = ChatApp.instance.service
        // The task id goes in id and the time slot in timeId.
        var req=ParmsCollect.TeamPTClockListParm()
        req.id=clockTaskId
        req.timeId=ptTimeId
        req.content=content
        startTask(mService.teamPTClockActUserSignClock(req), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onSignApplySuccess()
            }
            // The server message is shown on success and on failure alike, so this toast follows
            // the success callback instead of replacing it.
            mView?.showToast(it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
