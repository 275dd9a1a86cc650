/*
 * Starts the roll-broadcast step when its Observable is subscribed. If needRollBrocast is false it
 * emits true at once. Otherwise it requests selectRollBroadcast through the presenter and hands
 * this subscriber and the emitter to the success and error consumers, which later emit on the same
 * emitter.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.entity.AdvertiEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RollBroadcastSubscriber : ObservableOnSubscribe<Boolean> {

    var presenter: MallChildren1Presenter
    var needRollBrocast: Boolean = false

    constructor(presenter: MallChildren1Presenter, needRollBrocast: Boolean) {
        this.presenter = presenter
        this.needRollBrocast = needRollBrocast
    }

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        if (!needRollBrocast) {
            emitter.onNext(true)
            return
        }
        val params = AdvertiEntity.param()
        val api = MallApp.instance.getService().selectRollBroadcast(params)
        presenter.startTask(api,
            RollBroadcastSuccessConsumer(this, emitter),
            RollBroadcastErrorConsumer(this, emitter))
    }
}
