/*
 * Error consumer that only prints the stack trace of the failure.
 */
package com.app.mall.presenter

import io.reactivex.functions.Consumer

/**
 * Description:列表处理异常处理
 */
object ListDisposeErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
