/*
 * Ends the spike-module step on a failed request by hiding the loading indicator that
 * SpikeModuleSubscriber showed and emitting true; the error itself is ignored.
 */
package com.app.mall.presenter

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SpikeModuleErrorConsumer : Consumer<Throwable> {
    var subscriber: SpikeModuleSubscriber
    var emitter: ObservableEmitter<Boolean>

    constructor(
        subscriber: SpikeModuleSubscriber,
        emitter: ObservableEmitter<Boolean>
    ) {
        this.subscriber = subscriber
        this.emitter = emitter
    }

    override fun accept(t: Throwable?) {
        subscriber.presenter.mView?.hideLoading()
        emitter.onNext(true)
    }
}
