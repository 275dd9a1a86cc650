/*
 * Runnable posted by the web bridge that destroys the dialog's WebView when it runs on that view's
 * thread.
 */
package app.chat.conversation;

public class WebViewDestroyer implements Runnable {

    public final RedEnvRainDialog.WebBridge bridge;
    public WebViewDestroyer(RedEnvRainDialog.WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.dialog.webView.destroy();
    }

}
