/*
 * Hosts a web page in an X5 WebView built through SuperWeb, gated by a login check and an
 * ad/authorization chain, and lets the user park the page as a floating button. The companion
 * factories pass the URL and title as arguments. initView reads them, shows either the raw text or
 * the web container, then calls loadUrlBefore, which reaches loadUrl only for a logged-in user
 * whose chain reports success. loadUrl tears down any previous SuperWeb, rebuilds it and registers
 * JsShareBridge, whose link callback lands in hrefLinkUrl. The float flow shares the FLOAT_URL_KEY
 * preference between the title callback, the close and float buttons, openWindow and the floating
 * button's click handler.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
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
import com.ali.auth.third.core.context.KernelContext
import com.app.mall.R
import com.app.mall.contract.BaichuanWebviewContract
import com.app.mall.presenter.BaiChuanWebviewPresenter
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.netease.nim.uikit.floatwindow.FloatWindow
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import app.goods.ad.GoodsAdHelper
import app.shareweb.bridge.jsbridge.JsShareBridge
import app.superweb.core.web.SuperWeb
import app.superweb.core.web.WebViewController
import app.superweb.core.web.permission.PermissionInterceptor
import app.superweb.core.web.JsInterfaceHolder
import app.superweb.core.web.support.BaichuanWebviewContract2
import app.superweb.core.web.support.IWebSettings
import app.superweb.core.web.support.PermissionMode
import app.superweb.core.web.support.WebDefaultSettingsManager

/**
 * Implements JsShareBridge.LinkCallback so the bridge registered in loadUrl can hand page links
 * back through hrefLinkUrl.
 */
class BaaChanWebViewFragment : BaseFragment<BaiChuanWebviewPresenter>(), BaichuanWebviewContract.BaichuanWebviewView, JsShareBridge.LinkCallback {
    var mTitle = ""
    var mUrl = ""
    /**
     * When true, the title callback saves the current URL, the close button turns the page into a
     * float instead of finishing, and init starts the float toggle in its cancel state.
     */
    private var isFromFc = false
    /**
     * Set by the close button just before openFc(1), which makes openFc take the
     * permission/openWindow branch instead of simply finishing.
     */
    private var toFc = false
    var isOpenWindow = false

    /**
     * Null until loadUrl first runs, so every use other than onActivityResult and onWebRefresh
     * goes through a safe call; it is replaced on each loadUrl.
     */
    private var mSuperWebX5: SuperWeb? = null

    /**
     * Recreated on each loadUrl; getWebSetting dereferences it with !!, so it may only be called
     * after loadUrl.
     */
    var webView: WebView? = null

    // 获取默认的WebView设置
    private val settings: IWebSettings<*>
        get() = WebDefaultSettingsManager.getInstance()

    /**
     * Both factories store the URL under "id" and the title under "id1", which init reads back.
     */
    companion object {
        /**
         * 获取实例
         */
        fun newInstance(url: String, title: String): BaaChanWebViewFragment {
            val baiChuanWebViewFragment = BaaChanWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", url)
            bundle.putString("id1", title)
            baiChuanWebViewFragment.arguments = bundle
            return baiChuanWebViewFragment
        }

        /**
         * 获取实例
         */
        fun newInstanceForMainIndex(id: String, title: String): BaaChanWebViewFragment {
            val baiChuanWebViewFragment = BaaChanWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("id1", title)
            // Any value above 0 makes init hide the back button, which is the only difference from
            // newInstance.
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            baiChuanWebViewFragment.arguments = bundle
            return baiChuanWebViewFragment
        }
    }

