package com.bribevex.tomato.login.presenter

import com.frame.core.utils.LogUtils
import io.reactivex.functions.Consumer

/**
 * The one-key log-in config could not be fetched: the key stays empty, so one-key log-in falls
 * back to the phone log-in screen.
 */
internal object ThirdLoginInitErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogUtils.d("ThirdLoginPresenter", "one-key config failed: " + e.message)
    }
}
