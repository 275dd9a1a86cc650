/*
 * Exposes entry points to JavaScript in a WebView, each marked with @JavascriptInterface, and
 * forwards each page call to one of several listener objects grouped by feature. A call whose
 * listener is null is dropped silently, and the page gets no error or return value. The four
 * pay-related entries log their argument with LogUtils before forwarding. Listeners sit in public
 * fields with setters and can be swapped at any time. WebView calls these methods on its own
 * background thread rather than the UI thread, so a listener that touches views has to post its
 * work to the main thread.
 */
package app.shareweb.bridge.jsbridge;

import android.webkit.JavascriptInterface;

import com.frame.core.utils.LogUtils;

public class JsShareBridge {

    public static final String SUB = "SUB";

    public LinkCallback linkCallback;

    public JumpCallback jumpCallback;

    public MeituanCallback meituanCallback;

    public MeituanYxCallback meituanYxCallback;

    public ElmCallback elmCallback;

    public PayCallback payCallback;

    public AppLauncherCallback appLauncherCallback;

    public DingCallback dingCallback;

    /**
     * Starts with every listener null, so every page call is ignored until the setters run.
     */
    public JsShareBridge() {
    }

    /**
     * Sets only the link listener; the other listeners stay null.
     */
    public JsShareBridge(LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    /**
     * The string from the page is passed to the listener unchanged, with no parsing or checks.
     */
    @JavascriptInterface
    public void hrefLinkUrl(String hrefItem) {
        if (linkCallback != null) {
            linkCallback.hrefLinkUrl(hrefItem);
        }
    }

    @JavascriptInterface
    public void mtShare() {
        if (meituanCallback != null) {
            meituanCallback.mtShare();
        }
    }

    @JavascriptInterface
    public void mtReceive() {
        if (meituanCallback != null) {
            meituanCallback.mtReceive();
        }
    }

    @JavascriptInterface
    public void mtyxShare() {
        if (meituanYxCallback != null) {
            meituanYxCallback.mtyxShare();
        }
    }

    @JavascriptInterface
    public void mtyxReceive() {
        if (meituanYxCallback != null) {
            meituanYxCallback.mtyxReceive();
        }
    }

    @JavascriptInterface
    public void h5jumpapp(String hrefItem) {
        if (jumpCallback != null) {
            jumpCallback.h5jumpapp(hrefItem);
        }
    }

    @JavascriptInterface
    public void elmCopy(){
        if (elmCallback != null) {
            elmCallback.elmCopy();
        }
    }

    @JavascriptInterface
    public void elmShare(){
        if (elmCallback != null) {
            elmCallback.elmShare();
        }
    }

    @JavascriptInterface
    public void elmReceive(){
        if (elmCallback != null) {
            elmCallback.elmReceive();
        }
    }

    /**
     * Goes to elmCallback, the same listener as the elm* calls, so one implementer handles both
     * groups.
     */
    @JavascriptInterface
    public void shareXCX(){
        if (elmCallback != null) {
            elmCallback.shareXCX();
        }
    }

    @JavascriptInterface
    public void open_ele_xcx(String item){
        if (elmCallback != null) {
            elmCallback.open_ele_xcx(item);
        }
    }

    /**
     * Returns nothing to the page; the string arrives from the page and is handed to
     * payCallback.getUserInfo.
     */
    @JavascriptInterface
    public void getUserInfo(String result){
        LogUtils.d("getUserInfo",result);
        if (payCallback != null){
            payCallback.getUserInfo(result);
        }
    }

    @JavascriptInterface
    public void startPay(String item){
        LogUtils.d("startPay",item);
        if (payCallback != null){
            payCallback.startPay(item);
        }
    }

    @JavascriptInterface
    public void startShare(String item){
        LogUtils.d("startShare",item);
        if (payCallback != null){
            payCallback.startShare(item);
        }
    }

    @JavascriptInterface
    public void searchOrderResult(String result){
        LogUtils.d("searchOrderResult",result);
        if (payCallback != null){
            payCallback.searchOrderResult(result);
        }
    }

    public void setMeituanCallback(MeituanCallback meituanCallback) {
        this.meituanCallback = meituanCallback;
    }

    public void setMeituanYxCallback(MeituanYxCallback meituanYxCallback) {
        this.meituanYxCallback = meituanYxCallback;
    }

    public void setElmCallback(ElmCallback elmCallback) {
        this.elmCallback = elmCallback;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void setAppLauncherCallback(AppLauncherCallback appLauncherCallback) {
        this.appLauncherCallback = appLauncherCallback;
    }

    /**
     * This entry and the next three all share appLauncherCallback, so one listener must implement
     * all four methods.
     */
    @JavascriptInterface
    public void openPddApp(String item) {
        if (appLauncherCallback != null){
            appLauncherCallback.openPddApp(item);
        }
    }

    @JavascriptInterface
    public void activityShare(String photoUri) {
        if (appLauncherCallback != null){
            appLauncherCallback.activityShare(photoUri);
        }
    }

    @JavascriptInterface
    public void openJDApp(String launchUrl){
        if (appLauncherCallback != null){
            appLauncherCallback.openJDApp(launchUrl);
        }
    }

    @JavascriptInterface
    public void openMTxcx(String item){
        if (appLauncherCallback != null){
            appLauncherCallback.openMTxcx(item);
        }
    }

    public void setLinkCallback(LinkCallback linkCallback) {
        this.linkCallback = linkCallback;
    }

    public void setJumpCallback(JumpCallback jumpCallback) {
        this.jumpCallback = jumpCallback;
    }

    public void setDingCallback(DingCallback dingCallback) {
        this.dingCallback = dingCallback;
    }

    @JavascriptInterface
    public void ddShare() {
        if (dingCallback != null) {
            dingCallback.ddShare();
        }
    }

    /**
     * map arrives as a raw string; any parsing is up to the listener.
     */
    @JavascriptInterface
    public void ddReceive(String map) {
        if (dingCallback != null) {
            dingCallback.ddReceive(map);
        }
    }

    /**
     * Groups the two Meituan calls, so setting this listener enables both mtShare and mtReceive at
     * once.
     */
    public interface MeituanCallback {
        void mtShare();

        void mtReceive();
    }

    public interface LinkCallback {
        @JavascriptInterface
        void hrefLinkUrl(String hrefItem);
    }

    public interface OrderCallback {

        void onOrderResult(String result);

        void onPayResult(String result);

        void setUserInfo(String result);

        void onShareResult(String shareResult);

    }

    public interface JumpCallback {
        void h5jumpapp(String hrefItem);
    }

    public interface MeituanYxCallback {
        void mtyxShare();

        void mtyxReceive();
    }

    public interface ElmCallback{
        void elmCopy();

        void elmShare();

        void elmReceive();

        void shareXCX();

        void open_ele_xcx(String item);
    }

    /**
     * Each method has the same name as its bridge entry and receives the page's string unchanged,
     * after the bridge has logged it.
     */
    public interface PayCallback{
        void getUserInfo(String info);

        void startPay(String item);

        void startShare(String item);

        void searchOrderResult(String result);
    }

    /**
     * Gathers the app-launch and photo-share entries behind one listener; each argument is the
     * page's raw string.
     */
    public interface AppLauncherCallback {
        void openPddApp(String item);

        void activityShare(String photoUri);

        void openJDApp(String launchUrl);

        void openMTxcx(String item);
    }

    /**
     * ddShare takes no argument, while ddReceive carries the page's string through unchanged.
     */
    public interface DingCallback {
        void ddShare();

        void ddReceive(String map);
    }
}
