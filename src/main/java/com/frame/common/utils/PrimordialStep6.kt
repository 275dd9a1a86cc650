/*
 * Builds a flatMap step that emits a two-element list, with the linkType "1" URL first and a
 * second URL after it. It first requests superTurnMeituanChain with linkType "1". When the app is
 * installed, it then makes a second request with linkType "2" and pairs both results. The nested
 * callbacks run in that order, so the second request starts only after the first has succeeded.
 * PrimordialStep7 reads the list by index.
 */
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
        // Because Observable.create is used, both requests run on each subscription rather than
        // when apply is called.
        return Observable.create(ObservableOnSubscribe { emitter ->
            ToActivityUtils.startTask(
                RetrofitUtil.getInstance().createApi(
                    CommonServerApi::class.java
                ).superTurnMeituanChain(
                    SuperChainEntity.param().apply { linkType = "1" }
                ),
                Consumer<BaseResponse<String>> { respond ->
                    if (respond.isOk) {
                        // The first URL is kept here because the nested callback below needs it
                        // when building the pair.
                        val h5Url = respond.data
                        // The second request is made only when the app is installed.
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
                                        // A non-ok second response or a failed second request also
                                        // ends in onError, but the error carries the first
                                        // response's message.
                                        if (respond.isOk) emitter.onNext(arrayListOf(h5Url,deepLink)) else emitter.onError(
                                            Throwable(respond.message)
                                        )
                                    } else emitter.onError(
                                        Throwable(
                                            respond.message
                                        )
                                    )
                                },
                                Consumer { emitter.onError(Throwable(respond.message)) })
                        } else {
                            // Without the app, the H5 URL fills both slots, so index 1 is still
                            // valid downstream and resolves to a web link.
                            emitter.onNext(arrayListOf(h5Url,h5Url))
                        }
                    }
                },
                Consumer { emitter.onError(it) })
        })
    }
}
