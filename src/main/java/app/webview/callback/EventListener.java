package app.webview.callback;

import android.os.Bundle;

/**
 * Interface for handling various types of events in the WebView context.
 */
public interface EventListener {

    /**
     * Handle an event carrying a bundle.
     *
     * @param status Status or event type indicator.
     * @param data   Associated event data.
     * @return Whether the event was handled.
     */
    boolean onBundleResult(int status, Bundle data);

    /**
     * Handle an event carrying a string.
     *
     * @param eventType Event type indicator.
     * @param message   Associated event message.
     * @return Whether the event was handled.
     */
    boolean onStringResult(int eventType, String message);
}
