package app.webview.callback;

/**
 * Callback for general results or events in the WebView system.
 */
public interface ResultCallback {

    /**
     * Neither method carries data; callers learn only success or failure.
     */
    void onSuccess();

    void onFailure();
}
