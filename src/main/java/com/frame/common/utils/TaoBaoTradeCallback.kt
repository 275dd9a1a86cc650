/*
 * Adapts the trade SDK callback to two RxJava consumers: a failure logs the code and message and
 * passes the message to error, and a successful trade passes true to next.
 */
package com.frame.common.utils

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.frame.core.utils.LogUtils
import io.reactivex.functions.Consumer

class TaoBaoTradeCallback(
    private val next: Consumer<Boolean>,
    private val error: Consumer<String>
) : AlibcTradeCallback {
    override fun onFailure(code: Int, s: String) {
        LogUtils.e("open tb failed code = $code  message = $s")
        error.accept(s)
    }

    override fun onTradeSuccess(alibcTradeResult: AlibcTradeResult) {
        next.accept(true)
    }
}
