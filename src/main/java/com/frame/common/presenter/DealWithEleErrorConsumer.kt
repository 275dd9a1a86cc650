/*
 * Logs a failed request's stack trace and toasts its message on the presenter obtained from the
 * flow consumer.
 */
package com.frame.common.presenter

import io.reactivex.functions.Consumer

class DealWithEleErrorConsumer(private val flow: DealWithEleFlowConsumer) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        val presenter = flow.getPresenter()
        t!!.printStackTrace()
        presenter.mView?.showToast(t.message)
    }
}
