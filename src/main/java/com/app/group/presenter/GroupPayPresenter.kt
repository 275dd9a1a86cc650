/*
 * Presenter that only holds a nullable reference to the pay-success view between attachView and
 * detachView, clearing it on detach so later calls reach no view.
 */
package com.app.group.presenter

import com.frame.common.base.BaseAppPresenter

import app.link.pay.link.PayContract

class GroupPayPresenter :BaseAppPresenter(), PayContract.Presenter{

    var mView : PayContract.PaySuccessView? = null


    override fun attachView(view: PayContract.PaySuccessView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

}
