/*
 * Loads one page of usage records for a coupon task, split by the isUse flag: copGetList sends 0
 * and copUseList sends 1 to the same service call. Each response first hides the loading
 * indicator, then hands that page's list to the attached view or shows a toast with the server or
 * error message.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.TeamComCopRecordEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TeamComCopJoinRecordPresenterImpl : BaseActivityPresenter(), TeamActivityContract.CopPresenter {
    var mView: TeamActivityContract.CopRecordView? = null
    override fun attachView(mView: TeamActivityContract.CopRecordView?) {
        this.mView = mView
    }

    /**
     * Both callbacks call hideLoading before anything else, so the indicator clears whether the
     * response is ok, rejected by the server or failed.
     */
    override fun copGetList(pageIndex: Int, copId: String) {
        val http = ChatApp.instance.service
        val parm = ParmsCollect.TeamCopUseRecordParm()
        parm.pageIndex = pageIndex
        parm.couponTaskId = copId
        parm.isUse = 0
        startTask(
            http.teamComCopUsedRecordList(parm),
            Consumer<BaseResponse<TotalEntity<TeamComCopRecordEntity>>> {
                mView?.hideLoading()
                if (it.isOk) {
                    // Only data.list is passed on; the other fields of the TotalEntity wrapper are
                    // dropped here.
                    mView?.onDataSuccess(it.data.list)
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

    /**
     * Differs from copGetList only in sending isUse as 1, so the same view receives both kinds of
     * record through onDataSuccess.
     */
    override fun copUseList(pageIndex: Int, copId: String) {
        val http = ChatApp.instance.service
        val parm = ParmsCollect.TeamCopUseRecordParm()
        parm.pageIndex = pageIndex
        parm.couponTaskId = copId
        parm.isUse = 1
        startTask(
            http.teamComCopUsedRecordList(parm),
            Consumer<BaseResponse<TotalEntity<TeamComCopRecordEntity>>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataSuccess(it.data.list)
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
}
