package app.superweb.core.web.support;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/** A layout of the caller's that holds the web view SuperWeb shows. */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    T getWebView();
}
