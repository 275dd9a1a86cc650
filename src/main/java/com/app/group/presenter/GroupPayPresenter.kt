package com.app.group.presenter

import com.frame.common.base.BaseAppPresenter

import app.common.pay.contract.DownloadTask

/**
 * Only clears the view on detach.
 */
class GroupPayPresenter :BaseAppPresenter(), DownloadTask.Presenter{

    var mView : DownloadTask.PaySuccessView? = null


    override fun attachView(view: DownloadTask.PaySuccessView?) {
        mView = view as? DownloadTask.PaySuccessView
    }

    /**
     * The base detach runs first, then mView is cleared, so later callbacks see null and do
     * nothing.
     */
    override fun detachView() {
        super.detachView()
        mView = null
    }

}
