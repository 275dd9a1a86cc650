/*
 * Hosts a web page for one promotion type picked by dataType, and offers sharing of that page. On
 * start, init reads the arguments and requests the share configuration. It then calls
 * loadUrlBefore, which loads an http URL directly; otherwise, if the user is logged in, it asks
 * the presenter for the type's URL, and if not, it shows the login container. Each presenter
 * callback stores the URL in mUrl and calls loadUrl, which rebuilds the web view inside
 * lly_container. onShareConfig must have delivered a configuration before showShare can build any
 * share message.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.app.mall.R
import com.app.mall.contract.JuTuiKeContract
import com.app.mall.entity.JtkDataEntity
import com.app.mall.entity.JtkShareConfigEntity
import com.app.mall.presenter.JuTuiKePresenterImpl
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.CashCouponNumView
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.MagicNumConst
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.WxHelper
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.session.extension.ShareH5Attachment
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.fee.WeChatShare
import app.fee.PriceUtils
import richtext.common.log.ShareTarget as DialogListSuccessConsumer
import app.superweb.core.web.SuperWeb
import app.superweb.core.web.support.WebDefaultSettingsManager
import app.superweb.core.web.support.IWebSettings
import app.superweb.core.web.support.PermissionMode

/**
 * Presenter requests run asynchronously and their results come back through the JuTuiKeView
 * callbacks below, so mUrl and jtkShareConfigEntity can change after the first load.
 */
class JuTeuikeWebViewFragment : BaseFragment<JuTuiKeContract.JuTuiKePresenter>(), JuTuiKeContract.JuTuiKeView {

    /**
     * Starts as the "id" argument. A value beginning with "http" is loaded as given; any other
     * value is replaced by the URL a presenter callback delivers, and null callback data makes it
     * an empty string.
     */
    var mUrl = ""
    var mTitle = ""
    var llyLoginContainer: View? = null
    private var mShareManager: WeChatShare? = null
    /**
     * Read by loadUrlBefore to pick a request, by getShareConfigBydataType to pick share fields,
     * and by dataTypeToConfigString. Values 5, 6, 7 and 10 share one request and one set of share
     * fields but map to different config strings.
     */
    var dataType = 0
    /**
     * Stays null until onShareConfig stores a value. While it is null, onShare shows a toast
     * instead of the dialog and getShareConfigBydataType returns an empty list.
     */
    private var jtkShareConfigEntity: JtkShareConfigEntity? = null
    /**
     * Replaced with a new WebView on each loadUrl after the old one is destroyed, and destroyed
     * and set to null in onDestroyView.
     */
    var webView: WebView? = null

    override fun isWeb(): Boolean {
        return true
    }

    override fun needShare(): Boolean {
        return true
    }

    /**
     * Without share configuration there is nothing to build a message from, so the dialog is not
     * opened at all.
     */
    override fun onShare(v: View?) {
        jtkShareConfigEntity ?: run {
            showToast("参数异常")
            return
        }
        showShare()
    }

