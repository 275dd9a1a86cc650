/*
 * Hosts an H5 activity page in a SuperWeb-managed X5 WebView and connects it to a
 * WebViewPresenter. init reads the fragment arguments and calls getChainUrl, which asks the
 * presenter for the page link by mTargetActId. The presenter answers through callbacks such as
 * onHwPtDataSuccess, onPartnerResult, onMtyxResult, onMtwm, onEleResult, onDiDiActResult and
 * doWithEleH5; each stores mUrl and any share data, then calls loadUrl, which throws away the old
 * web view and builds a new one. checkDealwithShare reads sharePicUrl, wxMinProFilePath and
 * qrcodeContentOriginal to fill the poster and QR views, so callers set those fields before
 * calling it. Login and auth callbacks toggle the login overlay, an RxBus subscription reruns
 * refresh when user info changes, and sharing goes through showShare for links and chat cards or
 * sharePoster for a bitmap of a view.
 */
package com.frame.common.ui

import com.app.mine.LoginClickListener
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.entity.LoginInfo
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.MagicNumConst
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.encode.CodeCreator
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.session.extension.ShareH5Attachment
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.HashMap

import app.fee.PriceUtils
import app.fee.WeChatShare as JoinTeamContract
import richtext.common.log.ShareTarget as DialogListSuccessConsumer
import app.shareweb.bridge.jsbridge.JsShareBridge
import app.ui.widget.util.DensityUtil
import app.superweb.core.web.permission.PermissionInterceptor
import app.superweb.core.web.SuperWeb as BaseDialog2
import app.superweb.core.web.support.DownloadTask
import app.superweb.core.web.support.WebDefaultSettingsManager
import app.superweb.core.web.support.IWebSettings as CashCopPriceDialog
import app.superweb.core.web.support.PermissionMode

/**
 * Implements WebViewContract.View so the presenter can push link, login and share results back
 * into this fragment, which then drives the web view and share widgets.
 */
class PTH5ActFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View {

    /**
     * Holds the URL most recently passed to loadUrl. The share and copy-link actions append
     * "&share=2" to it directly, so it is expected to already carry a query string.
     */
    private var mUrl: String? = null
    /**
     * Poster image URL; checkDealwithShare only loads the poster and QR images when this is
     * non-empty.
     */
    var sharePicUrl = ""
    /**
     * If it ends with "jpg" it is loaded as an image into imgQRCode; otherwise the presenter
     * shortens it and getShortLink draws a QR code for the short link.
     */
    var qrcodeContentOriginal = ""
    /**
     * Written by onMtyxResult, onMtwm and onEleResult together with the other share fields.
     */
    var openAppPath = ""
    /**
     * Image URL that checkDealwithShare loads into imgQRCodeMin.
     */
    var wxMinProFilePath = ""

    /**
     * Wrapper built by loadUrl and replaced on every load; it stays null until the first load
     * finishes building, so the click and back handlers check it before use.
     */
    private var mSuperWebX5: BaseDialog2? = null

    var mTitle: String? = null

    /**
     * Read from TARGET_ID_KEY, 0 when absent. It picks the coupon platform, is sent to
     * getChainUrlByPTH5Act, is written into chat share payloads, and needShare returns true only
     * when it is 56.
     */
    var mTargetActId: Int = 0

    /**
     * Fetched with getInstance in checkDealwithShare and showShare, and released in onDestroyView.
     */
    var mShareManager: JoinTeamContract? = null

    /**
     * A new WebView is created for each loadUrl call and configured through getWebSetting before
     * the wrapper is built.
     */
    var webView: WebView? = null

