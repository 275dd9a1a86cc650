/*
 * Presenter that only holds the QR code view reference from attachView until detachView clears it;
 * it sends no requests.
 */
package com.app.chat.presenter

import app.chat.contract.QRCodeContract
import com.frame.common.base.BaseAppPresenter

class QRCodePresenter : BaseAppPresenter(), QRCodeContract.QRCodePresenterContract {

    var mView: QRCodeContract.QRCodeView? = null

    override fun attachView(t: QRCodeContract.QRCodeView?) {
        this.mView = t
    }

    override fun detachView() {
        this.mView = null
    }
}
