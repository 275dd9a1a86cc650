/*
 * Starts the gift-list step when its Observable is subscribed. With needGetData false it emits
 * true at once. Otherwise it calls appTaoGoodsList2 with a new RequestParams through the
 * presenter, and the success or error consumer emits true later.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.frame.core.entity.RequestParams
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class TaoGiftListSubscriber : ObservableOnSubscribe<Boolean> {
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
        val params = RequestParams()
        val api = MallApp.instance.getService().appTaoGoodsList2(params)
        presenter.startTask(
            api,
            TaoGiftListSuccessConsumer(this,emitter),
            TaoGiftListErrorConsumer(this,emitter))
    }
}
