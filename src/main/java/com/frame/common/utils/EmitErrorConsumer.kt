package com.frame.common.utils

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Ends the chain's stream with the error it got.
 */
class EmitErrorConsumer(private val emitter: ObservableEmitter<*>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
