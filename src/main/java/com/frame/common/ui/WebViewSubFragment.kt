/*
 * Hosts one web page in an X5 WebView built through SuperWeb, taking its URL, title, platform and
 * mode flags from the argument Bundle that the companion factories fill. On startup init does one
 * of four things: it hands the page to another activity, shows a login prompt, asks the presenter
 * for a link first (the result comes back in onHwPtDataSuccess), or loads the URL at once. loadUrl
 * tears down and rebuilds the web view on every call and attaches a JS bridge named "android".
 * Around the page it can draw a share poster with QR images, share to chat friends or groups,
 * WeChat or the clipboard, and turn the page into a floating window whose address is kept in
 * SPUtils under FLOAT_URL_KEY. RxBus events refresh the page or push share and pay results back
 * into it as javascript: URLs.
 */
package com.frame.common.ui

import com.app.mine.LoginClickListener
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.FloatingActionButton
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ali.auth.third.core.context.KernelContext
import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.SharePageEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.zxing.encode.CodeCreator
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.floatwindow.FloatWindow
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

import java.util.ArrayList
import java.util.HashMap

import app.shareweb.bridge.jsbridge.JsShareBridge
import app.goods.ad.GoodsAdHelper
import app.fee.WeChatShare
import app.fee.PriceUtils as MoneyCaltHelper
import richtext.common.log.ShareTarget as DialogListSuccessConsumer
import app.ui.widget.util.DensityUtil
import app.superweb.core.web.SuperWeb
import app.superweb.core.web.permission.PermissionInterceptor
import app.superweb.core.web.support.BaichuanWebviewContract2
import app.superweb.core.web.support.IWebSettings
import app.superweb.core.web.support.PermissionMode
import app.superweb.core.web.support.WebDefaultSettingsManager

/**
 * The presenter answers through the WebViewContract.View callbacks, mainly onHwPtDataSuccess for
 * the fetched link and getShortLink for the shortened QR content.
 */
class WebViewSubFragment : BaseFragment<WebViewPresenter>(),WebViewContract.View {

    override fun getFragmentLayoutId(): Int {
        return R.layout.com_fragment_main_webview
    }

    /**
     * Falls back to the app name in init when the TITLE_KEY argument is empty; share titles read
     * it later.
     */
    var mTitle: String? = null
    /**
     * The address being shown, first taken from URL_KEY. It is replaced by the link from
     * onHwPtDataSuccess and rewritten by refresh, so it can differ from the original argument.
     */
    var mUrl: String? = null
    /**
     * Set to true only inside openWindow.
     */
    var isOpenWindow = false
    /**
     * Read from FROM_FC_KEY in init. It chooses the float button label, makes every received title
     * save the current URL, and is cleared when the user cancels the floating window.
     */
    private var isFromFc = false
    /**
     * Set by the close button only when isFromFc is true and a stored float URL exists; openFc(1)
     * then turns the page into a floating window instead of just finishing.
     */
    private var toFc = false

    /**
     * init must run before onClickListener. Both look views up with requireView, and init may
     * finish the activity and return early, while the listeners are still wired afterwards.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Only the value 1 hides the close button here; init hides the back button for any
        // positive value.
        if (arguments != null && arguments?.getInt("FRAGMENT_EXTRA_TYPE") == 1){
            requireView().findViewById<LinearLayout>(R.id.llClose).visibility = View.GONE
        }
        init()
        onClickListener()
    }

    /*************************************分享相关*******************************************************/
    var openAppPath = ""
    /**
     * Created in checkDealwithShare only, so it stays null when the URL is empty and WeChat shares
     * are then skipped silently.
     */
    var mShareManager: WeChatShare? = null
    /**
     * Image path of the mini-program code that is loaded into imgQRCodeMin.
     */
    var wxMinProFilePath = ""
    /**
     * Either an image address ending in "jpg", which is shown as is, or content that is first
     * shortened by the presenter and then drawn as a QR code.
     */
    var qrcodeContentOriginal = ""

    /**
     * Called from init only after mUrl is known to be non-empty. The coupon count and the share
     * manager are always set up, but the poster and both QR images are filled only when
     * SHARE_PIC_URL holds text.
     */
    private fun checkDealwithShare(){
        getCashNum()
        mShareManager = WeChatShare.getInstance(mContext)
        val sharePicUrl: String? = arguments?.getString(SHARE_PIC_URL)
        if (!TextUtils.isEmpty(sharePicUrl)) {// 分享图片为空时不处理
            openAppPath = arguments?.getString(OPEN_PATH)?:""
            wxMinProFilePath=arguments?.getString(WX_MIN_PRO_FILE_PATH)?:""
            qrcodeContentOriginal=arguments?.getString(QRCODE_CONTENT)?:""

            // The poster is scaled to fit its width; 100dp converted to pixels is passed as the
            // size hint.
            GlideImageUtil.loadFitWidthImage(
                mContext,
                sharePicUrl,
                DensityUtil.dpToPx(100f),
                requireView().findViewById<ImageView>(R.id.iv_poster)
            )
            //小程序码图片
          GlideImageUtil.loadFitCenterImage(
              mContext,
              wxMinProFilePath,
              requireView().findViewById<ImageView>(R.id.imgQRCodeMin))
          // A "jpg" suffix means the content is already an image, so the view is sized as a square
          // and the image is loaded directly. Anything else goes to the presenter for shortening.
          if(qrcodeContentOriginal.endsWith("jpg")){
              // Screen width minus 80, divided by 4: with a 1080 px screen that is (1080 - 80) / 4
              // = 250 px. getShortLink uses the same formula, so both QR forms end up the same
              // size.
              val width = (ScreenUtil(mContext).getScreenSize("width").minus(80)).div(4)
              val params = requireView().findViewById<ImageView>(R.id.imgQRCode).layoutParams
              params.width = width
              params.height = width
              requireView().findViewById<ImageView>(R.id.imgQRCode).layoutParams  = params
              //小程序落地页
              GlideImageUtil.loadFitCenterImage(
                  mContext,
                  qrcodeContentOriginal,
                  requireView().findViewById<ImageView>(R.id.imgQRCode))
          }else{
              // The call returns at once; the short link arrives later in getShortLink, which
              // encodes it into the same image view.
              mPresenter?.shareUrlToShort(qrcodeContentOriginal)
          }
        }
    }

