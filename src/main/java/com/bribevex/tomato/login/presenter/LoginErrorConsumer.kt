/*
 * Handles a failed login request: it hides the presenter view's loading indicator, then shows the
 * error message as a toast.
 */
package com.bribevex.tomato.login.presenter

import io.reactivex.functions.Consumer

internal class LoginErrorConsumer(private val listener: ThirdLoginUiListener) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if (null != listener.presenter.mView) {
            listener.presenter.mView?.hideLoading()
        }
        listener.presenter.mView?.showToast(it.message)
    }
}
