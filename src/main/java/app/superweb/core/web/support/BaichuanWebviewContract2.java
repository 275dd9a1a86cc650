package app.superweb.core.web.support;

import com.tencent.smtt.sdk.WebView;

/** Callbacks that SuperWeb hands on from the page's chrome client. */
public interface BaichuanWebviewContract2 {

    interface WebChromeCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
