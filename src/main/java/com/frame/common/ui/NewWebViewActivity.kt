/*
 * Hosts a web page in a SuperWeb web view and can shrink that page into a floating button that
 * reopens it later. init reads the title, URL and FROM_FC_KEY flag from the intent and normalises
 * the URL. loadUrl then builds mSuperWebX5, which the click handlers and lifecycle overrides use
 * afterwards. The flags isFromFc and toFc, together with the "FLOAT_URL_KEY" preference holding
 * the last page URL, decide whether closing finishes the screen or turns it into the floating
 * window. The companion create functions start the screen, ignoring repeat calls within one
 * second.
 */
package com.frame.common.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.WebViewContract
import com.frame.common.presenter.WebViewPresenter
import com.frame.core.base.BaseApp
import com.frame.core.common.ActivityModel
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.StatusBarUtil
import com.netease.nim.uikit.floatwindow.FloatWindow
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import app.superweb.core.web.SuperWeb
import app.superweb.core.web.support.IWebLayout as ComplaintContract
import app.superweb.core.web.permission.PermissionInterceptor
import app.superweb.core.web.support.WebDefaultSettingsManager
import app.superweb.core.web.support.IWebSettings
import app.superweb.core.web.support.BaichuanWebviewContract2
import app.superweb.core.web.support.PermissionMode
import app.shareweb.bridge.jsbridge.JsShareBridge

