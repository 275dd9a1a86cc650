/*
 * Toasts the message of a failed second link request on the outer consumer's presenter view.
 */
package com.frame.common.presenter

import io.reactivex.functions.Consumer

class DealWithMtwmErrorConsumer(private val outer: DealWithMtwmConsumer) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        val presenter = outer.presenter
        presenter.mView?.showToast(t!!.message)
    }
}
