/*
 * Shows a screen that renders an HTML string, passed in through an Intent, inside a WebView.
 * startAct stores the title and the HTML under the companion keys, and onCreate reads them back
 * under the same keys. onCreate sets the title, then hands the HTML to updateView. updateView adds
 * size attributes to media tags, loads the markup, and then configures the WebView's settings and
 * client. The presenter and both link callbacks are implemented with empty bodies.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter

import app.shareweb.bridge.jsbridge.JsShareBridge

class WebviewLoadRichDataActivity : BaseAppActivity<WebViewPresenter>(), WebViewContract.View,
    JsShareBridge.LinkCallback {

    companion object {

        /**
         * These keys are shared by startAct and onCreate, so renaming one changes both the writer
         * and the reader.
         */
        var title_key = "title_key"
        var data_key = "data_key"

        fun startAct(context: Context, title: String?, data: String?) {
            val intent = Intent(context, WebviewLoadRichDataActivity::class.java)
            intent.putExtra(title_key, title)
            intent.putExtra(data_key, data)
            context.startActivity(intent)
        }

    }

    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_load_rich_data_webview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        setTitleText(intent.getStringExtra(title_key))
        updateView(intent.getStringExtra(data_key))
    }

    fun updateView(data: String?) {
        val mWebView = findViewById<WebView>(R.id.wev_content)
        val webSettings: WebSettings = mWebView.getSettings()
        webSettings.setDefaultTextEncodingName("utf-8")
        //给 img、video、iframe 标签加上 width="100%" height="auto"
        var mData = data?.replace("<img", "<img height=\"auto\"; width=\"100%\"", false)
        // The replacement is case-sensitive (ignoreCase is false), so "<img src=a>" becomes "<img
        // height="auto"; width="100%" src=a>" while "<IMG" stays unchanged; a null input stays
        // null through every step.
        mData = mData?.replace("<video", "<video height=\"auto\"; width=\"100%\"", false)
        mData = mData?.replace("<iframe", "<iframe height=\"auto\"; width=\"100%\"", false)
        // A null base URL and a null history URL are passed, and the markup is declared as UTF-8
        // text/html.
        mWebView!!.loadDataWithBaseURL(null, mData, "text/html", "utf-8", null);
        findViewById<WebView>(R.id.wev_content)?.settings?.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            javaScriptCanOpenWindowsAutomatically = true
        }

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        findViewById<WebView>(R.id.wev_content)!!.webViewClient = WebViewClient()
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    override fun getShortLink(shorlUrl: String?) {
    }

    override fun hrefLinkUrl(content: String?) {
    }
}
