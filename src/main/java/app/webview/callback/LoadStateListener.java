package app.webview.callback;

/**
 * Listener for WebView page load events.
 */
public interface LoadStateListener {

    /**
     * Called when the page starts loading.
     */
    void onLoadStart();

    /**
     * Called to update the loading progress.
     *
     * @param progress Current progress.
     */
    void onLoadProgress(int progress);
}
