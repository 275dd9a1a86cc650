/*
 * Only keeps the WebPageCallback given by attachView and clears it on detach; the code here issues
 * no requests.
 */
package com.bribevex.tomato.login.presenter

import com.frame.common.base.BaseAppPresenter

import app.chat.download.contract.DownloadTask

class CountryPresenter constructor():
    BaseAppPresenter(), DownloadTask.Presenter {

    private var mView:DownloadTask.WebPageCallback?=null

    override fun detachView() {
        super.detachView()
        mView = null
    }


    override fun attachView(mView: DownloadTask.WebPageCallback?) {
        this.mView = mView
    }

}
