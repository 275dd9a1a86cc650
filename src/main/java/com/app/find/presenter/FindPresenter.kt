package com.app.find.presenter

import app.presenter.model.presenter.FindContract
import com.frame.common.base.BaseAppPresenter

/** The find tab's presenter: the page makes no requests, so it only holds its view. */
class FindPresenter : BaseAppPresenter(), FindContract.Presenter {
    private var mView: FindContract.View2? = null

    override fun attachView(view: FindContract.View2?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
