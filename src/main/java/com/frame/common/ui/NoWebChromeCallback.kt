/*
 * Chrome callback whose onReceivedTitle ignores every title the WebView reports, whether null or
 * not.
 */
package com.frame.common.ui

import app.superweb.core.web.support.BaichuanWebviewContract2
import com.tencent.smtt.sdk.WebView

internal object NoWebChromeCallback : BaichuanWebviewContract2.WebChromeCallback {
    override fun onReceivedTitle(webView: WebView?, title: String?) {

    }
}
