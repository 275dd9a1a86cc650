package app.superweb.core.web.support;

import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/** The default settings: script, DOM storage, UTF-8, cache by the page's own headers. */
public class WebDefaultSettingsManager implements IWebSettings<WebDefaultSettingsManager> {

    private WebView mWebView;

    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    @Override
    public WebDefaultSettingsManager toSetting(WebView webView) {
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return this;
    }

    @Override
    public WebDefaultSettingsManager setWebView(WebView webView) {
        return toSetting(webView);
    }

    /** Applies the settings to a web view made by the caller, which SuperWeb then shows; none is bound for null. */
    @Override
    public WebDefaultSettingsManager bindWebView(WebView webView) {
        return webView == null ? this : toSetting(webView);
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
