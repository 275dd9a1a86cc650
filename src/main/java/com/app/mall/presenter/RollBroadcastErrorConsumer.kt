/*
 * Ends the roll-broadcast step on a failed request: it emits true first, then may show the error
 * message as a toast.
 */
package com.app.mall.presenter

import com.app.mall.R
import com.frame.core.base.BaseApp
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class RollBroadcastErrorConsumer : Consumer<Throwable> {

    var subscriber: RollBroadcastSubscriber
    var emitter: ObservableEmitter<Boolean>
    constructor(
        subscriber: RollBroadcastSubscriber,
        emitter: ObservableEmitter<Boolean>
    ) {
        this.subscriber = subscriber
        this.emitter = emitter
    }

    override fun accept(error: Throwable?) {
        emitter?.onNext(true)
        if (error!!.message != null) {
            val string = BaseApp.instance.applicationContext.getString(R.string.un_login)
            // Messages that are null or occur inside the un_login resource text are not shown; all
            // others reach the view as a toast.
            if (!string.contains(error!!.message!!)) {
                subscriber.presenter.mView?.showToast(error.message)
            }
        }

    }
}
