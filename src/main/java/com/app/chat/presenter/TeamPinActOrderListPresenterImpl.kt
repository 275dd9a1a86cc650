/*
 * Loads one page of order records for a group task and hands the list to the attached view,
 * wrapping the request in showLoading and hideLoading calls. attachView must be called before
 * getDataList, because every callback goes through the nullable mView and is skipped when no view
 * is attached.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer

class TeamPinActOrderListPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinActOrderListPresenter {

    var mView: TeamPinActContract.TeamPinActOrderListView? = null

    override fun getDataList(taskId: String, pageIndex: Int) {
        mView?.showLoading()
        val service = com.app.chat.ChatApp.instance.service
        // The shared list parameter object is reused here, with only groupTaskId and pageIndex
        // filled in.
        val parm = ParmsCollect.TeamCopListParm()
        parm.groupTaskId = taskId
        parm.pageIndex = pageIndex
        startTask(
            service.pinActOrderRecordList(parm),
            Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataResult(it.data.list)
                } else {
                    // show an empty list, then the server's message
                    mView?.onDataResult(arrayListOf())
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                // As in the non-ok branch, the view gets an empty list before the toast, so a page
                // request always ends with an onDataResult call.
                mView?.onDataResult(arrayListOf())
                mView?.showToast(it.message)
            }
        )
    }

    override fun attachView(view: TeamPinActContract.TeamPinActOrderListView?) {
        mView = view
    }


}
