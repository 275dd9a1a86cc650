package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList

/**
 * Emits the Meituan H5 url and, when the app is installed, its app scheme url.
 */
internal class PrimordialStep6(private val context: Activity) :
    Function<Boolean, ObservableSource<ArrayList<String>>> {
    @Throws(Exception::class)
    override fun apply(aBoolean: Boolean): Observable<ArrayList<String>> {
        // The requests run one after another: linkType "1", then "2" only if the app is installed.
        // If the first response is not ok, an error with its message is emitted.
        return Observable.create(ObservableOnSubscribe { emitter ->
            ToActivityUtils.startTask(
                RetrofitUtil.getInstance().createApi(
                    CommonServerApi::class.java
                ).superTurnMeituanChain(
                    SuperChainEntity.param().apply { linkType = "1" }
                ),
                Consumer<BaseResponse<String>> { respond ->
                    if (respond.isOk) {
                        val h5Url = respond.data
                        if (ToActivityUtils.isInstallMeiTuan(context)) {
                            ToActivityUtils.startTask(
                                RetrofitUtil.getInstance().createApi(
                                    CommonServerApi::class.java
                                ).superTurnMeituanChain(
                                    SuperChainEntity.param().apply { linkType = "2" }
                                ),
                                Consumer<BaseResponse<String>> { integerBaseResponse ->
                                    if (integerBaseResponse.isOk) {
                                        val deepLink = integerBaseResponse.data
                                        // respond.isOk was already checked true, so this branch
                                        // emits [h5Url, deepLink]. Errors from the second request
                                        // carry that request's own message or failure.
                                        if (respond.isOk) emitter.onNext(arrayListOf(h5Url,deepLink)) else emitter.onError(
                                            Throwable(respond.message)
                                        )
                                    } else emitter.onError(
                                        Throwable(
                                            integerBaseResponse.message
                                        )
                                    )
                                },
                                Consumer { emitter.onError(it) })
                        } else {
                            // Without the app, both entries are the H5 url. This keeps the
                            // two-element shape that PrimordialStep7 indexes.
                            emitter.onNext(arrayListOf(h5Url,h5Url))
                        }
                    } else emitter.onError(Throwable(respond.message))
                },
                Consumer { emitter.onError(it) })
        })
    }
}
