/*
 * Keeps the navigation view between attachView and detachView, and makes no requests. detachView
 * clears the reference before delegating to the base class.
 */
package com.app.mall.presenter

import com.frame.common.base.BaseAppPresenter
import app.chat.navigation.contract.NavigationContractHolder

class NavigationPresenter : BaseAppPresenter(),
    NavigationContractHolder.NavigationPresenterContract {

    private var mView: NavigationContractHolder.NavigationView? = null
    override fun attachView(mView: NavigationContractHolder.NavigationView?) {
        this.mView = mView
    }

    override fun detachView() {
        this.mView = null
        super.detachView()
    }

}
