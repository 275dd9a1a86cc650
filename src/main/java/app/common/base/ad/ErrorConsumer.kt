package app.common.base.ad

import io.reactivex.functions.Consumer

/**
 * The error side of GoodsAdHelper's checks: an error reaches error(e).
 */
interface ErrorConsumer<T> : Consumer<Throwable> {
    fun success(t: T)
    fun error(e: Throwable?)

    override fun accept(t: Throwable) {
        error(t)
    }
}
