package app.webview.callback;

/**
 * Interface for intercepting and handling URLs within the WebView.
 */
public interface UrlHandler {

    /**
     * Handle the override of a given URL request.
     *
     * @param urlType Type or category of the URL override request.
     * @param url     The URL being overridden.
     * @return True if the URL is handled by this method, false otherwise.
     */
    boolean shouldOverrideUrl(int urlType, String url);

    /**
     * Handle a custom URL request.
     *
     * @param requestCode Code or type of the URL request.
     * @param url         URL to be processed.
     * @return Whether the URL was handled.
     */
    boolean handleUrl(int requestCode, String url);
}
