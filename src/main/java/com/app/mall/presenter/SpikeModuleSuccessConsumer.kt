/*
 * Passes the spike-module response data to the view, hides the loading indicator and emits true to
 * finish the step.
 */
package com.app.mall.presenter

import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SpikeModuleSuccessConsumer : Consumer<BaseResponse<XSQGDtkGoodsEntity>> {
    var subscriber: SpikeModuleSubscriber
    var emitter: ObservableEmitter<Boolean>

    constructor(
        subscriber: SpikeModuleSubscriber,
        emitter: ObservableEmitter<Boolean>
    ) {
        this.subscriber = subscriber
        this.emitter = emitter
    }

    override fun accept(ressponse: BaseResponse<XSQGDtkGoodsEntity>?) {
        // The data is handed over without checking isOk, so a non-ok response still reaches
        // doSpikeModule.
        subscriber.presenter.mView?.doSpikeModule(ressponse!!.data)
        subscriber.presenter.mView?.hideLoading()
        emitter.onNext(true)
    }
}
