/*
 * Subscribes to an array of links, passes the second entry to WxHelper.openWxMIniProgram, and
 * shows any stream error as a short toast.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.core.utils.WxHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil

/**
 * Opens the WeChat mini program with the link at index 1.
 */
internal class PrimordialStep13(private val context: Activity) : Observer<Array<String>> {
    override fun onError(e: Throwable) {
        ToastUtil.showShortToast(
            BaseApp.getInstance().baseContext, e.message
        )
    }

    override fun onNext(links: Array<String>) {
        // Reading links[1] needs at least two entries, or this throws.
        WxHelper.getInstance().openWxMIniProgram(context, 4, links[1], "YOUR_WECHAT_APP_ID")
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
}