    /**
     * Must run after the layout is inflated, since it looks up views on mView and view and then
     * starts the gated load.
     */
    private fun init() {
        //初始化
        mUrl = arguments?.getString("id") ?: ""
        mTitle = arguments?.getString("id1") ?: ""
        setTitleText(mTitle)
        // A missing "type" argument defaults to true, so the title bar is hidden only when a
        // caller explicitly passes false.
        val type: Boolean = arguments?.getBoolean("type", true) ?: true
        if (!type) {
            hideTitleBar()
        }
        val anInt = arguments?.getInt("FRAGMENT_EXTRA_TYPE", 0) ?: 0
        if (anInt > 0) {
            hideBack()
        }
        // These views are looked up before loadUrlBefore runs, because its not-logged-in and
        // not-authorized branches write into them.
        llyLoginContainer = mView.findViewById(R.id.llyLoginContainer)
        tvTips = mView.findViewById(R.id.tv_tips)
        tvLogin = mView.findViewById(R.id.tv_login)
        if (!mUrl.contains("http") && !mUrl.startsWith("https")) {
            view!!.findViewById<TextView>(R.id.mTvContent)!!.setText(mUrl)
            view!!.findViewById<TextView>(R.id.mTvContent)!!.setVisibility(View.VISIBLE)
            view!!.findViewById<LinearLayout>(R.id.mLlWeb)!!.setVisibility(View.GONE)
        } else {
            view!!.findViewById<TextView>(R.id.mTvContent)!!.setVisibility(View.GONE)
            view!!.findViewById<LinearLayout>(R.id.mLlWeb)!!.setVisibility(View.VISIBLE)
        }

        //设置投诉
        view!!.findViewById<TextView>(R.id.tvComplaints)!!.setText(com.frame.common.R.string.str_complaint)
        // The float toggle's label doubles as its state: the click handler compares this text with
        // the float_view string to decide whether to open or cancel.
        if (isFromFc) {
            //取消悬浮窗
            view!!.findViewById<TextView>(R.id.mTvFcInfo)!!.setText(com.frame.common.R.string.cancel_float_view)
            view!!.findViewById<ImageView>(R.id.mIvFcInfo)!!.setImageResource(com.frame.common.R.mipmap.ic_to_qxfc)
        } else {
            //添加悬浮窗
            view!!.findViewById<TextView>(R.id.mTvFcInfo)!!.setText(com.frame.common.R.string.float_view)
            view!!.findViewById<ImageView>(R.id.mIvFcInfo)!!.setImageResource(com.frame.common.R.mipmap.ic_to_fc)
        }
        loadUrlBefore()
    }

    private var llyLoginContainer: View? = null
    private var tvTips: TextView? = null
    private var tvLogin: TextView? = null

    fun loadUrl() {
        // Returns quietly if the web container is absent from the layout, leaving any prompt as it
        // is.
        if (view!!.findViewById<LinearLayout>(R.id.mLlWeb) == null) {
            return
        }
        llyLoginContainer?.setVisibility(View.GONE)
        // The old SuperWeb and WebView are destroyed first because loadUrl runs again whenever
        // loadUrlBefore is retriggered, and each build attaches a new web view to mLlWeb.
        mSuperWebX5?.destroy()
        webView?.destroy()
        webView = WebView(mActivity)

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills mLlWeb;
        // go(mUrl) starts loading the page.
        mSuperWebX5 = SuperWeb.with(this)
                .setWebParent(view!!.findViewById<LinearLayout>(R.id.mLlWeb), LinearLayout.LayoutParams(-1, -1))
                .useX5Core()
                .setWebSettings(settings)
                .setWebChromeClient(mWebChromeClient)
                .setWebChromeCallback(mCallback)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setDownloadIcon(com.frame.common.R.mipmap.download)
                .setPermissionMode(PermissionMode.AskMode.ASK)
                .ready()
                .createWebAgent()
                .setSecurityType()
                .buildWebAgent()
                .go(mUrl)
        //设置接口
        mSuperWebX5?.jsInterfaceHolder?.addJavascriptInterface("android", JsShareBridge(this))
        // The interface is added after go() has started the page, and JavaScript interfaces are
        // exposed to pages loaded afterwards, so the reload lets the current page see the
        // "android" object.
        mSuperWebX5?.webViewController?.reload()
    }

