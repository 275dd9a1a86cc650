/*
 * Drives the income-detail screen for one group task. One request pages through the task's order
 * records and another fetches its income summary. Both build a ParmsCollect.TeamCopUseRecordParm,
 * run it through the inherited startTask and report to the view set by attachView. The two calls
 * share no state besides mView, and results are dropped while mView is null.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.PinActUserIncomeEntity
import com.app.chat.entity.TeamPinOrderEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import app.activity.handler.BaseActivityPresenter
import io.reactivex.functions.Consumer

class TeamPinActIncomeDetPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinActIncomeDetPresenter {

    var mView: TeamPinActContract.TeamPinActIncomeDetView? = null

    /**
     * taskId goes into groupTaskId here, whereas getPinActOrderIncome puts the same value into id.
     */
    override fun getDataOrderList(taskId: String, pageIndex: Int) {
        mView?.showLoading()
        val param = ParmsCollect.TeamCopUseRecordParm()
        param.groupTaskId = taskId
        param.pageIndex = pageIndex
        startTask(ChatApp.instance.service.pinActUserOrderUserRecordList(param),
            Consumer<BaseResponse<TotalEntity<TeamPinOrderEntity>>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataSuccess(it.data.list)
                } else {
                    // A refused page reports an empty list, as the error consumer below does, so
                    // every outcome of this request ends with an onDataSuccess call.
                    mView?.showToast(it.message)
                    mView?.onDataSuccess(arrayListOf())
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
                mView?.onDataSuccess(arrayListOf())
            })
    }

    /**
     * Unlike getDataOrderList, this call does not show loading first; both consumers still call
     * hideLoading, and only a successful response reaches onDataIncomeSuccess.
     */
    override fun getPinActOrderIncome(taskId: String) {
        val param = ParmsCollect.TeamCopUseRecordParm()
        param.id = taskId
        startTask(ChatApp.instance.service.pinActUserIncome(param),
            Consumer<BaseResponse<PinActUserIncomeEntity>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.onDataIncomeSuccess(it.data)
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun attachView(view: TeamPinActContract.TeamPinActIncomeDetView?) {
        this.mView = view
    }
}