    /**
     * Argument keys shared by the factory methods, init and initView.
     */
    companion object {
        const val URL_KEY = "URL_KEY"
        const val TITLE_KEY = "TITLE_KEY"
        const val TARGET_ID_KEY = "TARGET_ID_KEY"
        const val SHOWTITLEBAR = "SHOWTITLEBAR"
        const val OPEN_PATH = "OPEN_PATH"
        const val QRCODE_CONTENT = "QRCODE_CONTENT"
        //分享图片地址
        const val SHARE_PIC_URL = "SHARE_PIC_URL"
        const val WX_MIN_PRO_FILE_PATH = "WX_MIN_PRO_FILE_PATH"
        /**
         * Static, so one value is shared by every instance; initCallback resets it to false each
         * time a page is loaded.
         */
        @JvmField
        var isShareDiySuccess: Boolean = false

        /**
         * Leaves SHOWTITLEBAR unset, so init hides the title bar and the back button.
         */
        fun createPTH5(title: String?, targetType: Int): PTH5ActFragment {
            val fragment = PTH5ActFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putInt(TARGET_ID_KEY, targetType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as createPTH5 but sets SHOWTITLEBAR to true, so init keeps the title bar visible.
         */
        fun createPTH5ForAct(title: String?, targetType: Int): PTH5ActFragment {
            val fragment = PTH5ActFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putInt(TARGET_ID_KEY, targetType)
            bundle.putBoolean(SHOWTITLEBAR, true)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns true to the base fragment for every instance.
     */
    override fun isWeb(): Boolean {
        return true
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.com_fragment_main_webview
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // An argument FRAGMENT_EXTRA_TYPE of 1 hides the close button; any other value, or no
        // arguments, leaves it as the layout defines it.
        if (arguments != null && arguments!!.getInt("FRAGMENT_EXTRA_TYPE") == 1) {
            (getView()!!.findViewById<View>(R.id.llClose) as LinearLayout).visibility = View.GONE
        }
        // init runs before the listeners are attached; it starts the link request that leads to
        // the first page load.
        init()
        onClickListener()
    }

    /**
     * Shows the coupon count for the activity, then fills the poster, mini-program image and QR
     * image from the share fields set by the calling presenter callback.
     */
    private fun checkDealwithShare() {
        // 按活动类型显示对应平台的券数
        when (mTargetActId) {
            // Ids 34, 39 and 47 map to the DM platform, 35 to EL and 54 to DIDI; any other id
            // shows no coupon count.
            34 -> showCouponInfo(PriceUtils.Platform.DM.name)
            35 -> showCouponInfo(PriceUtils.Platform.EL.name)
            39 -> showCouponInfo(PriceUtils.Platform.DM.name)
            47 -> showCouponInfo(PriceUtils.Platform.DM.name)
            54 -> showCouponInfo(PriceUtils.Platform.DIDI.name)
        }
        // Layouts without iv_poster return here, after the coupon count has already been
        // requested.
        if (getView()!!.findViewById<View>(R.id.iv_poster) == null) {
            return
        }
        mShareManager = JoinTeamContract.getInstance(mContext)
        // With an empty poster URL neither the poster nor either QR image is loaded.
        if (!TextUtils.isEmpty(sharePicUrl)) {
            GlideImageUtil.loadFitWidthImage(mContext, sharePicUrl, DensityUtil.dp2px(100f), getView()!!.findViewById<View>(R.id.iv_poster) as ImageView)
            GlideImageUtil.loadFitCenterImage(mContext, wxMinProFilePath, getView()!!.findViewById<View>(R.id.imgQRCodeMin) as ImageView)
            getView()!!.findViewById<View>(R.id.imgQRCodeMin).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(qrcodeContentOriginal)) {
                // The QR view is sized as a square of (screen width − 80) / 4 px; a 1080 px wide
                // screen gives (1080 − 80) / 4 = 250 px per side.
                if (qrcodeContentOriginal.endsWith("jpg")) {
                    val screenUtil = ScreenUtil(mContext)
                    val width = screenUtil.getScreenSize("width")
                    val qrcode_width = (width - 80) / 4
                    val qrViewLayoutParams = getView()!!.findViewById<View>(R.id.imgQRCode).layoutParams
                    qrViewLayoutParams.width = qrcode_width
                    qrViewLayoutParams.height = qrcode_width
                    getView()!!.findViewById<View>(R.id.imgQRCode).layoutParams = qrViewLayoutParams
                    GlideImageUtil.loadFitCenterImage(mContext, qrcodeContentOriginal, getView()!!.findViewById<View>(R.id.imgQRCode) as ImageView)

                } else {
                    // The shortened link comes back through getShortLink, which draws the QR
                    // bitmap at the same size.
                    mPresenter?.shareUrlToShort(qrcodeContentOriginal)
                }
            }
        }
    }


    /**
     * Requests the page link only when iv_poster exists and is attached to a parent. Since every
     * page load here starts from a presenter response, a layout without iv_poster gets no URL
     * through this path.
     */
    private fun getChainUrl() {
        if (getView()!!.findViewById<View>(R.id.iv_poster) != null) {
            val view = getView()!!.findViewById<View>(R.id.iv_poster)
            if (view.parent != null) {
                mPresenter?.getChainUrlByPTH5Act(mTargetActId)
            }
        }
    }

    /*初始化*/
    private fun init() {
        // The title bar and back button are hidden unless the arguments set SHOWTITLEBAR to true.
        if (arguments == null || !arguments!!.getBoolean(SHOWTITLEBAR, false)) {
            hideTitleBar()
            hideBack()
        }
        mTitle = arguments?.getString(TITLE_KEY)
        // A null or empty title falls back to the app name.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.app_name)
        }
        setTitleText(mTitle)
        // Must be assigned before getChainUrl on the next line, which sends this id to the
        // presenter.
        mTargetActId = arguments?.getInt(TARGET_ID_KEY) ?: 0
        getChainUrl()
    }

    /*webView配置*/
    fun getWebSetting(): CashCopPriceDialog<*> {
        // Expects webView to be created already; loadUrl creates it before calling here, and a
        // null webView makes the !! throw.
        val webSettings = WebDefaultSettingsManager.getInstance()
        webView!!.settings.javaScriptEnabled = true
        // JavaScript is enabled, but pages loaded from file URLs may not read other file URLs or
        // reach any other origin.
        webView!!.settings.setAllowFileAccessFromFileURLs(false)
        webView!!.settings.setAllowUniversalAccessFromFileURLs(false)
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        webView!!.settings.useWideViewPort = true//将图片调整到适合webview的大小
        webView!!.settings.allowContentAccess = true
        // SINGLE_COLUMN together with loadWithOverviewMode fits wide pages to the screen width.
        webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView!!.settings.loadWithOverviewMode = true//缩放至屏幕的大小

        // Hands the configured webView to the settings manager, which the builder then uses.
        webSettings.setWebView(webView)
        return webSettings
    }

    /*webView加载*/
    private fun loadUrl(url: String) {
        // Does nothing if the layout has no mLlWeb container.
        if (getView()!!.findViewById<View>(R.id.mLlWeb) == null) return
        // The old wrapper and web view are destroyed and the container cleared, so only one web
        // view is ever attached to mLlWeb.
        mSuperWebX5?.destroy()
        webView?.destroy()
        getView()!!.findViewById<LinearLayout>(R.id.mLlWeb).removeAllViews()
        // Created with the hosting activity as context; getWebSetting in the builder chain below
        // configures this new instance.
        webView = WebView(mActivity)
        // The builder attaches the web view to mLlWeb at full size, applies the clients,
        // permission interceptor and download callback, and go(url) starts loading.
        mSuperWebX5 = BaseDialog2.with(this)
                .setContainer(getView()!!.findViewById<LinearLayout>(R.id.mLlWeb), LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .ready()
                .setWebSettings(getWebSetting())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setWebCallback(mCallback)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setIndicatorIcon(R.mipmap.download)
                .setAskMode(PermissionMode.AskMode.ASK)
                .setSecurity().setWebLayout().createIndicator()
                .build()
                .go(url)
        // The bridge is added after go has already started the load, so the page is reloaded next
        // to pick up the "android" interface.
        val jsShareBridge = initCallback()
        mSuperWebX5!!.jsInterfaceHolder.addJsInterface("android", jsShareBridge)
        mSuperWebX5!!.webController.reload()
    }

    /*初始化bridge回调*/
    private fun initCallback(): JsShareBridge {
        // Builds the JavaScript bridge; each callback gets this fragment so the page can trigger
        // native actions.
        val jsBridge = JsShareBridge()
        // Resets the shared flag for every newly loaded page.
        isShareDiySuccess = false
        jsBridge.setElmCallback(PTH5ActFragmentInitCallback1(this))
        jsBridge.setMeituanCallback(PTH5ActFragmentInitCallback2(this))
        jsBridge.setMeituanYxCallback(PTH5ActFragmentInitCallback3(this))
        jsBridge.setJumpCallback(PTH5ActFragmentInitCallback4(this))
        jsBridge.setDingCallback(PTH5ActFragmentInitCallback5(this))
        jsBridge.setLinkCallback(PTH5ActFragmentInitCallback6(this))
        jsBridge.setAppLauncherCallback(ShareCallback(this))
        return jsBridge
    }

    //get bitmap from view
    private fun getBitmapByView(targetView: View): Bitmap {
        // 创建位图
        val bitmap = Bitmap.createBitmap(targetView.width, targetView.height, Bitmap.Config.RGB_565)
        // Draws the view at its current size onto an RGB_565 bitmap, which has no alpha channel.
        // Bitmap.createBitmap throws if the view has not been laid out and its width or height is
        // 0.
        val canvas = Canvas(bitmap)
        targetView.draw(canvas)
        return bitmap
    }

    /**还原更新*/
    internal fun refresh() {
        // Rewrites the user id in mUrl, because this runs when user info changes.
        mUrl = ConstUrlHelper.resetUrlUserId(mUrl)
        val loginInfo = LoginInfo.getInstance()
        // Logged out: the login overlay is shown. Logged in: it is hidden and the page link is
        // requested again, which reloads the page.
        if (!loginInfo.isLogin) {
            val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout?
            llLogin?.visibility = View.VISIBLE
        } else {
            val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout?
            llLogin?.visibility = View.GONE
            getChainUrl()
        }
    }

    /**
     * Back steps through web history, and both the refresh row and the floating button reload the
     * current page; each does nothing before the first load.
     */
    private fun onClickListener() {
        (getView()!!.findViewById<View>(R.id.llComplains) as LinearLayout).setOnClickListener(ComplainsClickListener)
        getView()!!.findViewById<View>(R.id.llBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mSuperWebX5 != null) {
                    mSuperWebX5!!.back()
                }
            }
        })
        getView()!!.findViewById<View>(R.id.llRefresh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mSuperWebX5 != null) {
                    mSuperWebX5!!.webController.reload()
                }
            }
        })
        val fab = getView()!!.findViewById<View>(R.id.fab_refresh) as FloatingActionButton
        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mSuperWebX5 != null) {
                    mSuperWebX5!!.webController.reload()
                }
            }
        })
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun onDataSuccess(url: String) {
        super.onDataSuccess(url)
    }

    /**
     * Loads the returned link directly; a null link becomes an empty string.
     */
    override fun onHwPtDataSuccess(data: String?) {
        mUrl = data
        loadUrl(data ?: "")
    }

    /**
     * Hides the login overlay and loads the partner URL.
     */
    override fun onPartnerResult(url: String) {
        super.onPartnerResult(url)
        // If the layout has no login container the method returns early and the URL is not loaded.
        if (getView()!!.findViewById<View>(R.id.llyLoginContainer) == null) return
        val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout
        if (llLogin != null) {
            llLogin.visibility = View.GONE
        }
        mUrl = url
        loadUrl(mUrl ?: "")
    }

    /**
     * Sets every share field before checkDealwithShare, which reads them, and only then loads the
     * page.
     */
    override fun onMtyxResult(qrcodeContent: String, openPath: String, wxMinProPath: String) {
        super.onMtyxResult(qrcodeContent, openPath, wxMinProPath)
        if (getView()!!.findViewById<View>(R.id.llyLoginContainer) == null) return
        val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout
        if (llLogin != null) {
            llLogin.visibility = View.GONE
        }
        // The page URL is a fixed ConstUrlHelper value, not one of the callback arguments.
        mUrl = ConstUrlHelper.mtyxH5
        sharePicUrl = BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa"
        openAppPath = openPath
        wxMinProFilePath = wxMinProPath
        qrcodeContentOriginal = qrcodeContent
        checkDealwithShare()
        loadUrl(mUrl ?: "")
    }

    /**
     * h5Url becomes qrcodeContentOriginal, so checkDealwithShare loads it as an image or shortens
     * it depending on its suffix; wxMinProFilePath is not updated here and keeps any earlier
     * value.
     */
    override fun onMtwm(h5Url: String?, appScheUrl: String?) {
        super.onMtwm(h5Url, appScheUrl)
        if (getView()!!.findViewById<View>(R.id.llyLoginContainer) == null) return
        val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout
        if (llLogin != null) {
            llLogin.visibility = View.GONE
        }
        mUrl = ConstUrlHelper.mtH5
        sharePicUrl = BaseInfo.getInstance().appSettingInfo.mtwmPic ?: ""
        openAppPath = appScheUrl ?: ""
        qrcodeContentOriginal = h5Url ?: ""
        checkDealwithShare()
        loadUrl(mUrl ?: "")
    }

    /**
     * Shows the login overlay with a login-required message and a login button; the page itself is
     * not loaded.
     */
    override fun onPTH5UNLogin() {
        super.onPTH5UNLogin()
        val textView = getView()!!.findViewById<View>(R.id.tv_tips) as TextView
        textView.text = "此页面须登录后才可访问"
        val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout?
        llLogin?.visibility = View.VISIBLE
        (getView()!!.findViewById<View>(R.id.tv_login) as TextView).setOnClickListener(LoginClickListener)
    }

    /**
     * Reuses the login overlay for authorization: it changes the message, relabels the button and
     * attaches UnAuthClickListener(this) in place of the login action.
     */
    override fun onPTH5UNAuth() {
        super.onPTH5UNAuth()
        if (getView()!!.findViewById<View>(R.id.tv_tips) == null) return
        val textView = getView()!!.findViewById<View>(R.id.tv_tips) as TextView
        textView.text = "此页面须授权后才可访问"
        val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout?
        if (llLogin != null) {
            llLogin.visibility = View.VISIBLE
        }
        (getView()!!.findViewById<View>(R.id.tv_login) as TextView).text = "去授权"
        (getView()!!.findViewById<View>(R.id.tv_login) as TextView).setOnClickListener(UnAuthClickListener(this))
    }

    override fun onDiDiActResult(data: JtkDataEntityInCom?, targetType: Int, isToWx: Boolean) {
        // When isToWx is true it opens a WeChat mini program with targetType offset by 4, and no
        // page is loaded here.
        if (isToWx) {
            val wxHelper = WxHelper.getInstance()
            wxHelper.openWxMIniProgram(mContext, targetType + 4, data?.wx_miniprogram_path, "YOUR_WX_APP_ID")
        } else {
            // Otherwise the poster and mini-program image are set before checkDealwithShare, and
            // the fixed dDH5 page is loaded.
            sharePicUrl = BaseInfo.getInstance().appSettingInfo.didiPic ?: "aa"
            wxMinProFilePath = data?.wx_qrcode_url ?: ""
            checkDealwithShare()
            mUrl = ConstUrlHelper.dDH5
            loadUrl(mUrl ?: "")
        }
    }

    /**
     * Result of shareUrlToShort. The QR bitmap is sized with the same (screen width − 80) / 4 rule
     * as checkDealwithShare, so it fits the square set there; a missing imgQRCode view is skipped.
     */
    override fun getShortLink(shorlUrl: String?) {
        var screenWidth: Int
        val manager = ScreenUtil(mContext)
        screenWidth = (manager.getScreenSize("width") - 80) / 4
        val bitmap = CodeCreator.createQRCode(shorlUrl, screenWidth, screenWidth, null)
        val qrView = getView()!!.findViewById<View>(R.id.imgQRCode) as ImageView?
        if (qrView != null) {
            qrView.setImageBitmap(bitmap)
        }
    }

    /**
     * Stores the share fields from the response, hides the login overlay and loads an H5 URL built
     * from short_click_url.
     */
    override fun onEleResult(short_click_url: String, wx_miniprogram_path: String, wx_qrcode_url: String) {
        super.onEleResult(short_click_url, wx_miniprogram_path, wx_qrcode_url)
        if (getView()!!.findViewById<View>(R.id.llyLoginContainer) == null) return
        val llLogin = getView()!!.findViewById<View>(R.id.llyLoginContainer) as LinearLayout
        if (llLogin != null) {
            llLogin.visibility = View.GONE
        }
        openAppPath = wx_miniprogram_path
        wxMinProFilePath = wx_qrcode_url
        qrcodeContentOriginal = short_click_url
        sharePicUrl = BaseInfo.getInstance().appSettingInfo.elmwmPic ?: ""
        // The page URL is derived from short_click_url, which also serves as the QR content.
        mUrl = ConstUrlHelper.getEleH5(short_click_url)
        checkDealwithShare()
        loadUrl(mUrl ?: "")
    }

    /**
     * Only requests the share config; the share dialog opens later, in doElePtH5Share.
     */
    override fun onShare(view: View?) {
        super.onShare(view)
        //分享
        mPresenter?.getElePTH5ShareConfig()

    }

    /**
     * A null config shows nothing; otherwise its five fields go to showShare in its parameter
     * order.
     */
    override fun doElePtH5Share(shareConfig: EleSharePt5Entity?) {
        super.doElePtH5Share(shareConfig)
        shareConfig?.run {
            showShare(insideTitle, insideImg, outerTitle, outerContent, outerImg)
        }
    }

    /**
     * Shows the share entry, then loads the given URL; code is passed only to the base
     * implementation.
     */
    override fun doWithEleH5(elePTH5: String, code: Int) {
        super.doWithEleH5(elePTH5, code)
        showShareView()
        mUrl = elePTH5
        loadUrl(mUrl ?: "")
    }

    //调起支付宝页面（H5与原生切换）
    private fun startAliPayActivity(url: String) {
        // Parses an intent: URI; adding BROWSABLE and clearing the component keeps it from
        // targeting a component named inside the URI. Parse or start failures are only printed.
        var intent: Intent
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory("android.intent.category.BROWSABLE")
            intent.component = null
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reloads only when a page has been built.
     */
    override fun onWebRefresh() {
        super.onWebRefresh()
        if (mSuperWebX5 != null) {
            mSuperWebX5!!.webController?.reload()
        }
    }

    override fun onPause() {
        // Web views are destroyed only when the activity is finishing, because onPause also runs
        // when the app merely goes to the background.
        super.onPause()
        if (activity != null && activity!!.isFinishing) {
            mSuperWebX5?.destroy()
            webView?.destroy()
        }
        //获取剪切板数据
        val loadStr = CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false)
                ?: ""
        // Non-empty clipboard text read through CopyClipbordHelper is written back with
        // LocalStringUtils.copyText.
        if (!TextUtils.isEmpty(loadStr)) {
            LocalStringUtils.copyText(context, loadStr)
        }

    }

    override fun onBackPress() {
        // back() returns false when there is no web history left, and then the activity finishes;
        // before the first load the press does nothing.
        if (mSuperWebX5 != null && !mSuperWebX5!!.back()) {
            if (activity != null) {
                activity!!.finish()
            }
        }
    }

    /**
     * 分享图片与webPage
     */
    private fun showShare(insideTitle: String, insideImg: String, outsideTitle: String, outsideContent: String, outImg: String) {
        // Opens ShareFragment; the chosen target decides which of the five config values are used
        // and where they go.
        mShareManager = JoinTeamContract.getInstance(mContext)
        ShareFragment.newInstance(childFragmentManager, 10).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
            override fun OnClick(type: DialogListSuccessConsumer) {
                // Index order is 0 insideTitle, 1 insideImg, 2 outsideTitle, 3 outsideContent, 4
                // outImg; the WeChat targets need indexes 2 to 4 and the in-app chat targets need
                // 0 and 1.
                val shareInfo = java.util.ArrayList<String>()
                shareInfo.add(insideTitle)
                shareInfo.add(insideImg)
                shareInfo.add(outsideTitle)
                shareInfo.add(outsideContent)
                shareInfo.add(outImg)
                if (shareInfo.isEmpty() || shareInfo.size != 5) return

                when (type) {
                    DialogListSuccessConsumer.WE_CHAT -> {
                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                            showToast("请安装微信")
                            return
                        }
                        if (TextUtils.isEmpty(shareInfo[2]) || TextUtils.isEmpty(shareInfo[3]) || TextUtils.isEmpty(shareInfo[4])) {
                            showToast("分享配置异常 请联系管理员")
                            return
                        }
                        // Shares mUrl plus "&share=2" as a web page; this call differs from WE_CIR
                        // only in its final argument, 0 here and 1 there.
                        mShareManager?.shareWebpage(shareInfo[2], "$mUrl&share=2", shareInfo[3], shareInfo[4], 0)
                    }
                //微信朋友圈分享
                    DialogListSuccessConsumer.WE_CIR -> {
                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                            showToast("请安装微信")
                            return
                        }
                        if (TextUtils.isEmpty(shareInfo[2]) || TextUtils.isEmpty(shareInfo[3]) || TextUtils.isEmpty(shareInfo[4])) {
                            showToast("分享配置异常 请联系管理员")
                            return
                        }
                        mShareManager?.shareWebpage(shareInfo[2], "$mUrl&share=2", shareInfo[3], shareInfo[4], 1)
                    }
                //内部好友
                    DialogListSuccessConsumer.INNER_FRIEND -> {
                        if (TextUtils.isEmpty(shareInfo[0]) || TextUtils.isEmpty(shareInfo[1])) {
                            showToast("分享配置异常 请联系管理员")
                            return
                        }
                        // Builds a chat card: a ToActivityEntity naming "PTH5", the title and the
                        // activity id is serialized to JSON, and that string is embedded as
                        // skipPlate inside the attachment JSON, so it is encoded twice.
                        val nimEntity = NimEntity()
                        var shareToActivityStr:String
                        with(Gson()){
                            val toActivityEntity = ToActivityEntity()
                            toActivityEntity.parent = "PTH5"
                            toActivityEntity.name = mTitle
                            toActivityEntity.android = mTargetActId.toString()
                            toActivityEntity.ios = mTargetActId.toString()
                            shareToActivityStr = toJson(toActivityEntity)
                        }
                        val shareH5Attachment = ShareH5Attachment()
                        shareH5Attachment.title = shareInfo[0]
                        shareH5Attachment.sharePic = shareInfo[1]
                        shareH5Attachment.skipPlate = shareToActivityStr
                        nimEntity.content = Gson().toJson(shareH5Attachment)
                        val collectInfo = CollectEntity()
                        collectInfo.content = nimEntity.content
                        // The CollectEntity repeats the same content with msgType 1 and the page
                        // title as its message tip.
                        collectInfo.msgType = 1
                        collectInfo.sendMessageTip = mTitle
                        nimEntity.collectEntity = collectInfo

                        // activity!! throws if the fragment is detached when the user picks a
                        // target.
                        RouterManager.Chat.routerToShareForFriend(activity!!, MagicNumConst.ShareTarget.shareType_15, false, nimEntity)
                    }
                //内部群
                    DialogListSuccessConsumer.INNER_GROUP -> {
                        if (TextUtils.isEmpty(shareInfo[0]) || TextUtils.isEmpty(shareInfo[1])) {
                            showToast("分享配置异常 请联系管理员")
                            return
                        }
                        // Builds the same payload as the friend branch and sends it through the
                        // group router.
                        val nimEntity = NimEntity()
                        var shareToActivityStr:String
                        with(Gson()){
                            val toActivityEntity = ToActivityEntity()
                            toActivityEntity.parent = "PTH5"
                            toActivityEntity.name = (mTitle)
                            toActivityEntity.android = "$mTargetActId"
                            toActivityEntity.ios = "$mTargetActId"
                            shareToActivityStr = toJson(toActivityEntity)
                        }
                        val shareH5Attachment = ShareH5Attachment()
                        shareH5Attachment.title = shareInfo[0]
                        shareH5Attachment.sharePic = shareInfo[1]
                        shareH5Attachment.skipPlate = shareToActivityStr
                        nimEntity.content = Gson().toJson(shareH5Attachment)
                        val collectInfo = CollectEntity()
                        collectInfo.msgType = 1
                        collectInfo.content = nimEntity.content
                        collectInfo.sendMessageTip = mTitle
                        nimEntity.collectEntity = collectInfo
                        RouterManager.Chat.routerToShareForGroup(activity!!, MagicNumConst.ShareTarget.shareType_15, false, nimEntity)
                    }

                    DialogListSuccessConsumer.COPY_LINK -> {
                        // Copies the same "&share=2" link that the WeChat branches share.
                        LocalStringUtils.copyText(activity!!, "$mUrl&share=2")
                        showToast("复制成功")
                    }
                    else -> {
                    }

                }
            }
        })
    }

    /**
     * Returns false for every permission request, whatever the URL, permissions or action.
     */
    private val mPermissionInterceptor = PermissionInterceptor { _: String, _: Array<String>, action: String ->
        false
    }

    /**
     * 监听下载 未作处理
     */
    private val mCallback = object : DownloadTask.WebPageCallback {
        // Both download callbacks are empty, so progress and errors reported by the web layer are
        // ignored.
        override fun progress(loadUrl: String, url: String, progress: Long, total: Long, isChanged: Boolean) {

        }

        override fun error(message: String) {

        }
    }

    /**
     * Handles fullscreen custom views by moving them into fly_container above the web content and
     * removing them when the page asks to exit.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        // Kept so onHideCustomView can tell the web view that the custom view has been hidden.
        var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null

        private var mCustomView: View? = null

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        //全屏显示时调用
        override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            // Only one custom view is shown at a time; a second request is hidden again at once
            // through its own callback.
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            mCustomView = view
            mCustomView?.visibility = View.VISIBLE
            mCustomViewCallback = callback
            (getView()!!.findViewById<View>(R.id.fly_container) as FrameLayout).addView(mCustomView)
            getView()!!.findViewById<View>(R.id.fly_container).visibility = View.VISIBLE
            // bringToFront puts the fullscreen container above the web view in the layout.
            getView()!!.findViewById<View>(R.id.fly_container).bringToFront()
        }

        /**
         * X5-webView使用
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            // Returns when nothing is shown, so a repeated hide call does nothing.
            if (mCustomView == null) return
            mCustomView!!.visibility = View.GONE
            (getView()!!.findViewById<View>(R.id.fly_container) as FrameLayout).removeView(mCustomView)
            mCustomView = null
            getView()!!.findViewById<View>(R.id.fly_container).visibility = View.GONE
            // The view is already removed and the state cleared before this call, so an exception
            // from the callback is swallowed without changing the outcome.
            try {
                mCustomViewCallback?.onCustomViewHidden()
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Referer header for the intercepted payment page; after each interception it is set to that
     * page's URL, so the next one sends the previous page as its Referer.
     */
    var referer = "http://shop.example"

    private val mWebViewClient = object : WebViewClient() {

        // Checks run in order: two app schemes, then the WeChat and alipays schemes, then the
        // payment page; anything else goes to the default handling.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // The app is opened only when it is installed, and then the hosting activity finishes;
            // otherwise the URL falls through to the later checks.
            if (url.startsWith("pinduoduo")) {
                if (ToActivityUtils.isInstallPdd(mContext)) {
                    ToActivityUtils.goToPdd(mContext, url, mUrl ?: "")
                    activity?.finish()
                    return true
                }
            }
            if (url.startsWith("imeituan://")) {
                if (ToActivityUtils.isInstallMeiTuan(mContext)) {
                    ToActivityUtils.goToMeiTuan(mContext, url, mUrl ?: "")
                    activity?.finish()
                    return true
                }
            }
            // startActivity throws when no app handles the scheme; returning false then leaves the
            // URL to the WebView instead of crashing.
            try {
                if (url.startsWith("weixin://")) {
                    // The WeChat SDK checks that the app is installed; if it is missing the URL is
                    // consumed with a toast and not loaded.
                    val msgApi = WXAPIFactory.createWXAPI(mContext, null)
                    if (!msgApi.isWXAppInstalled) {
                        showToast("请安装微信")
                        return true
                    }
                    val intent1 = Intent()
                    intent1.action = "android.intent.action.VIEW"
                    intent1.data = Uri.parse(url)
                    startActivity(intent1)
                    return true
                } else if (url.startsWith("alipays://")) {//支付宝协议(自动跳转支付)
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true

                }
            } catch (e: Exception) {//防止crash (如果手机上没有安装处理某个URL的app, 会崩溃)
                return false
            }
            // Matching URLs are reloaded by hand with the stored Referer header, and true stops
            // the WebView from loading them a second time without it.
            if (url.contains("https://wx.tenpay.com")) {
                val extraHeaders: HashMap<String, String> = HashMap()
                extraHeaders["Referer"] = referer
                webView.loadUrl(url, extraHeaders)
                referer = url
                return true
            }
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Listener for the poster share dialog; it keeps the captured bitmap and reads context and
     * mShareManager once, when it is constructed.
     */
    private class SavePhotosListener
    internal constructor(private val mBitmap: Bitmap, private val mActivity: PTH5ActFragment, private val mShareType: Int) : InviteGroupDetailFragment.OnSuccessClickListener {

        private val context = mActivity.context
        // If no earlier share set mShareManager, this stays null and the WeChat branches send
        // nothing.
        private val manager: JoinTeamContract? = mActivity.mShareManager

        // Only the two WeChat targets share the bitmap, 0 for chat and 1 for moments; the in-app
        // friend and group targets do nothing.
        override fun OnClick(type: DialogListSuccessConsumer) {
            when (type) {
                DialogListSuccessConsumer.WE_CHAT -> {
                    if (!ThirdAppUtils.isWeixinAvilible(context!!)) {
                        mActivity.showToast("请安装微信")
                        return
                    }
                    manager?.shareImage(mBitmap, 0)
                }
                DialogListSuccessConsumer.WE_CIR -> {
                    if (!ThirdAppUtils.isWeixinAvilible(context!!)) {
                        mActivity.showToast("请安装微信")
                        return
                    }
                    manager?.shareImage(mBitmap, 1)
                }
                DialogListSuccessConsumer.INNER_FRIEND -> {
                }
                DialogListSuccessConsumer.INNER_GROUP -> {
                }
                else -> {
                }
            }
        }

    }

    /**
     * Uses share type 6 by default.
     */
    fun sharePoster(targetView: View) {
        sharePoster(targetView, 6)
    }

    fun sharePoster(targetView: View, shareType: Int) {
        // Savephotos runs whenever PermissionHelper invokes the Consumer, which ignores the
        // Boolean it receives; mContext is cast to Activity.
        PermissionHelper.showFilePermission(mContext as Activity, Consumer<Boolean> { savePhotos(targetView, shareType) })
    }

    private fun savePhotos(targetView: View, shareType: Int) {
        // Loading is shown and hidden on the UI thread around the capture, and the result opens
        // InviteGroupDetailFragment with the bitmap and a SavePhotosListener.
        activity?.runOnUiThread {
            showLoading()
        }
        val bitmap = getBitmapByView(targetView)
        if (bitmap != null) {
            activity?.runOnUiThread {
                hideLoading()
            }
            val fragment = InviteGroupDetailFragment.newInstance(childFragmentManager, shareType, "", "")
            fragment.setOnSuccessClickListener(SavePhotosListener(bitmap, this, shareType)).setBitmap(bitmap)
        }
    }

    /**
     * True only for activity id 56.
     */
    override fun needShare(): Boolean {
        return mTargetActId == 56
    }

    /**
     * Makes cashCoupView visible and asks it to load counts for the given platform name, passed in
     * CashCouponNumParams.pltType.
     */
    private fun showCouponInfo(pltTypes: String) {
        (getView()!!.findViewById<View>(R.id.cashCoupView) as CashCouponNumView).visibility = View.VISIBLE
        val couponNumView = getView()!!.findViewById<View>(R.id.cashCoupView) as CashCouponNumView?
        if (couponNumView != null) {
            val params = CashCouponNumParams()
            params.pltType = pltTypes
            couponNumView.getData(params)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the web wrapper can complete requests it started; mSuperWebX5 is
        // dereferenced with !!, so a page must have been loaded first.
        mSuperWebX5!!.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Releases the share manager before the base class tears down the view.
        mShareManager?.release()
        super.onDestroyView()
    }

    override fun registerEvent() {
        // Events are observed on the main thread and the subscription is disposed at ON_DESTROY;
        // codes other than the two handled are ignored.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                    when (rxBusEvent.code) {
                        // A user-info refresh reruns refresh, which shows the login overlay or
                        // reloads the link.
                        EventConfig.REFRESH_USER_INFO -> refresh()
                        // A coupon-count refresh resets cashCoupView to its normal state if the
                        // layout has one.
                        EventConfig.TEAM_CASH_COUPON_NUM_FRESH -> {
                            val view = getView()!!.findViewById<View>(R.id.cashCoupView) as CashCouponNumView?
                            view?.setNormalState()
                        }
                    }
                })
    }

}