    /**
     * Re-entered from the authorize button and from the REFRESH_USER_INFO event, so a login or
     * authorization made elsewhere reloads the page without recreating the fragment.
     */
    fun loadUrlBefore() {
        val loginInfo = LoginInfo.getInstance()
        if (loginInfo.isLogin) {
            GoodsAdHelper.getInstance()
                    .runAdChainNoActivity(true, true, false, Consumer<Boolean> {
                        // True from the ad chain means the user may view the page; false shows the
                        // authorization prompt in place of the web view.
                        if (it) {
                            loadUrl()
                        } else {
                            tvTips?.setText("此页面须授权后才可访问")
                            llyLoginContainer?.setVisibility(View.VISIBLE)
                            tvLogin?.setText("去授权")
                            tvLogin?.setOnClickListener {
                                // After a successful invite check, loadUrlBefore runs the whole
                                // chain again rather than calling loadUrl directly, so the gate is
                                // re-evaluated.
                                GoodsAdHelper.getInstance().checkInviteAndRun(activity!!, true, true, true, false, object : Consumer<Boolean> {
                                    override fun accept(t: Boolean?) {
                                        if (t!!) {
                                            loadUrlBefore()
                                        }
                                    }
                                }, Consumer<Throwable> { it.printStackTrace() })
                            }
                        }
                    }, Consumer<Throwable> { it.printStackTrace() })
        } else {
            // The not-logged-in branch only shows the login prompt and gives the button an empty
            // click handler.
            tvTips?.setText("此页面须登录后才可访问")
            tvLogin?.setText("去登录")
            llyLoginContainer?.setVisibility(View.VISIBLE)
            tvLogin?.setOnClickListener { }
        }
    }

    /**
     * Answers false for every URL and permission request; what false means is decided inside
     * SuperWeb.
     */
    var mPermissionInterceptor: PermissionInterceptor = PermissionInterceptor { url, permissions, action -> false }

    /**
     * Passed to SuperWeb as the chrome callback; each received title is the point where a
     * float-origin page records its current URL for later reopening.
     */
    private var mCallback = object : BaichuanWebviewContract2.WebChromeCallback {
        override fun onReceivedTitle(view: WebView, title: String) {
            if (isFromFc) {
                SPUtils.put("FLOAT_URL_KEY", view.url)
            }
        }

    }

