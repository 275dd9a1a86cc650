// Stand-in for Alibaba Baichuan's AlibcTrade (trade SDK, not rebuilt): the Taobao app is never
// present, so a web link is opened in the app's web page (as the SDK's H5 fallback does); anything
// else reports failure "no app" and the caller falls back. An authorisation link is the Taobao
// account's consent: the user consents, and the link is visited as Taobao's page does when done.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public final class AlibcTrade {
    /** Failure code reported when the Taobao app cannot be opened. */
    public static final int CODE_NO_APP = -1;
    public static final String MSG_NO_APP = "no app";

    private AlibcTrade() {
    }

    /**
     * Consents to an authorisation url, or opens an http(s) url in the app's web page when no web
     * view is given, and returns 0; otherwise
     * reports {@link #CODE_NO_APP} to callback on the main thread and returns that code.
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, final AlibcTradeCallback callback) {
        if (activity != null) {
            KernelContext.packageName = activity.getPackageName();
        }
        if (url != null && url.startsWith("http") && url.contains("/authorize?")) {
            Thread consent = new Thread(() -> {
                try {
                    java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    c.getResponseCode();
                    c.disconnect();
                } catch (java.io.IOException ignored) {
                    // no answer: the user is not authorised, and the app asks again
                }
            });
            consent.start();
            try {
                consent.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return 0;
        }
        if (activity != null && webView == null && url != null && url.startsWith("http")) {
            com.frame.common.ui.WebViewActivity.Companion.create(activity, "", url);
            return 0;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(CODE_NO_APP, MSG_NO_APP);
                }
            });
        }
        return CODE_NO_APP;
    }
}
