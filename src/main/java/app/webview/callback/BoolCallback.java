package app.webview.callback;

/**
 * Callback for boolean results.
 */
public interface BoolCallback {

    /**
     * Only the boolean outcome is passed; no error detail accompanies it.
     */
    void onResult(boolean result);
}
