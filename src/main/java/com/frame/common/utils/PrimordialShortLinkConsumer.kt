/*
 * Turns a short-link conversion response into a three-element string array for an emitter. The
 * elements are the short click URL, the mini-program path and the QR-code URL, with empty strings
 * for missing values. Non-OK responses end the stream with the server message.
 */
package com.frame.common.utils

import com.frame.common.entity.SuperChainEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class PrimordialShortLinkConsumer(private val emitter: ObservableEmitter<Array<String>>) : Consumer<BaseResponse<SuperChainEntity>> {
    override fun accept(response: BaseResponse<SuperChainEntity>) {
        val result = arrayOf("", "", "")
        if (response.isOk()) {
            result[0] = response.data.short_click_url ?: ""
            result[1] = response.data.wx_miniprogram_path ?: ""
            result[2] = response.data.wx_qrcode_url ?: ""
            emitter.onNext(result)
        } else {
            emitter.onError(Throwable(response.getMessage()))
        }
    }
}
