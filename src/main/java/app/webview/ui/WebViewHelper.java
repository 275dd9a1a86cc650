package app.webview.ui;

import app.sdk.common.MessageDialog;

/**
 * Holder idiom: JVM class initialization of InstanceHolder builds the single instance on first
 * access, with no explicit locking.
 */
public class WebViewHelper extends MessageDialog {

    /**
     * Static holder class for the shared instance of WebViewHelper.
     * This class is loaded only when getInstance() is called for the first time.
     */
    public static class InstanceHolder {
        // The instance creation is thread-safe and lazy-loaded.
        public static final WebViewHelper instance = new WebViewHelper();

        public static WebViewHelper getInstance() {
            return instance;
        }
    }

    /**
     * Provides global access to the shared instance.
     *
     * @return The shared instance of WebViewHelper.
     */
    public static final WebViewHelper getInstance() {
        // Construction is deferred until the holder class is first touched.
        return InstanceHolder.getInstance();
    }

}
