/*
 * Keeps the shot screen's view. attachView stores it, detachView sets it back to null, and the
 * class declares nothing else.
 */
package com.app.chat.presenter

import com.frame.common.base.BaseAppPresenter
import app.chat.contract.ShotContract

class ShotPresenter : BaseAppPresenter(), ShotContract.ShotPresenterContract {

    var mView:ShotContract.ShotContractView?=null

    override fun detachView() {

        this.mView=null
    }

    override fun attachView(mView: ShotContract.ShotContractView?) {
        this.mView=mView
    }



}
