/*
 * Holds a DownloadTask.WebPageCallback view, which attachView stores and detachView clears before
 * the base class detaches.
 */
package com.app.mine.presenter

import com.frame.common.base.BaseAppPresenter
import app.chat.download.contract.DownloadTask

class CashCouponCenterMessagePresenter : BaseAppPresenter(), DownloadTask.Presenter {
    var mView: DownloadTask.WebPageCallback? = null

    override fun detachView() {
        this.mView = null
        super.detachView()
    }

    override fun attachView(mView: DownloadTask.WebPageCallback?) {
        this.mView = mView

    }

}
