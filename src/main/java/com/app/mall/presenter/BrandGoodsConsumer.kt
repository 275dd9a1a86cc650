/*
 * Emits true on the wrapped emitter whenever a value arrives, ignoring the value.
 */
package com.app.mall.presenter

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

/**
 * Description:品牌商品获取后通知
 */
class BrandGoodsConsumer(
    private val emit: ObservableEmitter<Boolean>
) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        emit.onNext(true)
    }
}
