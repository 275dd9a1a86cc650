/*
 * Loads one page of a team's coupons, filtered by isGet, and passes the list or an error message
 * to the view set in attachView. The loading indicator is shown only for the first page, while
 * hideLoading runs for every response. Until attachView is called, results are dropped by the null
 * checks on mView.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.contract.TeamActsContract
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer

/**
 * 群优惠卷。
 */
class TeamCopPresenter : BaseActivityPresenter(), TeamActsContract.TeamCopPresenter {
    var mView: TeamActsContract.TeamCopActView? = null
    override fun getData(isGet: Int, tid: String?,pageIndex: Int) {
        // Later pages load without the indicator, yet the callbacks still call hideLoading; for
        // example, a response for page 2 hides a loader that was never shown.
        if(pageIndex==1){
            mView?.showLoading()
        }
        val parm = ParmsCollect.TeamCopListParm()
        parm.pageIndex = pageIndex
        // The request carries the filter as text, so 1 is sent as "1".
        parm.isGet = isGet.toString()
        parm.tid = tid
        startTask(ChatApp.instance.service.getTeamUserCopList(parm), Consumer { respond ->
            mView?.let {
                mView?.hideLoading()
            }
            if (respond.isOk) {
                mView?.let {
                    mView?.dataRespond(respond.data.list)
                }
            } else {
                mView?.let {
                    mView?.showToast(respond.message)
                }
            }
        }, Consumer { e ->
            mView?.let {
                mView?.hideLoading()
                mView?.showToast(e.message)
            }
        })
    }

    override fun attachView(view: TeamActsContract.TeamCopActView?) {
        mView = view
    }


}
