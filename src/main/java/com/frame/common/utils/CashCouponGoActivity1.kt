/*
 * Wraps a login-gated ad flow as an RxJava source. Subscribing calls
 * GoodsAdHelper.runAdFlowWithLogin with flags true, true, false, then emits a single true or an
 * authorization error, and never completes.
 */
package com.frame.common.utils

import android.app.Activity
import app.goods.ad.GoodsAdHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 *淘宝
 */
class CashCouponGoActivity1 constructor(private val context: Activity) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        GoodsAdHelper.getInstance().runAdFlowWithLogin(context, true, true, false,
                Consumer { isSuccess ->
                    if (isSuccess) {
                        emit.onNext(true)
                    } else {
                        // A refused login becomes an error rather than an empty stream, so no
                        // later step runs.
                        emit.onError(Throwable("请淘宝授权"))
                    }
                }, EmitErrorConsumer(emit))
    }
}
