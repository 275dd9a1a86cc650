/*
 * Resolves a link through superTurnMeituanChain in up to two requests and emits it as a
 * two-element list. The first request uses linkType "1" for the H5 address. Only if
 * ToActivityUtils reports the app installed does a second request follow, with linkType "2" for
 * the app scheme address. The second request is nested in the first one's success consumer, so it
 * runs only after the H5 result is known. Any non-OK response or request failure ends the
 * Observable with an error.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * 美团
 */
class CashCouponGoActivity5 constructor(private val context: Activity) : Function<Boolean, ObservableSource<ArrayList<String>>> {

    override fun apply(it: Boolean): Observable<ArrayList<String>> {
        return Observable.create(ObservableOnSubscribe<ArrayList<String>> { emitter ->

            //先取h5地址
            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(SuperChainEntity.param().apply {
                linkType = "1"
            }), Consumer { h5rep ->
                if (h5rep.isOk) {
                    val h5 = h5rep.data
                    //先判断是否安装美团
                    if (ToActivityUtils.isInstallMeiTuan(context)) {
                        //再取app scheme地址
                        ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(SuperChainEntity.param().apply {
                            linkType = "2"
                        }), Consumer { response ->
                            if (response.isOk) {
                                val data = response.data
                                if (h5rep.isOk) {
                                    // Index 0 is the H5 address and index 1 the app scheme
                                    // address.
                                    emitter.onNext(arrayListOf(h5, data))
                                } else {
                                    emitter.onError(Throwable(h5rep.message))
                                }
                            } else {
                                emitter.onError(Throwable(response.message))
                            }
                        }, EmitErrorConsumer(emitter))
                    } else {
                        // Without the app, the H5 address fills both slots, so the list keeps its
                        // two-element shape: [h5, h5] instead of [h5, scheme].
                        emitter.onNext(arrayListOf(h5, h5))
                    }
                } else {
                    emitter.onError(Throwable(h5rep.message))
                }
            }, EmitErrorConsumer(emitter))
        })
    }
}
