package app.superweb.core.web.support;

import com.tencent.smtt.sdk.WebView;

/** Settings applied to the web view that SuperWeb shows. */
public interface IWebSettings<T extends IWebSettings> {

    /** Applies the settings to webView, which becomes the view that SuperWeb shows. */
    T toSetting(WebView webView);

    T setWebView(WebView webView);

    /** Applies the settings to a web view made by the caller; none is bound for null. */
    T bindWebView(WebView webView);

    WebView getWebView();
}
