/*
 * Bridges the ad helper's login-gated flow into an RxJava stream. A true callback result emits
 * true, while a false result or a helper error ends the stream with onError.
 */
package com.frame.common.utils

import android.app.Activity
import app.goods.ad.GoodsAdHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GoodsAdPermissionObservable(private val context: Activity) : ObservableOnSubscribe<Boolean> {
    @Throws(Exception::class)
    override fun subscribe(emit: ObservableEmitter<Boolean>) {
        GoodsAdHelper.getInstance().runAdFlowWithLogin(context, true, true, false, { b: Boolean? ->
            if (b!!) {
                emit.onNext(true)
            } else {
                emit.onError(Throwable("请淘宝授权"))
            }
        }) { throwable: Throwable -> emit.onError(throwable) }
    }
}
