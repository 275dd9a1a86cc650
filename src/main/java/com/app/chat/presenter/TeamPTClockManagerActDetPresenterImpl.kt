/*
 * Fetches the manager detail of one clock task and hands it to the attached view. A loading
 * indicator is shown for the duration of the request. The view must be attached first.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer

class TeamPTClockManagerActDetPresenterImpl  : BaseActivityPresenter(),TeamPTClockContract.TeamPTClockManagerActDetPresenter{
    var mView: TeamPTClockContract.TeamPTClockManagerActDetView? = null

    override fun attachView(view: TeamPTClockContract.TeamPTClockManagerActDetView?) {
        this.mView = view
    }

    override fun getData(taskId: String) {
        mView?.showLoading()
        val mService = ChatApp.instance.service
        var parm=ParmsCollect.TeamPTClockListParm()
        parm.id=taskId
        startTask(mService.teamPTClockActDetManager(parm), Consumer {
            // Loading is hidden first in both callbacks, so the showLoading call at the start of
            // getData is always closed.
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onDataSuccess(it.data )
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