    private var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Returning true tells the WebView the URL is handled here: intent URIs containing
     * platformapi/startapp go to startAliPayActivity, and anything else is loaded explicitly in
     * the same view.
     */
    var mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            if (url.contains("platformapi/startapp")) {
                startAliPayActivity(url)
            } else {
                webView.loadUrl(url)
            }
            return true
        }
    }


    private fun onClickListener() {
        view!!.findViewById<LinearLayout>(R.id.llComplains).setOnClickListener { }

        view!!.findViewById<LinearLayout>(R.id.llBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // SuperWeb.goBack steps back in the page history when it can; it does not close
                // the screen.
                mSuperWebX5?.goBack()
            }
        })

        view!!.findViewById<LinearLayout>(R.id.llRefresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mSuperWebX5 != null) {
                    mSuperWebX5!!.webViewController.reload()
                }
            }
        })

        view!!.findViewById<LinearLayout>(R.id.llClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The stored URL is read here; an empty string means no page is parked, so the
                // close button just finishes the activity.
                var old = SPUtils.get("FLOAT_URL_KEY", "") as String
                if (isFromFc && !TextUtils.isEmpty(old)) {
                    toFc = true
                    openFc(1)
                } else {
                    activity?.finish()
                }
            }
        })

        view!!.findViewById<LinearLayout>(R.id.llFcInfo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The label text decides the action: while it reads float_view, a tap tries to
                // open the float; otherwise the tap cancels float mode.
                if (view!!.findViewById<TextView>(R.id.mTvFcInfo) != null && view!!.findViewById<TextView>(R.id.mTvFcInfo)!!.getText() != null) {
                    if (view!!.findViewById<TextView>(R.id.mTvFcInfo)!!.getText().toString() == getString(com.frame.common.R.string.float_view)) {
                        openFc(0)
                    } else {
                        //关闭悬浮窗
                        view!!.findViewById<TextView>(R.id.mTvFcInfo)!!.setText(com.frame.common.R.string.float_view)
                        view!!.findViewById<ImageView>(R.id.mIvFcInfo)!!.setImageResource(com.frame.common.R.mipmap.ic_to_fc)
                        // Clearing the saved URL together with isFromFc makes the close button
                        // finish normally from then on.
                        SPUtils.put("FLOAT_URL_KEY", "")
                        isFromFc = false
                        showToast(com.frame.common.R.string.cancelled_float_view)
                    }
                }
            }
        })
    }

    /**
     * 打开悬浮窗
     */
    private fun openFc(caozuo: Int) {
        // With caozuo 1 and toFc still false this only finishes; the close button sets toFc first,
        // so from there it reaches the permission check.
        if (caozuo == 1 && !toFc) {
            activity?.finish()
        } else {
            // Overlay permission must be granted at runtime from API 23; below that the float
            // window is opened directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mContext)) {
                    showToast(com.frame.common.R.string.function_need_turn_on_float_view_permission)
                    if (caozuo == 0) {
                        var intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        // From the float button (caozuo 0) the user is sent to this app's overlay
                        // settings page; from the close button the screen just finishes.
                        intent.data = Uri.parse("package:" + KernelContext.packageName)
                        startActivity(intent)
                    } else {
                        activity?.finish()
                    }
                } else {
                    openWindow()
                }
            } else {
                openWindow()
            }
        }
    }

    /**
     * 启动悬浮窗
     */
    private fun openWindow() {
        // Without a built web view there is no URL to park, so nothing is shown and isOpenWindow
        // stays unchanged.
        val webCreator = mSuperWebX5?.webCreator ?: return
        isOpenWindow = true
        val url = webCreator.get()
        // Saves the page currently shown, which the floating button's click handler reads back.
        SPUtils.put("FLOAT_URL_KEY", url.url)
        var old = FloatWindow.get("old")
        // If a button tagged "old" already exists, no new one is built and the activity just
        // finishes.
        if (old == null) {
            // The two helper windows are built only if missing, so repeated parking does not stack
            // duplicates.
            if (null == FloatWindow.get("cancel2")) {
                FloatWindow.with(mContext)
                        .setTag("cancel2")
                        .setView(com.frame.common.R.layout.layout_window)
                        .setCancelParam2(320)
                        .setMoveType(1, 0, 0)
                        .setDesktopShow(false)
                        .build()
            }
            if (null == FloatWindow.get("cancel")) {
                FloatWindow.with(mContext)
                        .setTag("cancel")
                        .setView(com.frame.common.R.layout.layout_window)
                        .setCancelParam2(300)
                        .setMoveType(1, 0, 0)
                        .setDesktopShow(false)
                        .build()
            }
            val img = ImageView(BaseApp.getInstance())
            img.setBackgroundResource(com.frame.common.R.mipmap.btn_fc)
            // The button is a square of one fifteenth of the screen width, e.g. 72 px on a 1080 px
            // wide screen, placed at two thirds of the height, e.g. 1920 / 3 * 2 = 1280.
            FloatWindow.with(mContext) //所需要展示的悬浮窗的Context
                    .setTag("old") //设置Tag, 方便后续获取FloatWindow、显示、取消、隐藏等操作
                    .setView(img) //设置悬浮窗展示的View
                    .setMoveType(3, 0, 0) //设置移动样式、左右旁边的边距
                    .setWidth(DisplayUtils.getScreenWidth(mContext) / 15) //设置控件的宽度
                    .setHeight(DisplayUtils.getScreenWidth(mContext) / 15) //设置控件的高度
                    .setX(0, 0.8f) //设置控件X轴方向的偏移量
                    .setY(DisplayUtils.getScreenHeight(mContext) / 3 * 2) //设置控件Y轴方向的偏移量
                    .setParentHeight(DisplayUtils.getScreenHeight(mContext))
                    .setMoveStyle(300, AccelerateInterpolator())
                    .setDesktopShow(false) //设置在桌面是否显示
                    .build()
            img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // If no recent activity is available the tap is ignored and the float stays in
                    // place.
                    val currentActivity = ActivityModel.getInstance().getRecentActivity() ?: return

                    val url = SPUtils.get("FLOAT_URL_KEY", "") as String
                    WebViewActivity.create(currentActivity, "", url, true)
                    // All three tagged windows are destroyed once the page is reopened, so the
                    // next openWindow builds them afresh.
                    FloatWindow.destroy("old") //移除Tag为 old 的悬浮窗
                    FloatWindow.destroy("cancel") //移除Tag为 cancel 的悬浮窗
                    FloatWindow.destroy("cancel2")

                    FloatWindow.cancel()
                }
            })
            // Finishing right after building the button leaves the page reachable only through the
            // float.
            activity?.finish()
        } else {
            activity?.finish()
        }
    }

    /**
     * 使用支付宝打开
     */
    private fun startAliPayActivity(url: String) {
        try {
            // Parses the URL as an intent URI; a malformed URI or a missing target app ends in the
            // catch and is only logged.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // With component and selector cleared and the BROWSABLE category added, the intent can
            // only resolve to activities that accept browsable intents.
            intent.component = null
            intent.selector = null
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 绑定布局layout
     */
    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_bai_chuan_webview
    }

    /**
     * Turns on JavaScript, zoom and wide-viewport layout on the current webView and binds the
     * shared settings manager to it; fails if loadUrl has not created a WebView yet.
     */
    fun getWebSetting(): IWebSettings<*> {
        val mWebSettingsManager = settings
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.useWideViewPort = true
        webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView!!.settings.loadWithOverviewMode = true
        mWebSettingsManager.bindWebView(webView)
        return mWebSettingsManager
    }

    override fun hrefLinkUrl(content: String?) {
        if (content != null && mPresenter != null) {
            // JavaScript interface calls arrive off the main thread, so the presenter call is
            // posted to the UI thread; a null link or presenter is ignored.
            mActivity.runOnUiThread { mPresenter!!.getOpenThirdApp(mActivity, content) }
        }
    }

    override fun createPresenter(): BaiChuanWebviewPresenter {
        return BaiChuanWebviewPresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        init()
        onClickListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSuperWebX5!!.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPress() {
        // A null result (no SuperWeb yet) or false (no history) closes the screen; true means a
        // page was popped.
        if (mSuperWebX5?.goBack() != true) {
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // A missing helper or missing content becomes an empty string, and only non-empty text is
        // copied back to the clipboard.
        val clipbordContent = CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false) ?: ""
        if (!TextUtils.isEmpty(clipbordContent)) {
            LocalStringUtils.copyText(context, clipbordContent)
        }
    }

    override fun onWebRefresh() {
        super.onWebRefresh()
        // Assumes loadUrl has built SuperWeb; before that the !! throws.
        mSuperWebX5!!.webViewController.reload()
    }

    override fun registerEvent() {
        // Events are observed on the main thread because loadUrlBefore touches views, and
        // AutoDispose ends the subscription at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    if (it.code == EventConfig.REFRESH_USER_INFO) {
                        loadUrlBefore()
                    }
                }
    }

    override fun isWeb(): Boolean {
        return true
    }
}
