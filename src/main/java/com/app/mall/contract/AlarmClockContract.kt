/*
 * Pairs a view that receives a nullable short link string with a presenter, AlarmClockPresenter2,
 * that adds no methods to the base presenter.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract

interface AlarmClockContract {
    interface View : BaseContract.BaseView {
        fun getShortLink(shortLink: String?)
    }

    interface AlarmClockPresenter2 : BaseContract.BasePresenter<AlarmClockContract.View> {
    }
}