    /**
     * 当前平台支持现金券时显示现金券数量
     */
    private fun getCashNum() {
        LogUtils.e("WebViewSubFragment", "$platStr--")
        // platStr is a companion field set in init just before this runs. The coupon view is made
        // visible and asked for data only when that platform is in
        // MoneyCaltHelper.getSupportedPlatforms(); otherwise the view keeps its layout visibility.
        if (!platStr.isNullOrEmpty() && MoneyCaltHelper.getSupportedPlatforms().contains(platStr!!)) {
            requireView().findViewById<CashCouponNumView>(R.id.cashCoupView).visibility = View.VISIBLE
            val params = CashCouponNumParams()
            params.pltType = platStr
            requireView().findViewById<CashCouponNumView>(R.id.cashCoupView)?.getData(params)
        }
    }
    /*************************************floating start*******************************************************/
    /**
     * 校验返回按钮还是浮窗按钮
     */
    @SuppressLint("RestrictedApi")
    private fun dealWithFloatingBotton(){
        val isJshucomOrLocal = mUrl?.contains("http")!! || mUrl?.startsWith("https")!!
        if(isJshucomOrLocal){
            requireView().findViewById<TextView>(R.id.mTvContent)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mLlWeb)?.visibility = View.VISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.mTvContent)?.setText(mUrl)
            requireView().findViewById<TextView>(R.id.mTvContent)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mLlWeb)?.visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.tvComplaints).setText(R.string.str_complaint)
        // These labels also act as state: the llFcInfo click handler compares the label text with
        // R.string.float_view to decide whether to open or cancel the floating window.
        if(isFromFc){
            requireView().findViewById<TextView>(R.id.mTvFcInfo).setText(R.string.cancel_float_view)
            requireView().findViewById<ImageView>(R.id.mIvFcInfo).setImageResource(R.mipmap.ic_to_qxfc)
        }else{
            requireView().findViewById<TextView>(R.id.mTvFcInfo).setText(R.string.float_view)
            requireView().findViewById<ImageView>(R.id.mIvFcInfo).setImageResource(R.mipmap.ic_to_fc)
        }
    }
    /*************************************floating end*******************************************************/


    override 	fun onHwPtDataSuccess(data: String?) {
        // The link fetched by getHWPTLink replaces mUrl and is loaded. Clearing isHwData makes
        // later refresh calls load mUrl directly instead of requesting a new link.
        mUrl  = data
        loadUrl(data?:"")
        isHwData=false
    }

    /**
     * isHwDataLocal keeps the ISHWPT argument for init's branch choice. isHwData starts equal to
     * it and drops to false once a link has arrived.
     */
    private var isHwDataLocal=false
    private var isHwData=false
    // 长截图需要传入view

    fun sharePoster(targetView: View) {
        // Uses the fixed share type 6 for the dialog and for the friend and group routing.
        sharePoster(targetView, 6)
    }

    /**
     * Draws the view as it is now into an RGB_565 bitmap of the same size (2 bytes per pixel, no
     * alpha). The view must already be laid out, because Bitmap.createBitmap throws for a width or
     * height of 0.
     */
    private fun getBitmapByView(view: View): Bitmap? {
        val bitmap = Bitmap.createBitmap(
                view.width,
                view.height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Showing and hiding the loading indicator is posted to the UI thread, while the bitmap is
     * captured on the calling thread. The dialog receives the bitmap, and its listener receives
     * the bitmap, this fragment and shareType.
     */
    fun sharePoster(targetView: View, shareType: Int) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                showLoading()
            }
        })
        val bitmap = getBitmapByView(targetView)
        bitmap?.let {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    hideLoading()
                }
            })
            InviteGroupDetailFragment.newInstance(
                childFragmentManager,
                shareType,
                "",
                ""
            )
                .setOnSuccessClickListener(
                SharePosterSuccessListener(it, this, shareType)
            ).setBitmap(it)
        }

    }

    /**截长图回调*/
    private class SharePosterSuccessListener(val bitmap: Bitmap?, val fragment: WebViewSubFragment,val shareType_p:Int) : InviteGroupDetailFragment.OnSuccessClickListener {
        /**
         * For friend and group targets a NimEntity is built whose content is the JSON of a
         * SharePageEntity. That entity in turn holds the JSON of a ToActivityEntity pointing at
         * the URL_KEY argument. WeChat and copy use mUrl instead of the argument.
         */
        override fun OnClick(shareType: DialogListSuccessConsumer) {
            when (shareType) {
                DialogListSuccessConsumer.INNER_FRIEND -> {
                    val entity = NimEntity()
                    var title: String? = null
                    // A title is set only for SHARE_GOODS_DETAIL and for type 9, which uses mTitle
                    // or the app name. Every other type leaves the title null in both entities and
                    // in the message tip.
                    when (shareType_p) {
                        ShareFragment.SHARE_GOODS_DETAIL -> {
                            title = "分享的商品"
                        }
                        ShareFragment.SHARE_GOODS_YHX -> {
                        }
                        ShareFragment.SHARE_SHORT_PRICTURE -> {
                        }
                        ShareFragment.SHARE_SPREAD_RECORD -> {
                        }
                        ShareFragment.SHARE_SCORE   ->{
                        }
                        ShareFragment.SHARE_DIAMOND_AC   ->{
                        }
                        8     ->{
                        }
                        9    ->{
                            title=fragment.mTitle?:fragment.getString(R.string.app_name)
                        }
                    }
                    // Two levels of JSON: the ToActivityEntity becomes the content string inside
                    // SharePageEntity, and that whole entity is serialized again into NimEntity
                    // content.
                    val toActivityEntity: ToActivityEntity?=ToActivityEntity()
                    toActivityEntity?.parent="HWPT"
                    toActivityEntity?.name = title
                    toActivityEntity?.android = fragment.arguments?.getString(URL_KEY)?:""
                    toActivityEntity?.ios = fragment.arguments?.getString(URL_KEY)?:""
                    val content = Gson().toJson(toActivityEntity)
                    val arrayList: ArrayList<SharePageEntity?>? = ArrayList()
                    val goodsShareEntityExtends = SharePageEntity("", 0, title, "", 1L, 2, title, content, 0, 1, "", false,arrayList)
                    entity.setContent(Gson().toJson(goodsShareEntityExtends))
                    val collectEntity = CollectEntity()
                    collectEntity.msgType = 1
                    collectEntity.sendMessageTip = title
                    entity.setCollectEntity(collectEntity)
                    // fragment.activity!! requires the fragment to still be attached when the
                    // dialog reports the click.
                    RouterManager.Chat.routerToShareForFriend(fragment.activity!!, shareType_p, false, entity)
                }
                // Builds the same payload as the friend branch; only the route differs, going to
                // routerToShareForGroup.
                DialogListSuccessConsumer.INNER_GROUP -> {

                    val entity = NimEntity()
                    var title: String? = null
                    when (shareType_p) {
                        ShareFragment.SHARE_GOODS_DETAIL -> {
                            title = "分享的商品"
                        }
                        ShareFragment.SHARE_GOODS_YHX -> {
                        }
                        ShareFragment.SHARE_SHORT_PRICTURE -> {
                        }
                        ShareFragment.SHARE_SPREAD_RECORD -> {
                        }
                        ShareFragment.SHARE_SCORE   ->{
                        }
                        ShareFragment.SHARE_DIAMOND_AC   ->{
                        }
                        8     ->{
                        }
                        9    ->{
                            title=fragment.mTitle?:fragment.getString(R.string.app_name)
                        }
                    }
                    val toActivityEntity:ToActivityEntity= ToActivityEntity()
                    toActivityEntity.parent="HWPT"
                    toActivityEntity.name = title
                    toActivityEntity.android = fragment.arguments?.getString(URL_KEY)?:""
                    toActivityEntity.ios = fragment.arguments?.getString(URL_KEY)?:""
                    val content = Gson().toJson(toActivityEntity)
                    val arrayList: ArrayList<SharePageEntity?>? = ArrayList()
                    val goodsShareEntityExtends = SharePageEntity("", 0, title, "", 1L, 2, title, content, 0, 1, "", false,arrayList)
                    entity.setContent(Gson().toJson(goodsShareEntityExtends))
                    val collectEntity = CollectEntity()
                    collectEntity.msgType = 1
                    collectEntity.sendMessageTip = title
                    entity.setCollectEntity(collectEntity)
                    RouterManager.Chat.routerToShareForGroup(fragment.activity!!, shareType_p, false, entity)
                }
                DialogListSuccessConsumer.WE_CHAT -> {
                    // Without WeChat installed, a toast is shown and nothing is shared. Otherwise
                    // mUrl is shared as a webpage, with mTitle appended to a fixed title prefix.
                    if (!ThirdAppUtils.isWeixinAvilible(fragment.mActivity as Context)) {
                        fragment.showToast("请安装微信" )
                        return
                    }
                    fragment.mShareManager?.shareWebpageResource(
                        fragment.mContext,
                        "优惠卡券充值-${fragment.mTitle}",
                        fragment.mUrl?:"",
                        "数量有限，赶快点击进行优惠购买吧",
                        R.mipmap.ic_launcher,
                        0
                    )
                }

                DialogListSuccessConsumer.COPY_LINK -> {
                    // Copies mUrl, which after an HWPT link has arrived is the fetched link rather
                    // than the argument URL.
                    LocalStringUtils.copyText(fragment.activity,fragment.mUrl)
                    fragment.showToast("复制成功")
                }

                else -> {
                }
            }
        }
    }

    /**
     * The activity is finished only when a SuperWeb exists and back() returns false. With no page
     * built, the back press does nothing here.
     */
    override fun onBackPress() {
        val superWeb = mSuperWebX5
        if (superWeb != null && !superWeb.back()) {
            activity?.let {
                it.finish()
            }
        }
    }

    /**
     * Opens ShareFragment with type 9 and handles the choice inline. The title is always mTitle or
     * the app name, and the payload matches the type-9 path of SharePosterSuccessListener.
     */
    private fun showShareHW() {
        ShareFragment.newInstance(childFragmentManager, 9)
                .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                    override fun OnClick(shareType: DialogListSuccessConsumer) {
                    when (shareType) {
                        DialogListSuccessConsumer.INNER_FRIEND -> {
                            val entity = NimEntity()
                            var title: String? = null
                            title=mTitle?:getString(R.string.app_name)
                            val toActivityEntity: ToActivityEntity?=ToActivityEntity()
                            toActivityEntity?.parent="HWPT"
                            toActivityEntity?.name = title
                            toActivityEntity?.android = arguments?.getString(URL_KEY)?:""
                            toActivityEntity?.ios = arguments?.getString(URL_KEY)?:""

                            val content = Gson().toJson(toActivityEntity)
                            val arrayList: ArrayList<SharePageEntity?>? = ArrayList()
                            val goodsShareEntityExtends = SharePageEntity("", 0, title, "", 1L, 2, title, content, 0, 1, "", false,arrayList)
                            entity.setContent(Gson().toJson(goodsShareEntityExtends))
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 1
                            collectEntity.sendMessageTip = title
                            entity.setCollectEntity(collectEntity)
                            // activity!! requires the fragment to be attached at click time; the
                            // group branch below has the same requirement.
                            RouterManager.Chat.routerToShareForFriend(activity!!, 9, false, entity)

                        }
                        DialogListSuccessConsumer.INNER_GROUP -> {

                            val entity = NimEntity()
                            var title: String? = null
                            title=mTitle?:getString(R.string.app_name)
                            val toActivityEntity:ToActivityEntity= ToActivityEntity()
                            toActivityEntity.parent="HWPT"
                            toActivityEntity.name = title
                            toActivityEntity.android = arguments?.getString(URL_KEY)?:""
                            toActivityEntity.ios = arguments?.getString(URL_KEY)?:""
                            val content = Gson().toJson(toActivityEntity)
                            val arrayList: ArrayList<SharePageEntity?>? = ArrayList()
                            val goodsShareEntityExtends = SharePageEntity("", 0, title, "", 1L, 2, title, content, 0, 1, "", false,arrayList)
                            entity.setContent(Gson().toJson(goodsShareEntityExtends))
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 1
                            collectEntity.sendMessageTip = title
                            entity.setCollectEntity(collectEntity)
                            RouterManager.Chat.routerToShareForGroup(activity!!, 9, false, entity)
                        }
                        DialogListSuccessConsumer.WE_CHAT -> {
                            // The WeChat and copy branches use mUrl, while the friend and group
                            // branches above point at the URL_KEY argument.
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity as Context)) {
                                showToast("请安装微信" )
                                return
                            }
                            mShareManager?.shareWebpageResource(
                                    mContext,
                                    "优惠卡券充值-${mTitle}",
                                    mUrl?:"",
                                    "数量有限，赶快点击进行优惠购买吧",
                                    R.mipmap.ic_launcher,
                                    0
                            )
                        }
                        DialogListSuccessConsumer.COPY_LINK -> {
                            LocalStringUtils.copyText(activity!!,mUrl)
                            showToast("复制成功")
                        }
                        else -> {
                        }
                    }
                    }
                })
    }


    /*************************************分享相关*******************************************************/
    private var mSuperWebX5: SuperWeb? = null
    /**
     * Set when loadUrl runs before the view holds mLlWeb. setUserVisibleHint later sees it and
     * calls refresh, which loads again.
     */
    var needRefreshWhenFragmentLoad = false
    /**
     * Replaced by a new instance on every loadUrl. getWebSetting configures this instance before
     * the SuperWeb builder receives it.
     */
    var webView: WebView? = null
    /**
     * The order matters. Flags and platStr are read first, then the newPage redirect and the
     * empty-URL exit, then title and share setup, and only then the branch that chooses how the
     * page is loaded.
     */
    private fun init() {
        // A missing "type" argument counts as true; only the createForMainTab variants store
        // false, which hides the title bar.
        arguments?.getBoolean("type", true)?.let {
            if (!it) {
                hideTitleBar()
            }
        }
        if(arguments != null && arguments?.getInt("FRAGMENT_EXTRA_TYPE",0)?:0 >0){
            hideBack()
        }
        // platStr lives in the companion object, so the instance that ran init most recently
        // decides the value for every instance.
        platStr = arguments?.getString(FROM_PLAT)
        mUrl = arguments?.getString(URL_KEY)?:""
        isFromFc = arguments?.getBoolean(FROM_FC_KEY, false)?:false

        // An exact match with newPage opens NewWebViewActivity and finishes the host activity
        // instead of loading here; it throws if the fragment has no activity.
        if (mUrl != null && mUrl == newPage) {
            NewWebViewActivity.create(
                    activity ?: throw NullPointerException(),
                    "",
                    newPage
            )
            activity?.finish()
            return
        }

        // A null or empty URL stops setup here. No title is set, no share setup runs, and nothing
        // is loaded.
        if (TextUtils.isEmpty(mUrl)) {
            return
        }

        mTitle = arguments?.getString(TITLE_KEY)
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.app_name)
        }
        setTitleText(mTitle)
        checkDealwithShare()

        isHwData=arguments?.getBoolean(ISHWPT)?:false
        isHwDataLocal=isHwData
        // Pages whose URL contains "activityDiy/index" need a login. Logged-out users get the
        // login prompt and setup stops; logged-in users go through GoodsAdHelper.checkLoginStatus
        // with LoginStateConsumer.
        if(!TextUtils.isEmpty(mUrl) && mUrl?.contains("activityDiy/index")== true){
            if(!LoginInfo.getInstance().isLogin){
                requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
                return;
            }
            GoodsAdHelper.getInstance().checkLoginStatus(LoginStateConsumer(this));
        }else if(isHwDataLocal){
            setRightBlackTitleText("分享",View.OnClickListener{ showShareHW() })
            if(LoginInfo.getInstance().isLogin && !TextUtils.isEmpty(mUrl)){
                mPresenter?.getHWPTLink(mUrl?:"")
            }else{
                requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
            }
        }else{
            loadUrl(mUrl?:"")
        }
    }
    /**
     * A new bridge is made for each load. Every callback implementation receives this fragment,
     * and the shared isShareDiySuccess flag is reset to false each time.
     */
    private fun initCallback():JsShareBridge{
        val jsShareBridge =  JsShareBridge()
        WebViewSubFragment.isShareDiySuccess=false
        jsShareBridge.setLinkCallback(LinkCallbackImpl(this))
        jsShareBridge.setJumpCallback(JumpCallbackImpl(this))
        jsShareBridge.setMeituanCallback(MeituanCallbackImpl(this))
        jsShareBridge.setMeituanYxCallback(MeituanYxCallbackImpl(this))
        jsShareBridge.setElmCallback(ElmCallbackImpl(this))
        jsShareBridge.setAppLauncherCallback(InitCallback6(this))
        jsShareBridge.setPayCallback(InitCallback7(this))
        return jsShareBridge
    }
    /**
     * Without a view containing mLlWeb the load is deferred through needRefreshWhenFragmentLoad.
     * Otherwise the previous SuperWeb and WebView are destroyed, the container is emptied, and a
     * new WebView is created before getWebSetting, which dereferences webView, runs inside the
     * builder chain.
     */
    fun loadUrl(url: String) {
        if(view?.findViewById<LinearLayout>(R.id.mLlWeb) == null){
            needRefreshWhenFragmentLoad = true
            return
        }
        needRefreshWhenFragmentLoad = false
        mSuperWebX5?.destroy()
        webView?.destroy()
        requireView().findViewById<LinearLayout>(R.id.mLlWeb).removeAllViews()
        webView = WebView(mActivity)
        mSuperWebX5 = SuperWeb.with(this)
                .setContainer(requireView().findViewById<LinearLayout>(R.id.mLlWeb), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setupWebCreator()
                .setWebSettings(getWebSetting())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setWebPageCallback(mCallback)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setIndicatorDrawable(R.mipmap.download)
                .setPermissionMode(PermissionMode.AskMode.ASK)
                .createWebIndicator()
                .setWebOption()
                .setWebFeatures().createAgentWeb()
                .go(url)
        // The bridge is registered after go(url) has started the page, and the reload that follows
        // loads the page again with "android" already attached.
        val jsShareBridge = initCallback()
        (mSuperWebX5?:throw NullPointerException()).let{
            it.jsInterfaceHolder.addJavaObject("android", jsShareBridge)
        }
        (mSuperWebX5?:throw NullPointerException()).let {
            it.webController.reload()
        }

        // Runs after every load because mUrl, and with it the text-or-web choice, can change
        // between loads.
        dealWithFloatingBotton()
    }

    private fun onClickListener() {
        requireView().findViewById<LinearLayout>(R.id.llComplains).setOnClickListener(ComplainsClickListener)
        // Moves back only within the web history and never finishes the activity, unlike
        // onBackPress.
        requireView().findViewById<LinearLayout>(R.id.llBack).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(mSuperWebX5 != null){
                    (mSuperWebX5?:throw NullPointerException()).let {
                        it.back()
                    }
                }
            }
        })
        // The llRefresh button and the floating action button below do the same thing: they reload
        // the current SuperWeb page when one exists.
        requireView().findViewById<LinearLayout>(R.id.llRefresh).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(mSuperWebX5 != null){
                    (mSuperWebX5?:throw NullPointerException()).let {
                        it.webController.reload()
                    }
                }
            }
        })
        requireView().findViewById<FloatingActionButton>(R.id.fab_refresh).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(mSuperWebX5 != null){
                    (mSuperWebX5?:throw NullPointerException()).let {
                        it.webController.reload()
                    }
                }
            }
        })
        // An empty stored FLOAT_URL_KEY leaves toFc false, so openFc(1) just finishes the
        // activity.
        requireView().findViewById<LinearLayout>(R.id.llClose).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val url = SPUtils.get("FLOAT_URL_KEY", "") as String
                if (isFromFc && !TextUtils.isEmpty(url)) {
                        toFc = true
                }
                openFc(1)
            }
        })
        requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener(LoginClickListener)
        // The current label decides the action. The float_view text asks to open a floating
        // window; any other text cancels it by restoring the label and icon, clearing the stored
        // URL and clearing isFromFc.
        requireView().findViewById<LinearLayout>(R.id.llFcInfo).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Returns without doing anything when the label view or its text is null.
                if (requireView().findViewById<TextView>(R.id.mTvFcInfo) == null || requireView().findViewById<TextView>(R.id.mTvFcInfo).getText() == null) {
                    return
                }
                if (requireView().findViewById<TextView>(R.id.mTvFcInfo).getText().toString() == getString(R.string.float_view)) {
                    //申请权限
                    openFc(0)
                } else {
                    requireView().findViewById<TextView>(R.id.mTvFcInfo).setText(R.string.float_view)
                    requireView().findViewById<ImageView>(R.id.mIvFcInfo).setImageResource(R.mipmap.ic_to_fc)

                    SPUtils.put("FLOAT_URL_KEY", "")
                    isFromFc=false

                    // 回到正常状态
                    showToast(R.string.cancelled_float_view)
                }
            }
        })
    }
    /**
     * [action] 0-点击浮窗按钮，无悬浮窗权限时跳转到权限开启界面 1-关闭页面时转为浮窗，无权限时直接关闭页面
     */
    private fun openFc(action: Int) {
        // Action 1 without toFc simply finishes. On API 23 and later the overlay permission is
        // checked. If it is missing, action 0 opens the system permission screen and action 1
        // finishes the page without a floating window.
        if (action == 1 && !toFc) {
            activity?.finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(mContext)) {
                openWindow()
            } else {
                showToast(R.string.function_need_turn_on_float_view_permission)
                if (action == 0) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // ACTION_MANAGE_OVERLAY_PERMISSION takes a "package:" URI built from
                    // KernelContext.packageName.
                    intent.data = Uri.parse("package:" + KernelContext.packageName)
                    startActivity(intent)
                } else {
                    activity?.finish()
                }
            }
        } else {
            //SDK在23以下，无需悬浮窗权限
            openWindow()
        }
    }

    /**
     * 1.设置标志并保存当前地址
     * 2.打开浮窗并关闭当前页
     */
    private fun openWindow() {
        // Needs a built SuperWeb and throws otherwise. The URL currently loaded in the web view,
        // not mUrl, is stored under FLOAT_URL_KEY for the floating window.
        isOpenWindow = true
        (mSuperWebX5?:throw NullPointerException()).let {
            SPUtils.put("FLOAT_URL_KEY", it.webCreator.get().getUrl())
        }
        // If a window tagged "old" already exists, no new one is built and the page only finishes.
        if (FloatWindow.get("old") != null) {
            activity?.finish()
        } else {
            // The "cancel2" window is built only once, when no window with that tag exists yet.
            if (FloatWindow.get("cancel2") == null) {
                FloatWindow
                        .with(mContext)
                        .setTag("cancel2")
                        .setView(R.layout.layout_window)
                        .setCancelParam2(320)
                        .setMoveType(1, 0, 0)
                        .setDesktopShow(false)
                        .build()
            }
            // The button view uses the application context rather than the activity, which is
            // finished a few lines later.
            val view = ImageView(BaseApp.getInstance())
            view.setBackgroundResource(R.mipmap.btn_fc)
            // The button is a square one fifteenth of the screen width (1080 px gives 72 px). Its
            // y is height / 3 * 2 in integer math, so 1920 px gives 640 * 2 = 1280.
            FloatWindow
                    .with(mContext)
                    .setTag("old")
                    .setView(view)
                    .setMoveType(3, 0, 0)
                    .setWidth(DisplayUtils.getScreenWidth(mContext) / 15)
                    .setHeight(DisplayUtils.getScreenWidth(mContext) / 15)
                    .setX(0, 0.8f)
                    .setY(DisplayUtils.getScreenHeight(mContext) / 3 * 2)
                    .setParentHeight(DisplayUtils.getScreenHeight(mContext))
                    .setMoveStyle(300, AccelerateInterpolator())
                    .setDesktopShow(false).build()
            view.setOnClickListener(OpenWindowClickListener)
            activity?.finish()
        }
    }

    /**
     * The Referer sent with the next wx.tenpay.com load; shouldOverrideUrlLoading replaces it with
     * each such URL.
     */
    var referer="http://tq.merchant.example"
    /**
     * The order id given to getPayResult when pay events arrive; it starts empty.
     */
    var h5GoodsPayOrderId:String=""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Throws when no page has been built, because the result is forwarded only to SuperWeb.
        val code = mSuperWebX5?:throw NullPointerException()
        code.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Configures the current webView, which must already have been assigned by loadUrl. The
     * settings enable JavaScript, zoom, wide viewport and single-column layout, and block
     * cross-origin file access from file URLs. The WebView is then handed to the
     * WebDefaultSettingsManager singleton, which is returned.
     */
    fun getWebSetting(): IWebSettings<*> {
        val settings = WebDefaultSettingsManager.getInstance()
        //支持javascript
        webView!!.settings.setJavaScriptEnabled(true)
        // file 协议页面不允许跨源读取文件
        webView!!.settings.setAllowFileAccessFromFileURLs(false)
        webView!!.settings.setAllowUniversalAccessFromFileURLs(false)
        // 是否可以缩放
        webView!!.settings.setSupportZoom(true)
         // 是否使用内置缩放控件
        webView!!.settings.setBuiltInZoomControls(true)
        // 是否允许js自动打开窗口
        webView!!.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // 是否支持viewport
        webView!!.settings.setUseWideViewPort(true)
        // 是否允许访问Content Provider
        webView!!.settings.setAllowContentAccess(true)
        //修改webview排版方式
        webView!!.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        //缩放至屏幕大小
        webView!!.settings.setLoadWithOverviewMode(true)
        settings.setWebView(webView)
        return settings
    }
    private var mPermissionInterceptor: PermissionInterceptor = NoPermissionInterceptor


    //页面标题的回调
    private var mCallback: BaichuanWebviewContract2.WebChromeCallback = object:BaichuanWebviewContract2.WebChromeCallback {
        override fun onReceivedTitle(view: WebView, title: String) {
            if (isFromFc) { //存储到sp中
                SPUtils.put("FLOAT_URL_KEY", view.getUrl())
            }
        }
    }
    private var mWebViewClient: WebViewClient = object:WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView, url: String) : Boolean{
            //            自定义跳转到拼多多、美团
            if (url.startsWith("pinduoduo") && ToActivityUtils.isInstallPdd(mContext)) {
                ToActivityUtils.goToPdd(mContext, url, mUrl?:"")
                activity?.finish()
                return true
            }
            if (url.startsWith("imeituan://") && ToActivityUtils.isInstallMeiTuan(mContext)) {
                ToActivityUtils.goToMeiTuan(mContext, url, mUrl?:"")
                activity?.finish()
                return true
            }
            try {
                // Any exception here, such as no activity being able to handle the intent, returns
                // false so the WebView handles the URL itself.
                if (url.startsWith("weixin://")) { //判断是否是微信的scheme
                    //检查微信是否存在
                    val api = WXAPIFactory.createWXAPI(mContext, null)
                    if (!api.isWXAppInstalled()) { //判断是否安装了微信
                        showToast("请安装微信")
                        return true
                    }
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                } else if (url.startsWith("alipays://")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                return false
            }
            // Each tenpay load sends the previous Referer and then becomes the next one. The first
            // hit sends the initial value, and a second hit sends the first tenpay URL.
            if (url.contains("https://wx.tenpay.com")) { //带上上一次的referer，并记录本次地址供下一次使用
                val extraHeaders: MutableMap<String, String> = HashMap()
                extraHeaders.put("Referer", referer)
                webView.loadUrl(url, extraHeaders)
                referer = url
                return true
            }
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Shows full-screen video by moving the player's custom view into fly_container above the web
     * content.
     */
    private var mWebChromeClient: WebChromeClient = object: WebChromeClient() {

        //   视频播放相关的方法
        var mCustomView: View? = null

        var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null

        // While one custom view is showing, any new one is declined at once through its own
        // callback.
        override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) { // 如果已有全屏视图，通知隐藏后直接返回
            super.onShowCustomView(view, callback)
            if (mCustomView != null) {
                callback?.onCustomViewHidden()
                return
            }
            mCustomView = view
            mCustomView?.visibility = View.VISIBLE
            mCustomViewCallback = callback

            requireView().findViewById<FrameLayout>(R.id.fly_container).addView(mCustomView)
            requireView().findViewById<FrameLayout>(R.id.fly_container).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.fly_container).bringToFront()
        }

        // Does nothing when no custom view is showing. Otherwise the view is removed and hidden,
        // and the saved callback is told; exceptions from that callback are only printed.
        override fun onHideCustomView() {
            super.onHideCustomView()
            if (mCustomView == null) {
                return
            }
            mCustomView?.visibility = View.GONE

            requireView().findViewById<FrameLayout>(R.id.fly_container).removeView(mCustomView)
            mCustomView = null
            requireView().findViewById<FrameLayout>(R.id.fly_container).visibility = View.GONE
            try {
                mCustomViewCallback?.onCustomViewHidden()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }


    /**
     * The web views are destroyed only when the activity is finishing, because a plain pause keeps
     * the page alive.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            if (it.isFinishing) {
                mSuperWebX5?.destroy()
                webView?.destroy()
            }
        }
        // 将剪贴板中待处理的内容重新复制
        val content: String? = CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false) ?: ""
        if (!TextUtils.isEmpty(content)) {
            LocalStringUtils.copyText(getContext(), content)
        }
    }

    /**
     * Finishes a load that loadUrl deferred, once the fragment becomes visible in its container.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (needRefreshWhenFragmentLoad) {
                refresh()
            }
        }
    }

    override fun onDestroyView() {
        if (null != mShareManager) {
            mShareManager!!.release()
        }
        super.onDestroyView()
    }

    override fun onRefresh() {
        super.onRefresh()
        refresh()
    }

    /**
     * mUrl is first passed through ConstUrlHelper.resetUrlUserId. With a login and a URL, the HWPT
     * link is still fetched if none has arrived, activityDiy pages go through GoodsAdHelper, and
     * other pages load directly. Logged-out users see the login prompt; logged-in users with an
     * empty URL get nothing.
     */
    private fun refresh() {
        mUrl = ConstUrlHelper.resetUrlUserId(mUrl)
        if(LoginInfo.getInstance().isLogin && !TextUtils.isEmpty(mUrl)){
            requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
            if(isHwData){
                mPresenter?.getHWPTLink(mUrl?:"")
            }else if (mUrl != null && mUrl?.contains("activityDiy/index") == true){
                GoodsAdHelper.getInstance().checkLoginStatus(LoginStatusConsumer(this));
            }
            else{
                loadUrl(mUrl?:"")
            }
        }else{
            if(!LoginInfo.getInstance().isLogin){
                requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing before the first load.
     */
    override fun onWebRefresh() {
        mSuperWebX5?.webController?.reload()
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }

    /**
     * Only stores the URL and does not load it. init later overwrites mUrl from the arguments, so
     * the value takes effect only if set after init.
     */
    fun setUrl(tabUrl: String) {
        mUrl = tabUrl
    }

    /**
     * 以 intent scheme 解析链接并启动外部应用
     */
    private fun startAliPayActivity(url: String) {
        // The "intent:" URI is parsed into an Intent. Adding BROWSABLE and clearing the component
        // makes the system resolve it by action, data and category rather than by a named class;
        // any failure is only printed.
        try {
            val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.setComponent(null)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Argument keys shared by the factories below and by init.
     */
    companion object {
        const val URL_KEY = "URL_KEY"
        const val TITLE_KEY = "TITLE_KEY"
        const val OPEN_PATH = "OPEN_PATH"
        const val SHARE_PIC_URL = "SHARE_PIC_URL"
        const val WX_MIN_PRO_FILE_PATH="WX_MIN_PRO_FILE_PATH"
        const val FROM_FC_KEY = "FROM_FC_KEY"
        const val QRCODE_CONTENT = "QRCODE_CONTENT"
        const val FROM_PLAT = "FROM_PLAT"
        const val ISHWPT = "ISHWPT"

        /**
         * init compares mUrl with this constant by exact string equality, backslashes included.
         */
        const val newPage = "https:\\/\\/static.meiqia.com\\/dist\\/standalone.html?_=t&eid=MEIQIA_ENTERPRISE_ID"

        /**
         * Companion-level and so shared by all instances; initCallback resets it to false on every
         * load.
         */
        @JvmField
        var isShareDiySuccess=false
        /**
         * Set by init from FROM_PLAT, which overwrites it with null when the factory passed no
         * platform.
         */
        @JvmField
        var platStr:String?=null

        fun create(title: String?, url: String?,plat:String?): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putString(FROM_PLAT, plat)
            fragment.arguments = args
            return fragment
        }

        /**
         * FRAGMENT_EXTRA_TYPE 1 hides both the close button (initView) and the back button (init).
         */
        fun createForMainIndex(title: String?, url: String?,plat:String?): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putString(FROM_PLAT, plat)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment
        }

        /**
         * Storing "type" as false makes init hide the title bar.
         */
        fun createForMainTab(title: String?, url: String?,plat:String?=null): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putString(FROM_PLAT, plat)
            args.putBoolean("type", false)
            fragment.arguments = args
            return fragment
        }

        /**
         * ISHWPT makes init fetch a link through the presenter before loading.
         */
        fun createHWPT(title: String?, url: String?,plat:String?): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putBoolean(ISHWPT, true)
            args.putString(FROM_PLAT, plat)
            fragment.arguments = args
            return fragment
        }

        /**
         * No ISHWPT flag is stored, so init loads this URL directly unless it contains
         * activityDiy/index.
         */
        fun createHWPTForMainIndex(title: String?, url: String?): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment
        }
        /**
         * Combines the HWPT link fetch with a hidden title bar.
         */
        fun createHWPTForMainTab(title: String?, url: String?): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putBoolean(ISHWPT, true)
            args.putBoolean("type", false)
            fragment.arguments = args
            return fragment
        }

        /**
         * SHARE_PIC_URL must be non-empty for checkDealwithShare to fill the poster and QR images.
         */
        fun createShareWeb(
            title: String?,
            url: String?,
            sharePicUrl: String?,
            qrcodeContent:String?,
            openPath: String?,
            wxMinProPath: String?,
            plat: String?,
        ): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putString(SHARE_PIC_URL, sharePicUrl)
            args.putString(QRCODE_CONTENT, qrcodeContent)
            args.putString(OPEN_PATH, openPath)
            args.putString(WX_MIN_PRO_FILE_PATH, wxMinProPath)
            args.putString(FROM_PLAT, plat)
            fragment.arguments = args
            return fragment
        }

        /**
         * No FROM_PLAT is stored, so init sets the shared platStr to null and the coupon view is
         * not shown.
         */
        fun createShareWebForMainIndex(
            title: String?,
            url: String?,
            sharePicUrl: String,
            qrcodeContent:String,
            openPath: String,
            wxMinProPath: String,
        ): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            args.putString(SHARE_PIC_URL, sharePicUrl)
            args.putString(QRCODE_CONTENT, qrcodeContent)
            args.putString(OPEN_PATH, openPath)
            args.putString(WX_MIN_PRO_FILE_PATH, wxMinProPath)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment
        }


        /**
         * 创建带有浮窗状态的
         * @param title 标题
         * @param url 网址
         * @param isFromFc 是否开启浮窗
         */
        fun create(title: String?, url: String?, isFromFc: Boolean,plat:String?): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            // FROM_FC_KEY marks a page reopened from a floating window, which changes the float
            // button label and the close behaviour.
            args.putBoolean(FROM_FC_KEY, isFromFc)
            args.putString(FROM_PLAT, plat)
            fragment.arguments = args
            return fragment
        }

        /**
         * 创建带有浮窗状态的
         * @param title 标题
         * @param url 网址
         * @param isFromFc 是否开启浮窗
         */
        fun createForMainIndex(title: String?, url: String?, isFromFc: Boolean?,plat:String? = null): WebViewSubFragment {
            val fragment = WebViewSubFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(URL_KEY, url)
            // A null isFromFc is stored as false.
            args.putBoolean(FROM_FC_KEY, isFromFc?:false)
            args.putString(FROM_PLAT, plat)
            args.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun registerEvent() {
        // Events are handled on the main thread, and the subscription ends at ON_DESTROY. Refresh
        // events reload the page. Chat finish or cancel reports share results 1 or 2 for
        // shareType, and the pay events report (1,1), (1,2) or (2,1) with h5GoodsPayOrderId. With
        // no presenter, null is sent to the page.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object:Consumer<RxBusEvent<*>>{
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        when (rxBusEvent.code) {
                            EventConfig.REFRESH_USER_INFO -> refresh()
                            EventConfig.CHAT_ACTIVITY_FINISH -> extraNativeCallH5Listener.onShareResult(mPresenter?.getShareResult(shareType,1))
                            EventConfig.SEND_CHAT_MESSAGE_CANCLE -> extraNativeCallH5Listener.onShareResult(mPresenter?.getShareResult(shareType,2))
                            EventConfig.WX_PAY_SUCCESS -> extraNativeCallH5Listener.onPayResult(mPresenter?.getPayResult(1,1,h5GoodsPayOrderId))
                            EventConfig.PAY_FAIL -> extraNativeCallH5Listener.onPayResult(mPresenter?.getPayResult(1,2,h5GoodsPayOrderId))
                            EventConfig.ALI_PAY_SUCCESS -> extraNativeCallH5Listener.onPayResult(mPresenter?.getPayResult(2,1,h5GoodsPayOrderId))
                            else -> {
                            }
                        }

                    }
                })
    }
    /**
     * Given to getShareResult when chat events arrive; it starts at 0.
     */
    var shareType:Int=0
    override fun isWeb(): Boolean {
        return true
    }

    /**
     * Presenter callback for shareUrlToShort. The short link is encoded as a square QR code using
     * the same (width - 80) / 4 size as the image branch in checkDealwithShare.
     */
    override fun getShortLink(shorlUrl: String?) {
        val width = (ScreenUtil(mContext).getScreenSize("width").minus(80)).div(4)
        val qrBitmap = CodeCreator.createQRCode(shorlUrl, width, width, null)
        requireView().findViewById<ImageView>(R.id.imgQRCode).setImageBitmap(qrBitmap)
    }

    /**
     * Each method calls the page's global JavaScript function of the same name, with the argument
     * inside single quotes. For example, onPayResult("x") loads javascript:onPayResult('x'), and a
     * null argument becomes the text null. Nothing happens when no web view exists.
     */
    val extraNativeCallH5Listener: JsShareBridge.OrderCallback = object : JsShareBridge.OrderCallback {
        override fun setUserInfo(orderPackage: String?) {
            mSuperWebX5?.getWebCreator()?.get()?.loadUrl("javascript:setUserInfo('" + orderPackage + "')")
        }

        override fun onOrderResult(result: String?) {
            mSuperWebX5?.getWebCreator()?.get()?.loadUrl("javascript:onOrderResult('" + result + "')")
        }

        override fun onPayResult(payResult: String?) {
            mSuperWebX5?.getWebCreator()?.get()?.loadUrl("javascript:onPayResult('" + payResult + "')")
        }

        override fun onShareResult(shareResult: String?) {
            mSuperWebX5?.getWebCreator()?.get()?.loadUrl("javascript:onShareResult('" + shareResult + "')")
        }
    }
}
