/*
 * Builds an Observable step that, when subscribed, reads sysInfo from the shared BaseInfo
 * singleton. If elmwm is 0, it opens a web page and fails the stream. Otherwise it requests the
 * chain and lets the request's consumers drive the emitter.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.SysEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Requests the Ele.me chain, or opens the H5 page when the ELMWM switch is off.
 */
internal class PrimordialStep12(private val context: Activity, private val entity: ToActivityEntity) :
    Function<Boolean, ObservableSource<Array<String>>> {
    /**
     * The incoming aBoolean is ignored, so this step runs the same way whatever the upstream value
     * is.
     */
    @Throws(Exception::class)
    override fun apply(aBoolean: Boolean): Observable<Array<String>> {
        // Observable.create defers the check and request until subscription, so each subscriber
        // triggers its own run.
        return Observable.create(ObservableOnSubscribe { emitter ->
            val sysInfo: SysEntity = BaseInfo.getInstance().sysInfo
            if (sysInfo.elmwm == 0) {
                WebViewActivity.creatPtH5Act(context, "35", entity.name ?: "")
                // An error with an empty message ends the stream, so downstream steps get no value
                // after the page opens.
                emitter.onError(Throwable(""))
                // Returning here keeps startTask from running after the stream has already ended.
                return@ObservableOnSubscribe
            }
            // The success consumer emits the result; the error consumer ends the stream with the error.
            ToActivityUtils.startTask(
                RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                    .superTurnEleChain(
                        RequestParams()
                    ), PrimordialShortLinkConsumer(emitter), Consumer<Throwable> { throwable ->
                    PrintStackTraceConsumer().accept(throwable)
                    // The error is logged first and then passed downstream, so subscribers still
                    // see the failure.
                    emitter.onError(throwable)
                }
            )
        })
    }
}
