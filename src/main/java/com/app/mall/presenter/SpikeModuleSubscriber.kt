/*
 * Starts the spike-module step when its Observable is subscribed. If needGetData is false it emits
 * true immediately. Otherwise it shows loading and requests getDtkXsqgGoodsList through the
 * presenter, leaving the hiding of the loading indicator and the emission to the success or error
 * consumer.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.entity.XSQGDtkGoodsEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 秒杀
 */
class SpikeModuleSubscriber : ObservableOnSubscribe<Boolean> {
    var needGetData: Boolean = false
    var presenter: MallChildren1Presenter

    constructor(presenter: MallChildren1Presenter, needGetData: Boolean) {
        this.presenter = presenter
        this.needGetData = needGetData
    }

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        if (!needGetData) {
            emitter.onNext(true)
            return
        }
        presenter.mView?.showLoading()
        val params = XSQGDtkGoodsEntity.param()
        params.roundTime = ""
        presenter.startTask(MallApp.instance.getService().getDtkXsqgGoodsList(params),
            SpikeModuleSuccessConsumer(this, emitter),
            SpikeModuleErrorConsumer(this, emitter)
        )
    }
}
