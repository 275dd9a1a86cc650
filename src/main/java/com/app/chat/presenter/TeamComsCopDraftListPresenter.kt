/*
 * Lists a team's coupon drafts page by page and deletes single drafts, reporting both to an
 * attached ActivityListView. Each method shows loading before its request and hides it in both the
 * success and the error callbacks. Deletion reports back by the list position the caller passed
 * in, and that position is returned unchanged.
 */
package com.app.chat.presenter

import android.arch.lifecycle.LifecycleOwner
import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TeamComsCopDraftListPresenter : BaseActivityPresenter(), TeamActivityContract.DraftPresenter {
    var mView: TeamActivityContract.ActivityListView? = null
    override fun registerRxBusEvent() {

    }

    override fun doOnActivityCreate() {

    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {

    }

    override fun attachView(mView: TeamActivityContract.ActivityListView?) {
        this.mView = mView
    }

    override fun detachView() {
        super.detachView()
    }

    /**
     * The page is chosen by pageIndex and tid alone. This request never sets id on the
     * TeamCopListParm, while deleteDraftItem sets only id.
     */
    override fun getData(tid: String, pageIndex: Int) {
        mView?.showLoading()
        val parm = ParmsCollect.TeamCopListParm()
        parm.pageIndex = pageIndex
        parm.tid = tid
        startTask(
            ChatApp.instance.service.getTeamCopDraftList(parm), Consumer<BaseResponse<TotalEntity<TeamCopItemEntity>>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.dataRespond(it.data.list)
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }

    override fun deleteDraftItem(id: String?, position: Int) {
        mView?.showLoading()
        val parm = ParmsCollect.TeamCopListParm()
        parm.id = id
        startTask(
            ChatApp.instance.service.deleteTeamCopDraftList(parm),
            Consumer<BaseResponse<Void>> {
                mView?.hideLoading()
                if (it.isOk) {
                    // The position is not sent to the server. It is only handed back to the view
                    // after a successful delete.
                    mView?.dealItemSuccess(position)
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        )
    }
}
