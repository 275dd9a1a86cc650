/*
 * Singleton error consumer that prints the stack trace of each Throwable it is given.
 */
package com.frame.common.utils

import io.reactivex.functions.Consumer

internal object PrimordialStep2 : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
