package app.web.login;

import android.webkit.WebView;

import com.kepler.jd.sdk.JdView;

import app.web.util.AppConfig;
import app.web.util.LogUtil;
import app.web.util.PddUrlResponseConsumer;

public class WebLoadTask implements Runnable {
    public final String tag;
    public final WebView webView;
    public final JdView jdView;

    public WebLoadTask(JdView jdView, String str, WebView webView) {
        this.jdView = jdView;
        this.tag = str;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The URL is built when the task runs, not at construction, so it reflects the view's
        // state at that moment.
        String url = JdView.肌緭(this.jdView, PddUrlResponseConsumer.PARAM_KEY, true);
        if (AppConfig.logEnabled) {
            // The line is written under the "kepler" tag, prefixed with the caller's label, only
            // when logging is enabled.
            LogUtil.log("kepler", this.tag + ":  " + url);
        }
        this.webView.loadUrl(url);
    }
}
