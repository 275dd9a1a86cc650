/*
 * Shows a web page in a tab by building a SuperWeb (X5 WebView) inside the layout_web container
 * and exposing a JsShareBridge to the page. The URL comes from setUrl, or from the saved instance
 * state when setUrl was not called. The order is onCreateView to find the views, then
 * onActivityCreated to load the page and wire the refresh button, then onDestroyView to tear the
 * web view down. mSuperWebX5 is the shared state: the refresh click reloads it, and after teardown
 * it is null.
 */
package com.app.chat.ui.fragment

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.chat.R
import com.netease.nim.uikit.common.fragment.TFragment
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import app.shareweb.bridge.jsbridge.JsShareBridge
import app.superweb.core.web.SuperWeb
import app.superweb.core.web.permission.PermissionInterceptor
import app.superweb.core.web.support.IWebSettings
import app.superweb.core.web.support.BaichuanWebviewContract2
import app.superweb.core.web.support.IWebLayout
import app.superweb.core.web.support.PermissionMode
import app.superweb.core.web.support.WebDefaultSettingsManager

class TeamChatTabFragment : TFragment(), JsShareBridge.LinkCallback {

    var mLayoutWeb: LinearLayout? = null
    var mFabRefresh: FloatingActionButton? = null
    private var mUrl: String? = null
    private var mSuperWebX5: SuperWeb? = null

    /**
     * Each read returns WebDefaultSettingsManager.getInstance(), and loadUrl passes it to
     * setWebSettings.
     */
    val settings: IWebSettings<*>
        get() = WebDefaultSettingsManager.getInstance()

    fun getWebLayout(): IWebLayout<*,*>? {
        return null
    }

    private fun loadUrl(url: String?) {
        // Needs onCreateView to have run first, or the !! on mLayoutWeb fails. Each call builds a
        // new SuperWeb and replaces the old reference. The page fills the container.
        mSuperWebX5 = SuperWeb.with(this)
            .setWebParent(mLayoutWeb!!, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaults()
            .setWebLayout(getWebLayout())
            .setWebSettings(settings)
            .setWebChromeClient(mWebChromeClient)
            .setReceivedTitleCallback(mCallback)
            .setPermissionInterceptor(mPermissionInterceptor)
            .setDownloadIcon(R.mipmap.download)
            .setPermissionMode(PermissionMode.AskMode.ASK)
            .interceptUnknownUrl()
            .createSuperWeb()
            .prepare()
            .ready()
            .go(url)
        // Runs after go(url) has started the load, and registers a JsShareBridge under the name
        // "android" with this fragment as its LinkCallback.
        mSuperWebX5!!.getJsInterfaceHolder().addJavaObject(
            "android",
            JsShareBridge(this)
        )
    }

    /**
     * 监听网页标题
     */
    var mCallback: BaichuanWebviewContract2.WebChromeCallback = object : BaichuanWebviewContract2.WebChromeCallback {
        override fun onReceivedTitle(view: WebView?, title: String?) {
        }
    }


    var mPermissionInterceptor: PermissionInterceptor = object : PermissionInterceptor {
        override fun intercept(url: String?, permissions: Array<String>?, action: String?): Boolean {
            return false
        }
    }


    /**
     * WebChromeClient 主要辅助WebView处理Javascript的对话框,网站图标,网站Title,加载进度等
     */
    var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }


    override fun hrefLinkUrl(content: String?) {
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A URL given through setUrl takes priority, and the saved value is read only while mUrl
        // is still null. If neither exists, loadUrl receives null and passes it to go.
        if (mUrl == null) mUrl = savedInstanceState?.getString(KEY_TAB_URL)
        loadUrl(mUrl)

        // findViewById can return null, so the click handler is attached only when the layout has
        // fab_refresh.
        mFabRefresh?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The click reloads the page already loaded in the current SuperWeb rather
                    // than building a new one. The null check covers the time after onDestroyView
                    // has cleared the reference.
                    if (mSuperWebX5 != null) {
                        mSuperWebX5!!.getUrlLoader().reload()
                    }
                }

            })
        }


    }

    override fun onDestroyView() {
        // The web lifecycle is destroyed and then the reference is dropped, so a later load builds
        // a fresh instance.
        mSuperWebX5?.webLifeCycle?.onDestroy()
        mSuperWebX5 = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the URL so that onActivityCreated can restore it when setUrl is not called again
        // after recreation.
        outState.putString(KEY_TAB_URL, mUrl)
    }


    /**
     * Affects the page only if called before onActivityCreated. After that it changes only the
     * value saved in onSaveInstanceState.
     */
    fun setUrl(tabUrl: String) {
        mUrl = tabUrl
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.nim_team_tab_home_page, container, false)
        mLayoutWeb = view.findViewById(R.id.layout_web);
        mFabRefresh = view.findViewById(R.id.fab_refresh)
        return view
    }


    companion object {
        private const val KEY_TAB_URL = "tab_url"

        /**
         * Sets no arguments, so the URL reaches the fragment only through setUrl or saved state.
         */
        fun newInstance(): TeamChatTabFragment {
            return TeamChatTabFragment()
        }
    }
}
