/*
 * Converts the gift-list response for the view and emits true to finish the step; the view gets
 * either a parsed list or null.
 */
package com.app.mall.presenter

import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class TaoGiftListSuccessConsumer:Consumer<BaseResponse<Any>>{
    var subscriber: TaoGiftListSubscriber
    var emitter: ObservableEmitter<Boolean>

    constructor(
        subscriber: TaoGiftListSubscriber,
        emitter: ObservableEmitter<Boolean>
    ) {
        this.subscriber = subscriber
        this.emitter = emitter
    }

    override fun accept(it: BaseResponse<Any>?) {
        subscriber.presenter.mView?.hideLoading()
        if (it!!.isOk()) {
            // data is typed Any, so a list is serialized back to JSON and parsed into
            // MallTaoGiftEntity items. Any non-list data, and any non-ok response, gives the view
            // null.
            if (it.data is MutableList<*>) {
                subscriber.presenter.mView?.taoGiftListData(
                    GsonUtils.jsonToArrayList(Gson().toJson(it.data),
                        MallTaoGiftEntity::class.java
                    )
                )
            } else {
                subscriber.presenter.mView?.taoGiftListData(null)
            }
        } else {
            subscriber.presenter.mView?.taoGiftListData(null)
        }
        emitter.onNext(true)
    }
}
