/*
 * Registers caller objects with a single web view so that the page's script can reach each one by
 * name. Every add method returns the same holder, so calls can be chained.
 */
package app.superweb.core.web;

import com.tencent.smtt.sdk.WebView;

/** Hands Java objects to the page's script under a name. */
public class JsInterfaceHolder {

    private final WebView mWebView;

    JsInterfaceHolder(WebView webView) {
        mWebView = webView;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        // The web view takes the object first and the name second, which is the reverse of this
        // method's parameter order.
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    public JsInterfaceHolder addJsInterface(String name, Object object) {
        return addJavaObject(name, object);
    }

    public JsInterfaceHolder addJavascriptObject(String name, Object object) {
        return addJavaObject(name, object);
    }

    public JsInterfaceHolder addJavascriptInterface(String name, Object object) {
        return addJavaObject(name, object);
    }
}
