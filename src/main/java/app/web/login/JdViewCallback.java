package app.web.login;

import com.kepler.jd.sdk.JdView;

import app.webview.callback.UrlHandler;

public class JdViewCallback implements UrlHandler {
    public final JdView view;

    public JdViewCallback(JdView jdView) {
        this.view = jdView;
    }

    @Override // app.webview.callback.UrlHandler
    public boolean shouldOverrideUrl(int i, String str) {
        // Both callbacks post to the view's queue so the work runs on its thread. They return true
        // whatever the code or URL.
        this.view.post(new VisibilityToggleTask(this));
        return true;
    }

    @Override // app.webview.callback.UrlHandler
    public boolean handleUrl(int i, String str) {
        this.view.post(new ToggleViewTask(this));
        return true;
    }
}
