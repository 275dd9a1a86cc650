/*
 * Shows a web page inside a fragment, using the SuperWeb wrapper over the Tencent X5 web view.
 * create() stores the title and URL in the fragment arguments. initView then reads the URL and
 * calls loadUrl. loadUrl creates a WebView, configures it through getWebSetting, builds SuperWeb
 * into the mLlWeb layout, loads the URL, registers a JS bridge and reloads. The web view client
 * sends links containing platformapi/startapp out as system intents and loads every other link in
 * the same view.
 */
package com.frame.common.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.presenter.WebViewPresenter
import com.frame.core.base.BaseFragment
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import app.shareweb.bridge.jsbridge.JsShareBridge
import app.superweb.core.web.permission.PermissionInterceptor
import app.superweb.core.web.SuperWeb
import app.superweb.core.web.support.WebDefaultSettingsManager
import app.superweb.core.web.support.IWebSettings
import app.superweb.core.web.support.PermissionMode
import app.superweb.core.web.support.BaichuanWebviewContract2

class WebViewFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View, JsShareBridge.LinkCallback {

    /**
     * Built in loadUrl; stays null until initView has run.
     */
    private var mSuperWebX5: SuperWeb? = null
    private var mUrl: String? = null
    /**
     * Must be assigned before getWebSetting runs, because that method dereferences it with !!.
     */
    var webView: WebView? = null

    /**
     * Returns false for every url, permission set and action.
     */
    private var mPermissionInterceptor: PermissionInterceptor? = PermissionInterceptor { url, permissions, action -> false }

    /**
     * The title callback has an empty body, so received page titles are ignored.
     */
    private var mCallback: BaichuanWebviewContract2.WebChromeCallback = object : BaichuanWebviewContract2.WebChromeCallback {
        override fun onReceivedTitle(view: WebView?, title: String?) {
        }
    }

    var mWebViewClient : WebViewClient = object : WebViewClient() {
        // Returns true for every url, so the view never navigates on its own. A url containing the
        // substring anywhere becomes an intent, and any other url is loaded explicitly in the same
        // view.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Alipay deep links are handed to the system instead of the web view
            if (url.contains("platformapi/startapp")) {
                startAliPayActivity(url)
            } else {
                webView.loadUrl(url)
            }
            return true
        }
    }

    private fun loadUrl() {
        // getWebSetting is evaluated as an argument inside the builder chain below, so this
        // assignment has to come first.
        webView = WebView(mActivity)
        mSuperWebX5 = SuperWeb.with(this)
            .setWebParent(
                requireView().findViewById<View>(R.id.mLlWeb) as LinearLayout,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator().setWebSettings(getWebSetting())
            .setWebViewClient(mWebViewClient)
            .setReceivedTitleCallback(mCallback)
            .setPermissionInterceptor(mPermissionInterceptor)
            .setNotifyIcon(R.mipmap.download)
            .setAskMode(PermissionMode.AskMode.ASK)
            .interceptUnknownScheme()
            .openParallelDownload()
            .createSuperWeb().ready().go(mUrl)
        // The bridge is added under the name "android" after the page load has started. The reload
        // then loads the current url again with the object registered.
        mSuperWebX5!!.getJsInterfaceHolder().addJavaObject("android", JsShareBridge(this))
        mSuperWebX5!!.getUrlLoader().reload()
    }

    private fun startAliPayActivity(url: String) {
        try {
            // URI_INTENT_SCHEME parses intent-style URIs; a malformed URI throws and ends in the
            // catch below.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // The BROWSABLE category and the cleared component limit the launch to activities that
            // accept browsable intents, not an explicit component named in the URI.
            intent.component = null
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("打开支付宝失败")
        }
    }

    companion object {
        const val TITLE_KEY = "TITLE_KEY"
        const val URL_KEY = "URL_KEY"
        fun create(title: String?, url: String?): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putString(URL_KEY, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_main_webview
    }

    override fun createPresenter(): WebViewPresenter{
        return WebViewPresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Null when there are no arguments or no URL_KEY entry; the value is passed to go()
        // unchanged.
        mUrl = arguments?.getString(URL_KEY)
        loadUrl()
    }

    override fun getShortLink(shorlUrl: String?) {

    }

    override fun hrefLinkUrl(content: String?) {

    }

    fun getWebSetting(): IWebSettings<*> {
        val mWebSettings = WebDefaultSettingsManager.getInstance()
        // These settings go straight onto the X5 view; toSetting then receives the same view.
        webView!!.getSettings().setJavaScriptEnabled(true)
        webView!!.getSettings().setSupportZoom(true)
        webView!!.getSettings().setBuiltInZoomControls(true)
        webView!!.getSettings().setUseWideViewPort(true)
        webView!!.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webView!!.getSettings().setLoadWithOverviewMode(true)

        mWebSettings.toSetting(webView)
        return mWebSettings
    }

}
