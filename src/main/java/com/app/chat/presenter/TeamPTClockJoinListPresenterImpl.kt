/*
 * Loads one page of join records for a clock task and passes the list to the attached view.
 * attachView must be called before getDataList; otherwise the null-safe calls drop every result.
 * All three outcomes end in onDataSuccess: success, a non-ok response and an error.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.ChatApp
import com.app.chat.contract.TeamPTClockContract
import com.app.chat.entity.TeamPTClockItemEntity
import io.reactivex.functions.Consumer

class TeamPTClockJoinListPresenterImpl  : BaseActivityPresenter(),TeamPTClockContract.TeamPTClockJoinListPresenter{
    var mView: TeamPTClockContract.TeamPTClockJoinListView? = null

    override fun attachView(view: TeamPTClockContract.TeamPTClockJoinListView?) {
        this.mView = view
    }

    override fun getDataList(taskId: String, pageIndex: Int) {
        val mService = ChatApp.instance.service
        // The task id and the page index travel together in one request entity.
        var parm=TeamPTClockItemEntity()
        parm.id=taskId
        parm.pageIndex=pageIndex
        startTask(mService.teamPTClockActJoinRecord(parm), Consumer {
            if (it.isOk) {
                mView?.onDataSuccess(it.data.list)
            } else {
                // On a non-ok response an empty list is still delivered, along with the server
                // message, so the view always gets a data callback.
                mView?.onDataSuccess(mutableListOf() )
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.onDataSuccess(mutableListOf() )
        })
    }
}
