/*
 * Fetches one page of pin activity users for a team and passes the list to the attached view.
 * Results are reported through the nullable mView, so they are dropped when attachView has not
 * been called.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer

class TeamPinUserListPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinUserListPresenter {

    var mView: TeamPinActContract.TeamPinUserListView? = null

    override fun getDatas(teamId: String, pageIndex: Int) {
        val service = com.app.chat.ChatApp.instance.service
        val parm = ParmsCollect.TeamCopListParm()
        parm.tid = teamId
        // Only tid and pageIndex are set on the shared parameter object for this request.
        parm.pageIndex = pageIndex
        startTask(
            service.pinActUserList(parm),
            Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataSuccess(it.data.list)
                }
            },
            Consumer {
                mView?.hideLoading()
                // A request error is reported as a toast with the throwable's message.
                mView?.showToast(it.message)
            }
        )
    }

    override fun attachView(view: TeamPinActContract.TeamPinUserListView?) {
        mView = view
    }


}
