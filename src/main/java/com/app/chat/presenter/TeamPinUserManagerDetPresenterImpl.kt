/*
 * Loads the manager-side detail of one pin activity by its id and hands it to the attached view.
 * Loading is shown before the request and hidden in both callbacks. A non-ok response or a request
 * error ends in a toast with the message.
 */
package com.app.chat.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import io.reactivex.functions.Consumer

class TeamPinUserManagerDetPresenterImpl : BaseActivityPresenter(),
    TeamPinActContract.TeamPinUserManagerDetPresenter {

    var mView: TeamPinActContract.TeamPinManagerDetView? = null

    override fun getDataDet(pinActId: String) {
        mView?.showLoading()
        val service = com.app.chat.ChatApp.instance.service
        val parm = ParmsCollect.TeamCopListParm()
        // The activity id goes into the shared list parameter object as its id field.
        parm.id = pinActId
        startTask(
            service.pinActDetail(parm),
            Consumer {
                mView?.hideLoading()
                if (it.isOk) {
                    // The ok branch expects data to be present when passing it to onDataSuccess.
                    mView?.onDataSuccess(it.data!!)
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

    override fun getAddPinRule() {

    }

    override fun attachView(view: TeamPinActContract.TeamPinManagerDetView?) {
        mView = view
    }

}
