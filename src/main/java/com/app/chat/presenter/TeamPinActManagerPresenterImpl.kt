/*
 * Backs a manager's view of a team's pin activities. It pages the list filtered by status, cancels
 * a single activity, and switches whether the team shows the activity icon. Each request goes
 * through the inherited startTask against ChatApp.instance.service. Results reach the view set by
 * attachView through the nullable mView, so nothing is shown before attachView is called. The list
 * and cancel calls wrap the request in showLoading and hideLoading; the icon toggle does not.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.PinActItemEntity
import com.app.chat.entity.TeamSignInfoEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import app.activity.handler.BaseActivityPresenter
import io.reactivex.functions.Consumer

class TeamPinActManagerPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinActManagerPresenter {

    var mView: TeamPinActContract.TeamPinActManagerListView? = null

    /**
     * On success only the row at position is removed, through deleteSuccess. On a refusal or error
     * the view is given an empty list before the toast.
     */
    override fun canclePositionAct(id: String, position: Int) {
        mView?.showLoading()
        val param = ParmsCollect.TeamCopListParm()
        param.id = id
        startTask(ChatApp.instance.service.pinActCancle(param), Consumer<BaseResponse<Any>> {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.deleteSuccess(position)
            } else {
                mView?.onDataSuccess(arrayListOf())
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.onDataSuccess(arrayListOf())
            mView?.showToast(it.message)
        })
    }

    /**
     * status is sent alongside tid and pageIndex so the server filters the page. Both failure
     * paths report an empty list, so the view always receives a data callback.
     */
    override fun getTeamPinListByManager(tid: String, status: Int, pageIndex: Int) {
        mView?.showLoading()
        val param = ParmsCollect.TeamCopListParm()
        param.tid = tid
        param.pageIndex = pageIndex
        param.status = status
        startTask(ChatApp.instance.service.pinActManagerList(param),
            Consumer<BaseResponse<TotalEntity<PinActItemEntity>>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataSuccess(it.data.list)
                } else {
                    mView?.onDataSuccess(arrayListOf())
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.onDataSuccess(arrayListOf())
                mView?.showToast(it.message)
            })
    }

    override fun toggleIconShow(isOn: Boolean, teamId: String) {
        val param = TeamSignInfoEntity.UpdateTeamShowIcon()
        param.tid = teamId
        // The switch is sent as a number, 1 for on and 0 for off. Success is silent. A refused
        // request shows the server message; a thrown error shows a fixed message and prints the
        // stack trace.
        param.groupTaskShow = if (isOn) 1 else 0

        startTask(ChatApp.instance.service.updateTeamActivityShowIcon(param),
            Consumer<BaseResponse<Any>> {
                if (!it.isOk) {
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                mView?.showToast("操作失败")
                it.printStackTrace()
            })
    }

    override fun attachView(view: TeamPinActContract.TeamPinActManagerListView?) {
        this.mView = view
    }
}
