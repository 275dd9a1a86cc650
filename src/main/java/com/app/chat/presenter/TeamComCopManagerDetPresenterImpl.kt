/*
 * Fetches the detail of one coupon activity by id and passes it to an attached ItemDetailView. The
 * request runs through startTask. The showLoading call here is matched by hideLoading in both the
 * success and the error callbacks.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TeamComCopManagerDetPresenterImpl : BaseActivityPresenter(), TeamActivityContract.ItemDetailPresenter {
    var mView: TeamActivityContract.ItemDetailView? = null
    override fun attachView(mView: TeamActivityContract.ItemDetailView?) {
        this.mView = mView
    }

    override fun getDataDet(copId: String?) {
        mView?.showLoading()
        val parm = ParmsCollect.TeamCopListParm()
        parm.id = copId
        startTask(
            ChatApp.instance.service.selectedTeamCopActDet(parm),
            Consumer<BaseResponse<TeamCopItemEntity>> {
                mView?.hideLoading()
                // Only an ok response delivers data. Otherwise the server message is shown as a
                // toast and onDataSuccess is not called.
                if (it.isOk) {
                    mView?.onDataSuccess(it.data)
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
