/*
 * Error consumer that only prints the throwable's stack trace, as used above.
 */
package com.frame.common.utils

import io.reactivex.functions.Consumer

class PrintStackTraceConsumer2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
