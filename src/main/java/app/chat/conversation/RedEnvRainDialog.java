/*
 * Shows a dialog that the user can't cancel, hosting a transparent WebView that plays the
 * red-envelope rain H5 page. setUrl stores the caller's url and loads the fixed rain page, so
 * webView must already be bound by bindView. When the page calls closeRain through the "android"
 * bridge, the result screen opens with the stored url and the page's timestamp, and the dialog
 * closes.
 */
package app.chat.conversation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.frame.core.base.BaseDialog;
import com.app.chat.R;
import com.app.chat.ui.RedpacRainResultActivity;
import com.frame.core.utils.ConstUrlHelper;

public class RedEnvRainDialog extends BaseDialog {

    /**
     * Never loaded here; it is only forwarded to the result screen when the rain ends.
     */
    public String url;
    public WebView webView;

    public RedEnvRainDialog(Context context) {
        super(context);
        // Back presses and outside taps can't close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void loadPage(String url){

        WebSettings webSettings = webView.getSettings();
        // 是否可读取JS脚本, 如果H5页面中有JS脚本（很常见），则一定要设为true。
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowContentAccess(true);

        // 是否允许加载file协议的资源
        webSettings.setAllowFileAccess(true);

        // 给H5提供的接口，H5代码中通过window.android调用
        webView.addJavascriptInterface( new WebBridge(), "android" );

        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // setBackgroundColor installs a background drawable, so getBackground() is not null
        // here.
        webView.getBackground().setAlpha(0);
        webView.loadUrl(url);

    }

    class WebBridge {
        final RedEnvRainDialog dialog = RedEnvRainDialog.this;

        public WebBridge() {}

        @JavascriptInterface
        public void closeRain(int timeStamp) {
            // Bridge calls arrive on a WebView background thread, so WebView work is posted to its
            // UI thread.
            webView.post(new WebViewDestroyer(this));
            RedpacRainResultActivity.start(mContext, url, timeStamp);
            RedEnvRainDialog.this.dismiss();
        }
    }

    @Override
    public void bindView(View view) {

        webView = view.findViewById(R.id.webView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_dialog_webview;
    }

    public RedEnvRainDialog setUrl(String url) {

        this.url = url;
        // The page loaded is always the configured rain address, not the url argument.
        loadPage(ConstUrlHelper.INSTANCE.getRedEnvRainH5());

        return this;
    }

}