    //获取分享参数
    private fun getShareConfigBydataType(type: Int): MutableList<String?> {
        // The result is either empty or exactly five entries in a fixed order: inside title,
        // inside image, outer title, outer content, outer image. showShare reads these by index. A
        // dataType with no branch, such as 0 or 11, leaves the list empty and sharing then does
        // nothing.
        val result = mutableListOf<String?>()
        jtkShareConfigEntity ?: run {
            return result
        }

        //内部分享标题，图片，外链分享标题，内容，图片
        when (type) {
            1 -> {
                //电影
                result.add(jtkShareConfigEntity?.insideCINEMATitle)
                result.add(jtkShareConfigEntity?.insideCINEMAImg)
                result.add(jtkShareConfigEntity?.outerCINEMATitle)
                result.add(jtkShareConfigEntity?.outerCINEMAContent)
                result.add(jtkShareConfigEntity?.outerCINEMAImg ?: null)
            }
            2 -> {
                //肯德基
                result.add(jtkShareConfigEntity?.insideKFCTitle)
                result.add(jtkShareConfigEntity?.insideKFCImg)
                result.add(jtkShareConfigEntity?.outerKFCTitle)
                result.add(jtkShareConfigEntity?.outerKFCContent)
                result.add(jtkShareConfigEntity?.outerKFCImg ?: null)
            }
            3 -> {
                //麦当劳
                result.add(jtkShareConfigEntity?.insideMcdonaldTitle)
                result.add(jtkShareConfigEntity?.insideMcdonaldImg)
                result.add(jtkShareConfigEntity?.outerMcdonaldTitle)
                result.add(jtkShareConfigEntity?.outerMcdonaldContent)
                result.add(jtkShareConfigEntity?.outerMcdonaldImg ?: null)
            }
            4 -> {
                //话费充值
                result.add(jtkShareConfigEntity?.insideHFCZTitle)
                result.add(jtkShareConfigEntity?.insideHFCZImg)
                result.add(jtkShareConfigEntity?.outerHFCZTitle)
                result.add(jtkShareConfigEntity?.outerHFCZContent)
                result.add(jtkShareConfigEntity?.outerHFCZImg ?: null)
            }
            // These four types share one set of fields, matching the single getDiDiActs request in
            // loadUrlBefore.
            5, 6, 7, 10 -> {
                //滴滴
                result.add(jtkShareConfigEntity?.insideDiDiTitle)
                result.add(jtkShareConfigEntity?.insideDiDiImg)
                result.add(jtkShareConfigEntity?.outerDiDiTitle)
                result.add(jtkShareConfigEntity?.outerDiDiContent)
                result.add(jtkShareConfigEntity?.outerDiDiImg ?: null)
            }
            8 -> {
                //高德打车
                result.add(jtkShareConfigEntity?.insideAutoNaviTitle)
                result.add(jtkShareConfigEntity?.insideAutoNaviImg)
                result.add(jtkShareConfigEntity?.outerAutoNaviTitle)
                result.add(jtkShareConfigEntity?.outerAutoNaviContent)
                result.add(jtkShareConfigEntity?.outerAutoNaviImg ?: null)
            }
            9 -> {
                //电费
                result.add(jtkShareConfigEntity?.insideELCFEETitle)
                result.add(jtkShareConfigEntity?.insideELCFEEImg)
                result.add(jtkShareConfigEntity?.outerELCFEETitle)
                result.add(jtkShareConfigEntity?.outerELCFEEContent)
                result.add(jtkShareConfigEntity?.outerELCFEEImg ?: null)
            }
        }
        return result
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_com_webview
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        init()
    }