class NewWebViewActivity : BaseAppActivity<WebViewPresenter>(), WebViewContract.View,
    JsShareBridge.LinkCallback {

    override fun getShortLink(shorlUrl: String?) {

    }

    override fun hrefLinkUrl(content: String?) {

    }

    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mSuperWebX5: SuperWeb? = null
    var isOpenWindow = false
    private var isFromFc = false
    private var toFc = false

    private val startPre = 0.1f
    private val endPre = 0.45f
    private val curShowPre = 1.0f

    /**
     * Returns false for every permission request, whatever the URL, permissions or action.
     */
    var mPermissionInterceptor: PermissionInterceptor =
        object : PermissionInterceptor {
            override fun intercept(
                url: String?,
                permissions: Array<String>?,
                action: String?
            ): Boolean {
                return false
            }
        }

    override fun getActivityLayoutId(): Int {
        return R.layout.com_fragment_main_webview
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    /**
     * Only while the screen runs in floating mode (isFromFc), each received page title stores the
     * current page URL in "FLOAT_URL_KEY", so the floating button reopens the page the user last
     * reached.
     */
    var mCallback: BaichuanWebviewContract2.WebChromeCallback =
        object : BaichuanWebviewContract2.WebChromeCallback {
            override fun onReceivedTitle(
                view: WebView,
                title: String?
            ) {
                if (isFromFc) {
                    SPUtils.put("FLOAT_URL_KEY", view.url)
                }
            }
        }

    var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(
            view: WebView,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
        }
    }

    var mWebViewClient: WebViewClient = object : WebViewClient() {
        // A URL containing "platformapi/startapp" goes to an external intent. Any other URL is
        // loaded in the same view. Returning true in both cases reports the navigation as handled,
        // so the web view does not process it again.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // Alipay links are handed to the Alipay app, everything else stays in the web view
            if (url.contains("platformapi/startapp")) {
                startAliPayActivity(url)
            } else {
                webView.loadUrl(url)
            }
            return true
        }
    }

    /**
     * init runs before onClickListener. If init finishes early on an empty URL, the listeners are
     * still attached, but mSuperWebX5 stays null, and the back and refresh handlers check for
     * that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        onClickListener()
    }

    private fun init() {
        StatusBarUtil.setStatusBarTextColor(this, true)
        mTitle = intent.getStringExtra(TITLE_KEY)
        mUrl = intent.getStringExtra(URL_KEY)
        // A null or empty URL extra shows a toast and closes the screen before any web view is
        // built.
        if (TextUtils.isEmpty(mUrl)) {
            showToast("链接地址异常")
            finish()
            return
        }
        isFromFc = intent.getBooleanExtra(FROM_FC_KEY, false)
        if (!mUrl!!.startsWith("http") && !mUrl!!.startsWith("https")) {
            mUrl = "https://$mUrl"
        }


        // The label set here is the only record of the toggle state: the llFcInfo handler compares
        // this text with R.string.float_view to choose between opening and cancelling floating
        // mode.
        if (isFromFc) {
            findViewById<TextView>(R.id.mTvFcInfo).setText(R.string.cancel_float_view)
            val ivFcView = findViewById<ImageView>(R.id.mIvFcInfo)
            ivFcView.setImageResource(R.mipmap.ic_to_qxfc)
        } else {
            findViewById<TextView>(R.id.mTvFcInfo).setText(R.string.float_view)
            val ivFcView = findViewById<ImageView>(R.id.mIvFcInfo)
            ivFcView.setImageResource(R.mipmap.ic_to_fc)
        }
        loadUrl()
    }

    private fun loadUrl() {
        // The builder attaches the web view full-size inside mLlWeb with the default progress
        // indicator, installs the chrome client, the title callback, the permission interceptor,
        // the shared settings and the layout from getWebLayout. It then starts loading mUrl.
        mSuperWebX5 =
            SuperWeb.with(this)
                .setAgentWebParent(
                    findViewById<LinearLayout>(R.id.mLlWeb),
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                )
                .useDefaultIndicator()
                .createAgentWeb()
                .setWebLayout(getWebLayout())
                .setWebSettings(settings)
                .setWebChromeClient(mWebChromeClient)
                .setWebChromeCallback(mCallback)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setDownloadIcon(R.mipmap.download)
                .setPermissionMode(PermissionMode.AskMode.ASK)
                .build()
                .ready()
                .getIndicatorController()
                .getUrlLoader()
                .go(mUrl)

        // Exposes JsShareBridge to page scripts under the name "android". The bridge reports back
        // through this activity's LinkCallback methods.
        mSuperWebX5!!.jsAccessEntrace.addJavascriptObject("android", JsShareBridge(this))
    }

    private fun onClickListener() {
        // Steps back in the page history. The result of back() is ignored, so the screen stays
        // open when there is no history left.
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener(View.OnClickListener {
            if (null != mSuperWebX5) {
                mSuperWebX5!!.back()
            }
        })

        findViewById<LinearLayout>(R.id.llRefresh).setOnClickListener(View.OnClickListener {
            if (null != mSuperWebX5) {
                mSuperWebX5!!.webView.reload()
            }
        })

        findViewById<LinearLayout>(R.id.llClose).setOnClickListener(View.OnClickListener {
            val floatUrl = SPUtils.get("FLOAT_URL_KEY", "") as String
            if (isFromFc && !TextUtils.isEmpty(floatUrl)) {
                // toFc must be set before openFc(1), because openFc(1) only finishes the screen
                // unless toFc is true.
                toFc = true
                openFc(1)
            } else {
                finish()
            }
        })

        findViewById<LinearLayout>(R.id.llFcInfo).setOnClickListener(View.OnClickListener {
            // Cancelling floating mode clears the stored URL and isFromFc. After that, close and
            // back simply finish, and title updates stop writing the URL.
            findViewById<TextView>(R.id.mTvFcInfo) ?: return@OnClickListener
            if (findViewById<TextView>(R.id.mTvFcInfo).text == null) return@OnClickListener
            if (findViewById<TextView>(R.id.mTvFcInfo).text.toString() == getString(R.string.float_view)) {
                openFc(0)
            } else {
                findViewById<TextView>(R.id.mTvFcInfo).setText(R.string.float_view)
                val ivFcView = findViewById<ImageView>(R.id.mIvFcInfo)
                ivFcView.setImageResource(R.mipmap.ic_to_fc)
                SPUtils.put("FLOAT_URL_KEY", "")
                isFromFc = false
                showToast(R.string.cancelled_float_view)
            }
        })
    }

    /**
     * goTo is 0 for the floating toggle and 1 for close or back. From Android M on, drawing over
     * other apps needs the overlay permission. Without it, goTo 0 opens this package's overlay
     * settings and leaves the screen open, while goTo 1 just finishes. Older versions open the
     * window directly.
     */
    private fun openFc(goTo: Int) {
        if (goTo == 1 && !toFc) {
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                openWindow()
            } else {
                showToast(R.string.function_need_turn_on_float_view_permission)
                if (goTo == 0) {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                    startActivity(intent)
                } else {
                    finish()
                }
            }
        } else {
            openWindow()
        }
    }

    /**
     * Stores the URL of the current web view, and creates the windows only if no "old" window
     * exists yet. Either way the screen then finishes with the slide animation, so a second call
     * reuses the existing button with the newly stored URL.
     */
    private fun openWindow() {
        isOpenWindow = true
        val cur = mSuperWebX5!!.webCreator.get()
        SPUtils.put("FLOAT_URL_KEY", cur.url)

        if (FloatWindow.get("old") == null) {
            // The "cancel2" and "cancel" windows are each built only when missing, so repeated
            // calls never create duplicates of them.
            if (FloatWindow.get("cancel2") == null) {
                FloatWindow
                    .with(applicationContext)
                    .setTag("cancel2")
                    .setView(R.layout.layout_window)
                    .setCancelParam2(320)
                    .setMoveType(
                        1,
                        0,
                        0
                    )
                    .setDesktopShow(false)
                    .build()
            }

            if (FloatWindow.get("cancel") == null) {
                FloatWindow
                    .with(applicationContext)
                    .setTag("cancel")
                    .setView(R.layout.layout_window)
                    .setCancelParam2(300)
                    .setMoveType(
                        1,
                        0,
                        0
                    )
                    .setDesktopShow(false)
                    .build()
            }
            // Builds the floating button as a square one fifteenth of the screen width, placed at
            // two thirds of the screen height. On a 1080x1920 screen it is 72 px wide and its Y is
            // 1920/3*2 = 1280.
            val oldIv = ImageView(BaseApp.getInstance())
            oldIv.setBackgroundResource(R.mipmap.btn_fc)
            FloatWindow
                .with(applicationContext)
                .setTag("old")
                .setView(oldIv)
                .setMoveType(
                    3,
                    0,
                    0
                )
                .setWidth(DisplayUtils.getScreenWidth(this) / 15)
                .setHeight(DisplayUtils.getScreenWidth(this) / 15)
                .setX(0, 0.8f)
                .setY(DisplayUtils.getScreenHeight(this) / 3 * 2)
                .setParentHeight(DisplayUtils.getScreenHeight(this))
                .setMoveStyle(
                    300,
                    AccelerateInterpolator()
                )
                .setDesktopShow(false)
                .build()
            // Clicking the button reopens the stored URL with WebViewActivity over the most recent
            // activity, passing true as the last argument. It then destroys all three windows. If
            // no recent activity is known, the click does nothing.
            oldIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val recentActivity = ActivityModel.getInstance().recentActivity
                    if (recentActivity != null) {
                        val curUrl = SPUtils.get("FLOAT_URL_KEY", "") as String
                        WebViewActivity.create(
                            recentActivity,
                            "", curUrl, true
                        )
                        FloatWindow.destroy("old")
                        FloatWindow.destroy("cancel")
                        FloatWindow.destroy("cancel2")
                        FloatWindow.cancel()
                    }
                }
            })
            finish()
            overridePendingTransition(
                R.anim.in_from_left,
                R.anim.out_to_right
            )
        } else {
            finish()
            overridePendingTransition(
                R.anim.in_from_left,
                R.anim.out_to_right
            )
        }
    }

    /**
     * Forwards every activity result to the web component after the platform handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSuperWebX5!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The web view is paused before the activity's own onPause. In onResume it is resumed before
     * super.onResume.
     */
    override fun onPause() {
        if (null != mSuperWebX5) {
            mSuperWebX5!!.webLifeCycle.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (null != mSuperWebX5) {
            mSuperWebX5!!.webLifeCycle.onResume()
        }
        super.onResume()
    }

    /**
     * The system back key first steps back in the page history. Only when back() reports nothing
     * to go back to does it follow the same close logic as the llClose button.
     */
    override fun onBackPressed() {
        if (null != mSuperWebX5) {
            if (mSuperWebX5!!.back()) { // 返回键回退。
                return
            } else {
                val floatUrl = SPUtils.get("FLOAT_URL_KEY", "") as String
                if (isFromFc && !TextUtils.isEmpty(floatUrl)) {
                    toFc = true
                    openFc(1)
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (null != mSuperWebX5) {
            mSuperWebX5!!.webLifeCycle.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * Returns null, which loadUrl passes unchanged to setWebLayout.
     */
    fun getWebLayout(): ComplaintContract<*, *>? {
        return null
    }

    /**
     * Each read returns the instance from WebDefaultSettingsManager.getInstance().
     */
    val settings: IWebSettings<out IWebSettings<*>?>
        get() {
            return WebDefaultSettingsManager.getInstance()
        }

    /**
     * Parses the link as an intent URI. It then adds the browsable category and clears the
     * explicit component and selector, so the intent resolves only through its action and data. A
     * failure to parse or to start an activity is caught: the stack trace is printed and a toast
     * is shown.
     */
    private fun startAliPayActivity(url: String) {
        try { // 启动意图
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                intent.selector = null
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("打开支付宝失败")
        }
    }

    companion object {
        const val FROM_FC_KEY = "FROM_FC_KEY"
        const val TITLE_KEY = "TITLE_KEY"
        const val URL_KEY = "URL_KEY"

        /**
         * startWebTime is shared by both create overloads, so a launch through either one blocks
         * the other for one second.
         */
        var startWebTime: Long = 0
        fun create(activity: Activity, title: String?, url: String?) {
            // Debounces launches: with startWebTime at 5000 ms, a call at 5600 is ignored (600 <
            // 1000), while a call at 6000 starts the screen and resets startWebTime to 6000.
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            // This overload puts no FROM_FC_KEY extra, so init reads isFromFc as false. The
            // literal extra keys match the constants above.
            activity.startActivity(
                Intent(activity, NewWebViewActivity::class.java)
                    .putExtra("TITLE_KEY", title)
                    .putExtra("URL_KEY", url)
            )
        }

        /**
         * @param activity activity
         * @param title    标题
         * @param url      链接地址
         */
        fun create(
            activity: Activity,
            title: String?,
            url: String?,
            isFromFc: Boolean
        ) {
            if (System.currentTimeMillis() - startWebTime < 1000) {
                return
            }
            startWebTime = System.currentTimeMillis()
            activity.startActivity(
                Intent(activity, NewWebViewActivity::class.java)
                    .putExtra("TITLE_KEY", title)
                    .putExtra("URL_KEY", url)
                    .putExtra("FROM_FC_KEY", isFromFc)
            )
        }
    }

}
