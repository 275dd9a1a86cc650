/*
 * Works like CashCouponGoActivity1, except that the second flag passed to runAdFlowWithLogin is
 * false. Subscribing runs the login-gated ad flow and emits true on success or an authorization
 * error otherwise.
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
class CashCouponGoActivity4 constructor(private val context: Activity) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        GoodsAdHelper.getInstance().runAdFlowWithLogin(context, true, false, false,
                Consumer { isSuccess ->
                    if (isSuccess) {
                        emit.onNext(true)
                    } else {
                        // Failures raised by the flow itself go instead to EmitErrorConsumer,
                        // which wraps the same emitter.
                        emit.onError(Throwable("请淘宝授权"))
                    }
                }, EmitErrorConsumer(emit))
    }
}