    /**
     * Runs loadUrlBefore again, so a non-http type sends a fresh presenter request and a direct
     * URL is rebuilt in a new web view.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadUrlBefore()
    }

    /**
     * The subscription is delivered on the main thread and disposed at ON_DESTROY.
     * REFRESH_USER_INFO reruns loadUrlBefore, so after a login the login container is hidden and
     * the type's request is sent.
     */
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    when (rxBusEvent.code) {
                        EventConfig.REFRESH_USER_INFO -> {
                            loadUrlBefore()
                        }
                        EventConfig.TEAM_CASH_COUPON_NUM_FRESH -> {
                            // Resets the coupon view; view!! requires the fragment's view to exist
                            // when this event arrives.
                            view!!.findViewById<CashCouponNumView>(R.id.cashCoupView)?.setNormalState()
                        }
                    }
                }
            })
    }

    /**
     * Null until the first loadUrl. While it is null, onWebRefresh does nothing, and onBackPress
     * neither navigates nor finishes, because null == false is false.
     */
    private var mSuperWebX5: SuperWeb? = null

    private fun init() {
        llyLoginContainer = mView.findViewById<View>(R.id.llyLoginContainer)
        mView.findViewById<View>(R.id.tv_login).setOnClickListener {
            LoginInfo.getInstance().toLogin()
        }
        // Keys "id", "id1" and "id2" hold URL, title and dataType, matching the companion factory
        // methods. A missing value becomes an empty string or 0.
        mUrl = arguments?.getString("id") ?: ""
        mTitle = arguments?.getString("id1") ?: ""
        dataType = arguments?.getInt("id2", 0) ?: 0
        // "type" defaults to true, so only an explicit false, as newInstanceForMainTab puts, hides
        // the title bar.
        if (arguments?.getBoolean("type", true) == false) {
            hideTitleBar()
        }
        // Any positive value hides the back button; newInstanceForMainIndex puts 1.
        if ((arguments?.getInt("FRAGMENT_EXTRA_TYPE", 0) ?: 0) > 0) {
            hideBack()
        }

        setTitleText(mTitle)

        // Requested before the page loads; the answer arrives later in onShareConfig, and sharing
        // before that shows a toast.
        mPresenter?.getShareParms()
        loadUrlBefore()
    }

    private fun loadUrlBefore() {
        // A null container means init has not run yet, so an early refresh or event returns
        // without loading anything.
        llyLoginContainer ?: return
        if (mUrl.startsWith("http")) {
            loadUrl()
        } else {
            val loginInfo = LoginInfo.getInstance()
            if (loginInfo.isLogin()) {
                llyLoginContainer?.visibility = View.GONE
                // Each branch sends one request whose callback sets mUrl and calls loadUrl. A
                // dataType with no branch sends nothing and the container stays empty.
                when (dataType) {
                    1 -> {
                        mPresenter?.getCinemaAct()
                    }
                    2 -> {
                        mPresenter?.getKFCAct()
                    }
                    3 -> {
                        mPresenter?.getMcdanaldAct()
                    }
                    4 -> {
                        mPresenter?.getRechargeMobile()
                    }
                    5, 6, 7, 10 -> {
                        mPresenter?.getDiDiActs(dataType)
                    }
                    8 -> {
                        mPresenter?.getGDAct()
                    }
                    9 -> {
                        mPresenter?.getelcFee()
                    }
                }
            } else {
                llyLoginContainer?.visibility = View.VISIBLE
            }
        }
    }

    private fun loadUrl() {
        // Returns if the layout has no lly_container.
        view!!.findViewById<LinearLayout>(R.id.lly_container) ?: return

        // The container is only rebuilt while it is attached to a parent.
        if (view!!.findViewById<LinearLayout>(R.id.lly_container).parent != null) {
            view!!.findViewById<LinearLayout>(R.id.lly_container).removeAllViews()
            // The previous WebView is destroyed before a new one is made, so repeated loads do not
            // stack pages. The new view is configured by getWebSetting, and a SuperWeb is then
            // built into the container with match-parent size, a default progress indicator,
            // ask-mode permissions and interception of unknown URLs, and pointed at mUrl.
            webView?.destroy()
            webView = WebView(mActivity)

            // 在 lly_container 中创建网页并加载 mUrl
            mSuperWebX5 = SuperWeb.with(this)
                .setWebParent(view!!.findViewById<LinearLayout>(R.id.lly_container), LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebSettings(getWebSetting())
                .setDownloadIcon(com.frame.common.R.mipmap.download)
                .setPermissionMode(PermissionMode.AskMode.ASK)
                .interceptUnknownUrl()
                .build()
                .create()
                .ready()
                .go(mUrl)

            // The SuperWeb controller reloads right after go(mUrl).
            mSuperWebX5?.getWebController()?.reload()
        }
    }

    /**
     * Applies JavaScript, zoom, wide viewport, single-column layout and overview mode to the
     * current webView field, binds it to the shared default settings manager, and returns that
     * manager for the SuperWeb builder.
     */
    fun getWebSetting(): IWebSettings<*> {
        val settings = WebDefaultSettingsManager.getInstance()
        // If webView is null, each settings call is skipped through the safe calls, and
        // bindWebView then receives null.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView?.settings?.loadWithOverviewMode = true
        settings.bindWebView(webView)
        return settings
    }

    /**
     * Child views are removed from the container before the WebView is destroyed, and the share
     * manager obtained in showShare is released.
     */
    override fun onDestroyView() {
        view?.findViewById<LinearLayout>(R.id.lly_container)?.removeAllViews()
        webView?.destroy()
        webView = null
        mShareManager?.release()
        super.onDestroyView()
    }

    override fun onBackPress() {
        // handleBack returns false when the page has no history to go back to; only then is the
        // host activity finished.
        if (mSuperWebX5?.handleBack() == false) {
            activity?.finish()
        }
    }

    override fun onWebRefresh() {
        super.onWebRefresh()
        mSuperWebX5?.getWebController()?.reload()
    }

    override fun createPresenter(): JuTuiKeContract.JuTuiKePresenter {
        return JuTuiKePresenterImpl()
    }

    /**
     * When the fragment pauses, the text returned by CopyClipbordHelper, if any, is written to the
     * clipboard through LocalStringUtils.copyText; an empty or null result does nothing.
     */
    override fun onPause() {
        super.onPause()
        val text = CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false) ?: ""
        if (!TextUtils.isEmpty(text))
            LocalStringUtils.copyText(context, text)
    }

    /**
     * Pattern used by most callbacks: null becomes an empty URL, the coupon view is shown for the
     * matching PriceUtils platform name, and the page is rebuilt.
     */
    override fun onCinemaAct(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(PriceUtils.Platform.CINEMA.name)
        loadUrl()
    }

    override fun onKFCAct(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(PriceUtils.Platform.KFC.name)
        loadUrl()
    }

    override fun onMcdanaldAct(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(PriceUtils.Platform.MCDONALD.name)
        loadUrl()
    }

    /**
     * Uses short_click_url and, unlike the other page callbacks, does not show the coupon view.
     */
    override fun onGdActDet(data: JtkDataEntity?) {
        mUrl = data?.short_click_url ?: ""
        loadUrl()
    }

    /**
     * No page is loaded here. The mini program is opened with dataType and the returned path, and
     * the host activity is finished after 1000 ms.
     */
    override fun onDiDiActResult(data: JtkDataEntity?) {
        WxHelper.getInstance().openWxMIniProgram(mContext, dataType, data?.wx_miniprogram_path, "YOUR_WX_MINI_APP_ID")
        Handler().postDelayed(object : Runnable{
            override fun run() {
                finishActivity()
            }
        }, 1000)
    }

    /**
     * Null data leaves sharing unavailable, because onShare checks this field.
     */
    override fun onShareConfig(data: JtkShareConfigEntity?) {
        jtkShareConfigEntity = data
    }

    /**
     * Shows the coupon view before setting mUrl; the page is loaded from h5_url.
     */
    override fun onElcActDet(data: JtkDataEntity?) {
        showCouponInfo(PriceUtils.Platform.ELCFEE.name)
        mUrl = data?.h5_url ?: ""
        loadUrl()
    }

    /**
     * Loads the recharge URL with the HFCZ coupon platform.
     */
    override fun onRechargeMobile(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(PriceUtils.Platform.HFCZ.name)
        loadUrl()
    }

    /**
     * 请求红包信息
     */
    private fun showCouponInfo(type: String) {
        // Makes the coupon view visible and asks it to load data for the given platform name, for
        // example PriceUtils.Platform.CINEMA.name. view!! requires the fragment's view.
        val cashCoupView = view!!.findViewById<CashCouponNumView>(R.id.cashCoupView)
        cashCoupView.visibility = View.VISIBLE
        view!!.findViewById<CashCouponNumView>(R.id.cashCoupView)?.apply {
            val params = CashCouponNumParams()
            params.pltType = type
            this.getData(params)
        }
    }

    //分享显示
    private fun showShare() {
        // The share manager is fetched on each share and released in onDestroyView. ShareFragment
        // is opened with the argument 10 and reports the chosen target through OnClick.
        mShareManager = WeChatShare.getInstance(mContext)
        ShareFragment.newInstance(childFragmentManager, 10)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: DialogListSuccessConsumer) {
                    // The list is rebuilt on each click, so the latest configuration and dataType
                    // are used.
                    val listStr = getShareConfigBydataType(dataType)
                    if (listStr.isNotEmpty()) {
                        // Only a five-entry list leads to any action; the empty list from an
                        // unknown type falls through silently.
                        when (listStr.size) {
                            5 -> {
                                when (type) {
                                    DialogListSuccessConsumer.WE_CHAT -> {
                                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                            showToast("请安装微信")
                                            return
                                        }

                                        // External sharing needs the outer title, content and
                                        // image (indexes 2, 3, 4) to be non-empty. It shares mUrl,
                                        // and the last argument 0 here versus 1 for WE_CIR selects
                                        // the target.
                                        if (!TextUtils.isEmpty(listStr[2]) && !TextUtils.isEmpty(listStr[3]) && !TextUtils.isEmpty(listStr[4])) {
                                            mShareManager?.shareWebpage(listStr[2], mUrl, listStr[3], listStr[4], 0)
                                        } else {
                                            showToast("分享配置异常 请联系管理员")
                                        }
                                    }
                                    DialogListSuccessConsumer.WE_CIR -> {
                                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                            showToast("请安装微信")
                                            return
                                        }
                                        if (!TextUtils.isEmpty(listStr[2]) && !TextUtils.isEmpty(listStr[3]) && !TextUtils.isEmpty(listStr[4])) {
                                            mShareManager?.shareWebpage(listStr[2], mUrl, listStr[3], listStr[4], 1)
                                        } else {
                                            showToast("分享配置异常 请联系管理员")
                                        }
                                    }
                                    DialogListSuccessConsumer.INNER_FRIEND -> {
                                        // In-app sharing needs the inside title and image (indexes
                                        // 0 and 1). It builds a ToActivityEntity JSON with parent
                                        // "JTK", the page title and the dataType config string for
                                        // both platforms. That JSON becomes the attachment's
                                        // skipPlate, and the serialized attachment is the content
                                        // of both the NimEntity and its CollectEntity with msgType
                                        // 1.
                                        if (!TextUtils.isEmpty(listStr[0]) && !TextUtils.isEmpty(listStr[1])) {
                                            val entity = NimEntity()
                                            val content = Gson().toJson(ToActivityEntity().apply {
                                                this.parent = "JTK"
                                                this.name = mTitle
                                                this.android = dataTypeToConfigString(dataType)
                                                this.ios = dataTypeToConfigString(dataType)
                                            })

                                            val messageData = ShareH5Attachment().apply {
                                                title = listStr[0]
                                                sharePic = listStr[1]
                                                skipPlate = content
                                            }

                                            entity.content = Gson().toJson(messageData)
                                            val collectEntity = CollectEntity()
                                            collectEntity.content = entity.content
                                            collectEntity.msgType = 1
                                            collectEntity.sendMessageTip = mTitle
                                            entity.setCollectEntity(collectEntity)
                                            RouterManager.Chat.routerToShareForFriend(activity!!, MagicNumConst.ShareTarget.shareType_15, false, entity)
                                        } else {
                                            showToast("分享配置异常 请联系管理员")
                                        }
                                    }
                                    DialogListSuccessConsumer.INNER_GROUP -> {
                                        // Same message as INNER_FRIEND, but routed to group
                                        // selection instead of a friend.
                                        if (!TextUtils.isEmpty(listStr[0]) && !TextUtils.isEmpty(listStr[1])) {
                                            val entity = NimEntity()
                                            val content = Gson().toJson(ToActivityEntity().apply {
                                                this.parent = "JTK"
                                                this.name = mTitle
                                                this.android = dataTypeToConfigString(dataType)
                                                this.ios = dataTypeToConfigString(dataType)

                                            })

                                            val messageData = ShareH5Attachment().apply {
                                                title = listStr[0]
                                                sharePic = listStr[1]
                                                skipPlate = content
                                            }

                                            entity.content = Gson().toJson(messageData)
                                            val collectEntity = CollectEntity()
                                            collectEntity.msgType = 1
                                            collectEntity.content = entity.content
                                            collectEntity.sendMessageTip = mTitle
                                            entity.setCollectEntity(collectEntity)
                                            RouterManager.Chat.routerToShareForGroup(activity!!, MagicNumConst.ShareTarget.shareType_15, false, entity)
                                        } else {
                                            showToast("分享配置异常 请联系管理员")
                                        }
                                    }
                                    DialogListSuccessConsumer.COPY_LINK -> {
                                        // Copies the outer title, a newline and mUrl without an
                                        // emptiness check. A null title is appended by
                                        // StringBuffer as the text "null".
                                        val sb = StringBuffer()
                                        sb.append(listStr[2])
                                        sb.append("\n")
                                        sb.append(mUrl)
                                        LocalStringUtils.copyText(activity!!, sb.toString())
                                        showToast("复制成功")
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            })
    }

    private fun dataTypeToConfigString(dataType: Int): String {
        // Turns dataType into the string put into the in-app share message, e.g. 6 gives "2" and 9
        // gives "ELCFEE". An unlisted type gives "".
        var dataTypeToConfigString = ""
        when (dataType) {
            1 -> {
                dataTypeToConfigString = "CINEMA"
            }
            2 -> {
                dataTypeToConfigString = "KFC"
            }
            3 -> {
                dataTypeToConfigString = "MCDONALD"
            }
            4 -> {
                dataTypeToConfigString = "HFCZ"
            }
            5 -> {
                //滴滴
                dataTypeToConfigString = "1"
            }
            6 -> {
                //滴滴
                dataTypeToConfigString = "2"
            }
            7 -> {
                //滴滴
                dataTypeToConfigString = "3"
            }
            10 -> {
                //滴滴
                dataTypeToConfigString = "4"
            }
            8 -> {
                //高德打车
                dataTypeToConfigString = "GDDC"
            }
            9 -> {
                //电费
                dataTypeToConfigString = "ELCFEE"
            }
        }
        return dataTypeToConfigString
    }

    /**
     * Each factory stores URL, title and dataType under "id", "id1" and "id2", which init reads
     * back.
     */
    companion object {
        // 新建一个该Fragment对象的简便方法
        fun newInstance(url: String?, title: String?, dataType: Int): JuTeuikeWebViewFragment {
            // Null url or title is allowed here; init turns a missing string into "".
            val fragment = JuTeuikeWebViewFragment()
            val args = Bundle()
            args.putInt("id2", dataType)
            args.putString("id", url)
            args.putString("id1", title)
            fragment.arguments = args
            return fragment
        }

        /**
         * 创建实例，不显示返回键
         */
        fun newInstanceForMainIndex(
            id: String,
            title: String,
            dataType: Int
        ): JuTeuikeWebViewFragment {
            // Also puts FRAGMENT_EXTRA_TYPE as 1, which makes init hide the back button.
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("id1", title)
            bundle.putInt("id2", dataType)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 创建实例，不显示标题栏
         * id
         * title
         * dataType
         */
        fun newInstanceForMainTab(
            id: String,
            title: String,
            dataType: Int
        ): JuTeuikeWebViewFragment {
            // Also puts "type" as false, which makes init hide the title bar.
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("id1", title)
            bundle.putInt("id2", dataType)
            bundle.putBoolean("type", false)
            fragment.arguments = bundle
            return fragment
        }
    }
}
