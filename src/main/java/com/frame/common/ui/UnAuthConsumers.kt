package com.frame.common.ui

import io.reactivex.functions.Consumer

/** Once the user is authorised, the activity page hides its prompt and loads again. */
internal class UnAuthSuccessConsumer(private val listener: UnAuthClickListener) : Consumer<Boolean> {
    override fun accept(authorised: Boolean) {
        if (authorised) {
            listener.fragment.refresh()
        }
    }
}

/** A failed authorisation leaves the prompt up; the error is only logged. */
internal object UnAuthErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
