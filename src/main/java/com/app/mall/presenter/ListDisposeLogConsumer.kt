/*
 * Consumer that writes a fixed debug log under tag queryData per value.
 */
package com.app.mall.presenter

import com.frame.core.utils.LogUtils
import io.reactivex.functions.Consumer

object ListDisposeLogConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        LogUtils.d("queryData", "装修数据请求完毕")
    }
}
