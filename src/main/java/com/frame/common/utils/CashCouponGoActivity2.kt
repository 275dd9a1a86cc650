/*
 * Fits as the mapper of an RxJava flatMap: apply wraps one superTurnEleChain request, started
 * through ToActivityUtils.startTask, in an Observable that emits a three-slot string array when
 * the response is OK and an error otherwise. The success consumer and the failure consumer both
 * report through the same emitter.
 */
package com.frame.common.utils

import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * 饿了么
 */
object CashCouponGoActivity2 : Function<Boolean, ObservableSource<Array<String>>> {

    override fun apply(it: Boolean): Observable<Array<String>> {
        return Observable.create(ObservableOnSubscribe<Array<String>> { emitter ->

            ToActivityUtils.startTask(RetrofitUtil.getInstance()
                    .createApi(CommonServerApi::class.java).superTurnEleChain(RequestParams()),
                    Consumer { response ->
                        val result = arrayOf("", "", "")
                        if (response.isOk) {
                            // Slots are fixed by position: 0 short click URL, 1 mini-program path,
                            // 2 QR code URL. A null field becomes an empty string, so the array
                            // never holds null.
                            result[0] = response.data.short_click_url ?: ""
                            result[1] = response.data.wx_miniprogram_path ?: ""
                            result[2] = response.data.wx_qrcode_url ?: ""
                            emitter.onNext(result)
                        } else {
                            emitter.onError(Throwable(response.message))
                        }
                    }, Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        emitter.onError(throwable)
                    })
        })
    }
}
