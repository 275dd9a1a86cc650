/*
 * Ends the gift-list step on a failed request. It shows the error message as a toast unless the
 * message is null or contained in the un_login text, then emits true.
 */
package com.app.mall.presenter

import com.app.mall.R
import com.frame.core.base.BaseApp
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class TaoGiftListErrorConsumer : Consumer<Throwable?> {
    var subscriber: TaoGiftListSubscriber
    var emitter: ObservableEmitter<Boolean>

    constructor(
        subscriber: TaoGiftListSubscriber,
        emitter: ObservableEmitter<Boolean>
    ) {
        this.subscriber = subscriber
        this.emitter = emitter
    }

    override fun accept(it: Throwable?) {
        val message = it!!.message
        message?.let {
            val string = BaseApp.instance.applicationContext.getString(R.string.un_login)
            if (!string.contains(it)) {
                subscriber.presenter.mView?.showToast(it)
            }
        }
        // Here the emission comes after the toast, unlike RollBroadcastErrorConsumer, which emits
        // first.
        emitter.onNext(true)
    }
}
