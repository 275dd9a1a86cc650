package com.frame.common.utils

import android.app.Activity
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * A failed jump request: "网络异常" is shown and the trace printed; nothing opens.
 */
class NetErrorConsumer(private val activity: Activity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtil.showShortToast(activity, "网络异常")
        throwable.printStackTrace()
    }
}
