/*
 * Loads and deletes a team's pin-activity drafts. Each call fills a ParmsCollect.TeamCopListParm,
 * passes the service request to the inherited startTask, and reports back to the view set by
 * attachView. Every callback goes through the nullable mView, so results are dropped until
 * attachView has been called.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.PinActItemEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import app.activity.handler.BaseActivityPresenter
import io.reactivex.functions.Consumer

class TeamPinActDraftPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinActDraftPresenter {

    var mView: TeamPinActContract.TeamPinActManagerListView? = null

    /**
     * Removes one draft on the server. Only draftId is sent; position is passed back to
     * deleteSuccess so the view knows which row to drop.
     */
    override fun deleteDraftItem(draftId: String, position: Int) {
        mView?.showLoading()
        val param = ParmsCollect.TeamCopListParm()
        param.id = draftId
        startTask(ChatApp.instance.service.pinActDeleteDraft(param), Consumer<BaseResponse<Any>> {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.deleteSuccess(position)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getPinActDraftList(tid: String, pageIndex: Int) {
        mView?.showLoading()
        val param = ParmsCollect.TeamCopListParm()
        param.tid = tid
        param.pageIndex = pageIndex
        startTask(ChatApp.instance.service.pinActDrafytList(param),
            Consumer<BaseResponse<TotalEntity<PinActItemEntity>>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataSuccess(it.data.list)
                } else {
                    // A refused page still reports an empty list before the toast, so on this path
                    // the view gets a data callback as well as the message.
                    mView?.onDataSuccess(arrayListOf())
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun attachView(view: TeamPinActContract.TeamPinActManagerListView?) {
        mView = view
    }
}
