/*
 * Builds a web view from what a Builder collected and puts it into the caller's container. The
 * constructor picks the view, applies settings, installs the clients and the download listener,
 * adds the view to the container, and then wraps it for script objects and page control.
 * Builder.go is the only way to get an instance, and it loads the url only after the constructor
 * has finished wiring. The instance keeps one activity and one view for its whole life. Back,
 * pause, resume and destroy all act on that view, and several accessor names return the same
 * holder, controller or view.
 */
package app.superweb.core.web;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.superweb.core.web.permission.PermissionInterceptor;
import app.superweb.core.web.support.BaichuanWebviewContract2;
import app.superweb.core.web.support.DownloadTask;
import app.superweb.core.web.support.IWebLayout;
import app.superweb.core.web.support.IWebSettings;
import app.superweb.core.web.support.PermissionMode;

/**
 * A web view put into a caller's container: settings, clients, script objects, the title
 * callback, the permission interceptor and downloads, set up by {@link Builder}.
 */
public class SuperWeb {

    private final Activity mActivity;
    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final WebViewController mWebController;

    private SuperWeb(Builder builder) {
        mActivity = builder.mActivity;
        // Chooses the view in this order: the layout's view first, then the view the settings were
        // bound to, and otherwise a new one. For example, with no layout and settings bound via
        // bindWebView(v), the view is v.
        WebView webView = null;
        if (builder.mWebLayout != null) {
            webView = builder.mWebLayout.getWebView();
        }
        if (webView == null && builder.mWebSettings != null) {
            webView = builder.mWebSettings.getWebView();
        }
        if (webView == null) {
            webView = new WebView(mActivity);
        }
        mWebView = webView;
        // Settings are applied only when they are not already tied to this view. With settings
        // bound to v and v chosen, toSetting is skipped. If the layout gives w while the settings
        // hold v, toSetting(w) runs.
        if (builder.mWebSettings != null && builder.mWebSettings.getWebView() != webView) {
            builder.mWebSettings.toSetting(webView);
        }
        // A caller's client takes precedence, so interceptUnknownUrl has no effect once
        // setWebViewClient was given. If neither is set, the view keeps its default client.
        if (builder.mWebViewClient != null) {
            webView.setWebViewClient(builder.mWebViewClient);
        } else if (builder.mInterceptUnknownUrl) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only web pages load in the page; an app scheme is not followed.
                    return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
                }
            });
        }
        // The chrome client is always this wrapper. A caller's client only gets calls through the
        // builder, because setting one on the view directly would replace the wrapper.
        webView.setWebChromeClient(new ChromeClient(builder));
        // Installed even when no download callback was given; failures are then dropped.
        webView.setDownloadListener(new Download(builder.mDownloadCallback));
        // The view is added only when a container was given and the view has no parent yet.
        // Android rejects adding a view that already has a parent.
        if (builder.mParent != null && webView.getParent() == null) {
            builder.mParent.addView(webView, builder.mLayoutParams);
        }
        mJsInterfaceHolder = new JsInterfaceHolder(webView);
        // mWebView and mJsInterfaceHolder are assigned before this line, so the controller
        // receives an instance whose fields are already set.
        mWebController = new WebViewController(this);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Call this while the fragment is attached; otherwise getActivity returns null and the builder
     * holds no activity.
     */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Each call makes a new WebCreator, but all of them return the same view.
     */
    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsInterfaceHolder getJsAccessEntrace() {
        return mJsInterfaceHolder;
    }

    public WebViewController getWebController() {
        return mWebController;
    }

    public WebViewController getUrlLoader() {
        return mWebController;
    }

    public WebViewController getWebViewController() {
        return mWebController;
    }

    /**
     * The instance itself takes the lifecycle calls (onPause, onResume, onDestroy).
     */
    public SuperWeb getWebLifeCycle() {
        return this;
    }

    /** Goes back a page; false when the page has no history to go back to. */
    public boolean back() {
        // Its result lets the host decide what to do: true means the page consumed the back press,
        // and false means the host may close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Back for the page's host: true when the page went back a page, false when it has none left. */
    public boolean handleBack() {
        return back();
    }

    public boolean goBack() {
        return back();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        // The view is taken out of its container before it is destroyed. After this call the
        // instance must not be used again.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    /** The page opens no file chooser of its own, so there is no result to hand it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Forwards to onActivityResult, which does nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public class WebCreator {
        public WebView get() {
            return mWebView;
        }
    }

    /** Hands the caller's chrome client its calls, the title to the title callback, and asks the interceptor for location. */
    private static class ChromeClient extends WebChromeClient {
        /**
         * Any of these three may be null, since the builder need not set them; every forwarding
         * call checks first.
         */
        private final WebChromeClient mClient;
        private final BaichuanWebviewContract2.WebChromeCallback mTitleCallback;
        private final PermissionInterceptor mInterceptor;

        ChromeClient(Builder builder) {
            mClient = builder.mWebChromeClient;
            mTitleCallback = builder.mTitleCallback;
            mInterceptor = builder.mPermissionInterceptor;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mClient != null) {
                mClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The caller's client hears the title before the title callback does.
            if (mClient != null) {
                mClient.onReceivedTitle(view, title);
            }
            if (mTitleCallback != null) {
                mTitleCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if (mClient != null) {
                mClient.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mClient != null) {
                mClient.onHideCustomView();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Both the fine and the coarse location permission are put to the interceptor
            // together, under the label "Location".
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // Access is granted unless an interceptor exists and returns true. With no
            // interceptor, location is always granted. The final false keeps the decision from
            // being retained, so the next request asks again.
            boolean intercepted = mInterceptor != null && mInterceptor.intercept(origin, permissions, "Location");
            callback.invoke(origin, !intercepted, false);
        }
    }

    /** Downloads go to the system download manager, with its notification. */
    private class Download implements DownloadListener {
        private final DownloadTask.WebPageCallback mCallback;

        Download(DownloadTask.WebPageCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // Any failure goes to the callback's error with the exception's message. For example,
            // DownloadManager.Request rejects a url that is not http or https. With no callback,
            // the failure is silently ignored.
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file lands in the public Downloads folder, under a name guessed from the
                // url, the content disposition and the mime type.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimeType));
                // The download manager is looked up through the builder's activity, so a builder
                // made without an activity cannot download.
                DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } catch (Exception e) {
                if (mCallback != null) {
                    mCallback.error(e.getMessage());
                }
            }
        }
    }

    /** Collects what the caller sets; go(url) puts the web view up and loads the page. */
    public static class Builder {
        /**
         * Every field other than the activity is optional and stays null (or false) unless its
         * setter is called; the SuperWeb constructor checks each one.
         */
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private IWebSettings mWebSettings;
        private IWebLayout mWebLayout;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private BaichuanWebviewContract2.WebChromeCallback mTitleCallback;
        private DownloadTask.WebPageCallback mDownloadCallback;
        private PermissionInterceptor mPermissionInterceptor;
        /**
         * Set only by interceptUnknownUrl, and it matters only when no web view client was given.
         */
        private boolean mInterceptUnknownUrl;

        Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * Without a container, the view is built but not added anywhere; the caller must place it
         * via getWebView.
         */
        public Builder setContainer(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setContainer(parent, layoutParams);
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setContainer(parent, layoutParams);
        }

        /**
         * The settings may already be bound to a view, and that view is then used when no layout
         * supplies one.
         */
        public Builder setWebSettings(IWebSettings webSettings) {
            mWebSettings = webSettings;
            return this;
        }

        public Builder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public Builder setWebChromeCallback(BaichuanWebviewContract2.WebChromeCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        public Builder setReceivedTitleCallback(BaichuanWebviewContract2.WebChromeCallback callback) {
            return setWebChromeCallback(callback);
        }

        public Builder setWebPageCallback(BaichuanWebviewContract2.WebChromeCallback callback) {
            return setWebChromeCallback(callback);
        }

        public Builder setWebCallback(DownloadTask.WebPageCallback callback) {
            mDownloadCallback = callback;
            return this;
        }

        /**
         * The interceptor decides only location requests, from the chrome client.
         */
        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mPermissionInterceptor = interceptor;
            return this;
        }

        /** The download notification is the download manager's own, with its own icon. */
        public Builder setNotifyIcon(int icon) {
            return this;
        }

        public Builder setDownloadIcon(int icon) {
            return this;
        }

        public Builder setIndicatorDrawable(int icon) {
            return this;
        }

        public Builder setIndicatorIcon(int icon) {
            return this;
        }

        /** Permissions the interceptor lets through are granted, whichever mode is set. */
        public Builder setAskMode(PermissionMode.AskMode askMode) {
            return this;
        }

        public Builder setPermissionMode(PermissionMode.AskMode askMode) {
            return this;
        }

        // Steps of the callers' chains that need nothing done: the web view is put up by go(url).
        public Builder useDefaultIndicator() { return this; }
        public Builder useDefaults() { return this; }
        public Builder prepare() { return this; }
        public Builder interceptUnknownScheme() { return this; }
        public Builder create() { return this; }

        /** Links of schemes other than http(s) are not followed inside the page. */
        public Builder interceptUnknownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }
        public Builder openParallelDownload() { return this; }
        public Builder createSuperWeb() { return this; }
        public Builder createAgentWeb() { return this; }
        public Builder setupWebCreator() { return this; }
        public Builder createWebIndicator() { return this; }
        public Builder setWebOption() { return this; }
        public Builder setWebFeatures() { return this; }
        public Builder setSecurity() { return this; }
        public Builder setWebLayout() { return this; }
        public Builder createIndicator() { return this; }
        public Builder build() { return this; }
        public Builder ready() { return this; }
        public Builder useX5Core() { return this; }
        public Builder createWebAgent() { return this; }
        public Builder setSecurityType() { return this; }
        public Builder buildWebAgent() { return this; }
        public Builder getIndicatorController() { return this; }
        public Builder getUrlLoader() { return this; }

        /**
         * Each call builds a new SuperWeb. The url is loaded after all clients are installed, so
         * they see the first page load.
         */
        public SuperWeb go(String url) {
            SuperWeb superWeb = new SuperWeb(this);
            superWeb.mWebView.loadUrl(url);
            return superWeb;
        }
    }
}
