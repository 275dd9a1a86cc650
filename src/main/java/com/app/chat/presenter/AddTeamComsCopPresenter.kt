/*
 * Turns each action on the team cop activity edit screen into one service request run through
 * startTask, and reports the outcome back through the attached view. Each request method shows
 * loading first. Its response lambda hides loading, then calls a success callback or commitFail or
 * showToast, and its error lambda does the same using the throwable's message. The submit methods
 * that carry payment details pass payPassword through randomAndEnPsdParm and blank the field
 * before the request is built. attachView has to run before any request, because every view call
 * is null-safe and does nothing while mView is null.
 */
package com.app.chat.presenter

import app.goods.ad.GoodsAdHelper
import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import com.frame.core.entity.RequestParams
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.entity.UserInfo

class AddTeamComsCopPresenter : BaseActivityPresenter(), TeamActivityContract.ActivityEditPresenter {
    /**
     * Set only by attachView. Every callback goes through ?., so responses that arrive while this
     * is null are dropped instead of throwing.
     */
    var mView: TeamActivityContract.ActivityEditView? = null
    override fun attachView(mView: TeamActivityContract.ActivityEditView?) {
        this.mView = mView
    }

    override fun createNewComCopActToDraft(parm: TeamCopItemEntity?) {
        // Loading is shown before the request starts, and both the response lambda and the error
        // lambda hide it, so the indicator is cleared on either outcome.
        mView?.showLoading()
        startTask(
                ChatApp.instance.service.createNewComsCopActToDraft(parm),
                { response ->
                    mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.doSuccess()
                    } else {
                        mView?.commitFail()
                    }
                    // This runs after both branches, so the server message is toasted whether
                    // doSuccess or commitFail was called.
                    mView?.showToast(response.message)
                }) { throwable ->
            mView?.showToast(throwable.message)
            mView?.hideLoading()
            mView?.commitFail()
        }
    }

    override fun doOnActivityCreate() {
        super.doOnActivityCreate()
        // Fetches the user info when the activity is created. A failure is only printed to the
        // stack trace and never reaches the view.
        GoodsAdHelper.getInstance().fetchUserInfo(
                { userInfo: UserInfo ->
                }
        ) { throwable: Throwable -> throwable.printStackTrace() }
    }

    override fun createNewComCopActWithPay(parm: TeamCopItemEntity?) {
        mView?.showLoading()
        // encrypt the pay password into the request, then clear the plain text
        parm?.randomAndEnPsdParm(parm.payPassword)
        // The clear must come after randomAndEnPsdParm has read payPassword. Swapping the two
        // lines would pass an empty string instead of the entered password.
        parm?.payPassword = ""
        startTask(
                ChatApp.instance.service.createNewComsCopActWithPay(parm),
                { response ->
                     mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.doSuccess()
                    } else {
                        mView?.commitFail()
                    }
                    mView?.showToast(response.message)
                }) { throwable ->
            mView?.showToast(throwable.message)
            mView?.commitFail()
            mView?.hideLoading()
        }
    }

    override fun getCreateTips() {
        mView?.showLoading()
        // The tips request needs no input, so an empty RequestParams is sent. A failed response
        // only toasts and never calls commitFail, since nothing was submitted.
        startTask(
                ChatApp.instance.service
                        .createComCopTaskTips(
                                RequestParams()
                        ),
                { response ->
                    mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.tipsSuccess(response.data)
                    } else {
                        mView?.showToast(response.message)
                    }
                }
        ) { throwable -> mView?.showToast(throwable.message)
            mView?.hideLoading()
        }
    }

    override fun getDataDet(itemId: String?) {
        mView?.showLoading()
        // The detail lookup wraps the id in a TeamCopListParm. A null itemId is passed through
        // unchanged.
        val parm:ParmsCollect.TeamCopListParm=ParmsCollect.TeamCopListParm()
        parm.id=itemId
        startTask(
            ChatApp.instance.service.selectedTeamCopActDet(parm),
            { response ->
                mView?.hideLoading()
                if (response.isOk()) {
                    mView?.dataSuccess(response.data)
                } else {
                    mView?.showToast(response.message)
                }
            }) { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        }
    }

    /**
     * * 更新进行中的合拍
     */
    override fun updateComCopActingAct(parm: TeamCopItemEntity?) {
        mView?.showLoading()
        // encrypt the pay password into the request, then clear the plain text
        parm?.randomAndEnPsdParm(parm.payPassword)
        // Same order as in the other submit methods: read the password for randomAndEnPsdParm
        // first, then blank it.
        parm?.payPassword = ""
        startTask(
                ChatApp.instance.service.updateComCopActingAct(parm),
                { response ->
                    mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.doSuccess()
                    } else {
                        mView?.commitFail()
                    }
                    mView?.showToast(response.message)
                }) { throwable ->
            mView?.showToast(throwable.message)
            mView?.hideLoading()
            mView?.commitFail()
        }
    }
    override fun createComCopActFromDraft(parm: TeamCopItemEntity?) {
        mView?.showLoading()
        // encrypt the pay password into the request, then clear the plain text
        parm?.randomAndEnPsdParm(parm.payPassword)
        // Creating from a draft follows the same password handling as the other paid submissions
        // before the request goes out.
        parm?.payPassword = ""
        startTask(
                ChatApp.instance.service.createComCopActFromDraft(parm),
                { response ->
                    mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.doSuccess()
                    } else {
                        mView?.commitFail()
                    }
                    mView?.showToast(response.message)
                }) { throwable ->
            mView?.showToast(throwable.message)
            mView?.hideLoading()
            mView?.commitFail()
        }
    }


    /**
     * * 更新草稿合拍
     */
    override fun updateComCopDraftAct(parm: TeamCopItemEntity?) {
        mView?.showLoading()
        // Draft updates send parm as given. payPassword is neither passed to randomAndEnPsdParm
        // nor cleared here.
        startTask(
                ChatApp.instance.service.updateComCopDraftAct(parm),
                { response ->
                    mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.doSuccess()
                    } else {
                        mView?.commitFail()
                    }
                    mView?.showToast(response.message)
                }) { throwable ->
            mView?.showToast(throwable.message)
            mView?.commitFail()
            mView?.hideLoading()
        }
    }
    override fun updateComCopPreAct(parm: TeamCopItemEntity?) {
        mView?.showLoading()
        // encrypt the pay password into the request, then clear the plain text
        parm?.randomAndEnPsdParm(parm.payPassword)
        parm?.payPassword = ""
        startTask(
                ChatApp.instance.service.updateComCopPreAct(parm),
                { response ->
                    mView?.hideLoading()
                    if (response.isOk()) {
                        mView?.doSuccess()
                    } else {
                        // In this method the server message is toasted only on failure, while the
                        // other submit methods toast it in both branches.
                        mView?.showToast(response.message)
                        mView?.commitFail()
                    }

                }) { throwable ->
            mView?.showToast(throwable.message)
            mView?.hideLoading()
            mView?.commitFail()
        }

    }

}
