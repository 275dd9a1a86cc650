package app.superweb.core.web;

/** Loads and reloads the page of one SuperWeb. */
public class WebViewController {

    private final SuperWeb mSuperWeb;

    WebViewController(SuperWeb superWeb) {
        mSuperWeb = superWeb;
    }

    public SuperWeb go(String url) {
        mSuperWeb.getWebView().loadUrl(url);
        return mSuperWeb;
    }

    public void reload() {
        mSuperWeb.getWebView().reload();
    }
}
