/*
 * Bridges the callback-based GoodsAdHelper.runAdFlowWithLogin into an Observable emitter, so a
 * later chain step runs only after authorization succeeds.
 */
package com.frame.common.utils

import android.app.Activity
import app.goods.ad.GoodsAdHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * Emits true once the Taobao authorization succeeds.
 */
internal class PrimordialStep5(private val context: Activity) : ObservableOnSubscribe<Boolean> {
    @Throws(Exception::class)
    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        GoodsAdHelper.getInstance().runAdFlowWithLogin(context, true, false, false,
            Consumer {
                // A false result becomes an error with a fixed message, so the downstream observer
                // can show it as a toast.
                if (it) emit.onNext(true) else emit.onError(Throwable("请淘宝授权"))
            },
            Consumer { emit.onError(it) })
    }
}
