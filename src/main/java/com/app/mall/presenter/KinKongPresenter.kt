package com.app.mall.presenter

import app.core.view.core.CustomNotificationObserver
import com.frame.common.base.BaseAppPresenter

/** KinKongListFragment's presenter: the fragment shows the categories it is handed, so nothing is loaded. */
class KinKongPresenter : BaseAppPresenter(), CustomNotificationObserver.MessagePresenter {
    var mView: CustomNotificationObserver.MessageView? = null

    override fun attachView(view: CustomNotificationObserver.MessageView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
