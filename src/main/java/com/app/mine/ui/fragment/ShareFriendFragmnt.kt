/*
 * Shows an invite screen whose banner draws poster backgrounds with a QR code of the invite link,
 * and shares the invite as copied text, a poster image or a web link to in-app chats, WeChat, QQ
 * or local storage. Startup runs initView(view, savedInstanceState), then onRefresh, which for a
 * logged-in user asks the presenter for a short link of the register URL. getShortLink stores that
 * link in url and then requests the share settings, which arrive in doData and build the banner.
 * Because doData draws the QR codes from url, this order puts the short link in place before any
 * poster is drawn. layoutBg tracks the poster page on screen, and every poster capture draws that
 * layout through getBitmapByView, with saveBitmap writing it out when a file is needed.
 */
package com.app.mine.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import richtext.common.log.ShareTarget
import app.fee.WeChatShare
import app.common.ui.widget.ShareDialogBuilder
import app.ui.widget.util.DensityUtil
import com.ali.auth.third.ui.context.CallbackContext
import com.app.mine.R
import com.app.mine.contract.ShareFriendContract
import com.app.mine.presenter.ShareFriendPresenter
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.ShareFragment
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.encode.CodeCreator
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.stx.xhb.xbanner.XBanner
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mine_fragment_share_friend.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 分享好友
 */
class ShareFriendFragmnt : BaseFragment<ShareFriendPresenter>(), ShareFriendContract.View {
    /**
     * Both factories set FRAGMENT_EXTRA_TYPE to 1. Only newInstanceForMainIndex also sets "type"
     * to 1, and initView(view, savedInstanceState) reads that value to hide the back button.
     */
    companion object {
        fun newInstance(): ShareFriendFragmnt {
            val fragmnt = ShareFriendFragmnt()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragmnt.arguments = bundle
            return fragmnt
        }

        fun newInstanceForMainIndex(): ShareFriendFragmnt {

            val fragmnt = ShareFriendFragmnt()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            bundle.putInt("type", 1)
            fragmnt.arguments = bundle
            return fragmnt
        }
    }


    /**
     * Share settings from doData; null until the presenter delivers them, so the click handlers
     * read it with ?. and any text taken from it is null before then.
     */
    var entity: InviteShareSettingEntity? = null
    private var mShareManager: WeChatShare? = null
    /**
     * Relative default that private initView replaces with ConstUrlHelper.registerH5, and that
     * getShortLink then replaces with the short link.
     */
    private var url: String? = "register/index.html?invitation="
    /**
     * Poster layout of the banner page currently shown, set by loadImage and onPageSelected. It
     * stays null until the banner binds, and while it is null the capture branches do nothing.
     */
    private var layoutBg: RelativeLayout? = null

    /**
     * Created in private initView, so the !! uses in saveBitmap require that onRefresh ran for a
     * logged-in user first.
     */
    private var mTencent: Tencent? = null
    private var userInfo: UserInfo? = null

    /**
     * The bitmap takes the view's current width and height, so the view must already be laid out,
     * because Bitmap.createBitmap rejects a zero size. RGB_565 keeps no alpha and uses 2 bytes per
     * pixel, so a 720x1280 layout needs about 1.8 MB.
     */
    fun getBitmapByView(view: RelativeLayout): Bitmap? {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val c = Canvas(bitmap)
        view.draw(c)
        return bitmap
    }

    /**
     * isToQQ picks what follows the save. 0 shows the saved path, 1 shares the image file to QQ,
     * and 2 shares the invite link with a remote icon. Any other value, such as 4, only saves the
     * file and returns its path. A failed write returns "".
     */
    fun saveBitmap(b: Bitmap, isToQQ: Int): String {
        // The file name is the storage root, then SDCardPaths.fileCacheDir, then the current
        // milliseconds, then ".jpg", so a time of 12345 gives "<root><cacheDir>12345.jpg" and two
        // saves in the same millisecond would target the same file.
        val path = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        var filepath: File? = null
        try {
            filepath = File(path + System.currentTimeMillis() + ".jpg")
            if (!filepath.exists()) {
                filepath.parentFile.mkdir()
                //创建文件
                filepath.createNewFile()
            }
            // use closes the stream even if compress throws. Quality 100 gives the largest JPEG
            // the encoder allows.
            FileOutputStream(filepath).use { out ->
                b?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
        } catch (e: IOException) {
            // Returning "" is the signal the showShareDialog chat branches check to stop before
            // routing a missing file.
            e.printStackTrace()
            ToastUtil.showShortToast(activity, "保存失败")
            return ""
        }
        when (isToQQ) {
            0 -> {
                ToastUtil.showShortToast(activity, "已保存至SD卡:" + filepath!!.absolutePath)
            }
            1 -> {
                val params = Bundle()
                params.putString("imageLocalUrl", filepath!!.absolutePath);//本地图片路径
                params.putString("appName", BaseApp.getInstance().getString(R.string.app_name))
                params.putInt("req_type", 5);
                params.putInt("cflag", 2)
                mTencent!!.shareToQQ(mActivity, params, uiListener);
            }
            2 -> {
                val bundle = Bundle()
                bundle.putString("title", entity?.appInviteShareTitle);//标题
                bundle.putString("summary", entity?.appInviteShareDescribe);// 摘要
                bundle.putString("targetUrl", url);
                // The icon address is the sysInfo.qiniuyun base joined directly to the stored icon
                // path, the same join the link-share branches use.
                bundle.putString("imageUrl", BaseInfo.getInstance().sysInfo.qiniuyun + entity?.appInviteShareIcon);
                bundle.putString("appName", BaseApp.getInstance().getString(R.string.app_name));
                bundle.putInt("req_type", 1);
                bundle.putInt("cflag", 2)
                mTencent!!.shareToQQ(mActivity, bundle, uiListener)
            }
        }
        // Every successful save, whatever isToQQ is, asks the media scanner to index the new file
        // so it shows up in the gallery.
        val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        val fileUri = Uri.fromFile(File(filepath?.absolutePath))
        scannerIntent.data = fileUri
        activity?.sendBroadcast(scannerIntent)
        return filepath?.absolutePath.toString();
    }

    /**
     * Passed to every shareToQQ call and to Tencent.onActivityResultData, so QQ results come back
     * here. A completed share creates a fresh Tencent instance, an error shows its message in a
     * toast, and a cancel is ignored.
     */
    private var uiListener = object : IUiListener {
        override fun onComplete(reponse: Any?) {

            mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", BaseApp.getInstance())

        }

        override fun onCancel() {

        }

        override fun onError(p0: UiError?) {
            ToastUtil.showShortToast(mContext, p0?.errorMessage)
        }

    }


    /**
     * Called from onRefresh only when the user is logged in. It starts the link, then data chain
     * and creates the QQ client that saveBitmap needs.
     */
    private fun initView() {

        // Takes a snapshot of the user, which the copy-text handler later reads for the nickname
        // and invite code.
        userInfo = BaseInfo.getInstance().userInfo;
        url = ConstUrlHelper.registerH5
        mPresenter?.getShortLink(url)
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", BaseApp.getInstance())
    }

    /**
     * Wires the four share entry points. Each reads entity, url and layoutBg at click time, so
     * clicks made before doData completes fall back to null values.
     */
    private fun onClickListener() {
        //复制分享口令
        tvShareText.setOnClickListener {
            MobclickAgent.onEvent(activity, "Event_Invite_Share_Password")
            // An empty nickname falls back to userId, and an empty userInvitation falls back to
            // invitation.
            var name = if (userInfo?.nickName.isNullOrEmpty()) userInfo?.userId else userInfo?.nickName
            var invitation = if (userInfo?.userInvitation.isNullOrEmpty()) userInfo?.invitation else userInfo?.userInvitation

            // Fills the placeholders in the template. For example, "Join #会员昵称#" with an empty
            // nickname and userId "42" becomes "Join 42". A missing name or code is replaced with
            // "".
            var text = entity?.inviteContent?.replace("#会员昵称#", name ?: "")
                    ?.replace("#用户昵称#", name ?: "")
                    ?.replace("#邀请码#", invitation ?: "")
            // The link placeholder is filled, and the text copied, only when url is non-empty.
            if (!url.isNullOrEmpty()) {
                text = text?.replace("#注册下载地址#", url!!)
                LocalStringUtils.copyText(mContext, text)
            }
            ToastUtil.showShortToast(mContext, "邀请口令已复制")
        }

        //邀请说明
        iv_title_right.setOnClickListener {
            WebviewLoadRichDataActivity.startAct(mContext, "邀请说明", entity?.appInviteContent)

        }

        //分享海报
        tvShareImage.setOnClickListener {
            MobclickAgent.onEvent(activity, "Event_Invite_Share_Poster")

            // The poster dialog opens only after both storage permissions are granted, because its
            // branches write JPEGs to external storage. A refusal shows the helper's message
            // instead.
            PermissionHelper.Builder()
                    .activity(activity!!)
                    .permissions(ArrayList<PermissionRequestEntity>().apply {
                        add(PermissionRequestEntity.creatPermissionItem("访问设备文件", "读取保存的分享文件", Manifest.permission.READ_EXTERNAL_STORAGE))
                        add(PermissionRequestEntity.creatPermissionItem("修改设备存储", "保存分享文件信息到本地", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    })
                    .listener(object : PermissionHelper.PermissionResultListener {
                        override fun onSuccess() {
                            showShareDialog()
                        }

                        override fun onError(msg: String) {
                            showToast(msg)
                        }
                    }).builder()
                    .show()

        }

        //分享链接
        tvShareLink.setOnClickListener {
            MobclickAgent.onEvent(activity, "Event_Invite_Share_Link")
            // The link share sends entity's title, description and icon together with url. Its QQ
            // branch uses saveBitmap mode 2, which shares the link with a remote icon rather than
            // the poster image.
            ShareFragment.newInstance(childFragmentManager, 4).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        ShareTarget.INNER_FRIEND -> {
                            val entity = NimEntity()
                            // let returns it, so the CollectEntity filled in here is the value
                            // assigned.
                            entity.collectEntity = CollectEntity().let {
                                it.msgType = 1
                                it.sendMessageTip = this@ShareFriendFragmnt.entity?.appInviteShareTitle
                                it.icon = BaseInfo.getInstance().sysInfo.qiniuyun + this@ShareFriendFragmnt.entity?.appInviteShareIcon
                                it.content = this@ShareFriendFragmnt.entity?.appInviteShareDescribe
                                it.url = url
                                it
                            }
                            RouterManager.Chat.routerToShareForFriend(mActivity, 4, false, entity)
                        }
                        ShareTarget.INNER_GROUP -> {
                            val entity = NimEntity()
                            entity.collectEntity = CollectEntity().let {
                                it.msgType = 1
                                it.sendMessageTip = this@ShareFriendFragmnt.entity?.appInviteShareTitle
                                it.icon = BaseInfo.getInstance().sysInfo.qiniuyun + this@ShareFriendFragmnt.entity?.appInviteShareIcon
                                it.content = this@ShareFriendFragmnt.entity?.appInviteShareDescribe
                                it.url = url
                                it
                            }
                            RouterManager.Chat.routerToShareForGroup(mActivity, 4, false, entity)
                        }
                        ShareTarget.WE_CHAT -> {
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                // return exits OnClick, so nothing is shared when WeChat is
                                // missing.
                                return
                            }
                            //分享微信
                            mShareManager?.shareWebpage(
                                    entity?.appInviteShareTitle,
                                    url,
                                    entity?.appInviteShareDescribe,
                                    BaseInfo.getInstance().sysInfo.qiniuyun + entity?.appInviteShareIcon,
                                    0
                            )
                        }
                        ShareTarget.WE_CIR -> {
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return

                            }
                            //分享朋友圈
                            mShareManager?.shareWebpage(
                                    entity?.appInviteShareTitle,
                                    url,
                                    entity?.appInviteShareDescribe,
                                    BaseInfo.getInstance().sysInfo.qiniuyun + entity?.appInviteShareIcon,
                                    1
                            )
                        }
                        ShareTarget.QQ -> {
                            if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                                showToast("请先安装QQ")
                                return
                            }
                            layoutBg?.let {
                                val bitmap = getBitmapByView(it)
                                bitmap?.let { saveBitmap(it, 2) }
                            }
                        }

                        ShareTarget.SAVE_POSR -> {
                            layoutBg?.let {
                                val bitmap = getBitmapByView(it)
                                bitmap?.let { saveBitmap(it, 0) }
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }


    /**
     * Shares the captured poster rather than the link. The chat branches send a saved file path,
     * the WeChat branches pass the bitmap directly, and the QQ branch shares the saved image file.
     */
    private fun showShareDialog() {
        ShareFragment.newInstance(childFragmentManager, 4).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
            override fun OnClick(type: ShareTarget) {
                when (type) {
                    ShareTarget.INNER_FRIEND -> {
                        val entity = NimEntity()
                        val collectEntity = CollectEntity()
                        collectEntity.msgType = 1
                        collectEntity.sendMessageTip = "图片"
                        layoutBg?.let {
                            val bitmap = getBitmapByView(it)
                            // Mode 4 only saves and returns the path. That path becomes the
                            // message content, and "" from a failed write stops the routing.
                            collectEntity.content = if (bitmap != null) saveBitmap(bitmap, 4) else null
                            if (collectEntity.content == "") return
                            entity.collectEntity = collectEntity

                            RouterManager.Chat.routerToShareForFriend(mActivity, 3, false, entity)
                        }
                    }
                    ShareTarget.INNER_GROUP -> {
                        val entity = NimEntity()
                        val collectEntity = CollectEntity()
                        collectEntity.msgType = 1
                        collectEntity.sendMessageTip = "图片"
                        var content: String? = null
                        layoutBg?.let {
                            val bitmap = getBitmapByView(it)
                            if (bitmap != null) {
                                content = saveBitmap(bitmap, 4)
                            }
                        }
                        // Unlike the friend branch, a null layoutBg still routes here with null
                        // content; only a failed write ("") stops it.
                        if (content == "") return
                        collectEntity.content = content
                        entity.collectEntity = collectEntity

                        RouterManager.Chat.routerToShareForGroup(mActivity, 3, false, entity)
                    }
                    // The WeChat and Moments branches differ only in the trailing 0 or 1. No file
                    // is written, and the bitmap argument is null when no poster page is bound.
                    ShareTarget.WE_CHAT -> {
                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                            showToast("请安装微信")
                            return
                        }
                        //分享微信
                        mShareManager?.shareImage(
                                if (layoutBg != null) getBitmapByView(layoutBg!!) else null,
                                0
                        )
                    }
                    ShareTarget.WE_CIR -> {
                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                            showToast("请安装微信")
                            return
                        }
                        //分享朋友圈
                        mShareManager?.shareImage(
                                if (layoutBg != null) getBitmapByView(layoutBg!!) else null,
                                1
                        )
                    }
                    ShareTarget.QQ -> {
                        if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                            showToast("请先安装QQ")
                            return
                        }

                        layoutBg?.let {
                            val bitmap = getBitmapByView(it)
                            bitmap?.let { saveBitmap(it, 1) }
                        }
                    }
                    ShareTarget.SAVE_POSR -> {
                        layoutBg?.let {
                            val bitmap = getBitmapByView(it)
                            bitmap?.let { saveBitmap(it, 0) }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }


    /**
     * Stores the settings, then builds one banner page per comma-separated backdrop URL, so
     * "a.jpg,b.jpg" gives two pages.
     */
    override fun doData(data: InviteShareSettingEntity) {
        this.entity = data
        val bg = entity!!.sharePosterBackdrop
        var bgLists = bg.split(",")
        if (bgLists.isNotEmpty()) {
            // The list holds blank entities only to give the banner its page count. Each page
            // reads its image from bgLists[position].
            var listDatas = ArrayList<InviteShareSettingEntity>()
            bgLists.forEach {
                listDatas.add(InviteShareSettingEntity())
            }
            xBanner?.setBannerData(R.layout.mine_item_share_friend_banner, listDatas)
            xBanner?.loadImage { banner, item, view, position ->
                val ivBackgroup = view.findViewById<ImageView>(R.id.img)
                val ivQRCode = view.findViewById<ImageView>(R.id.imgQRCode)
                // Each poster layout is tagged with its page position. It becomes the capture
                // target only when it is the page currently shown.
                val pageBg = view.findViewById<RelativeLayout>(R.id.layout_bg)
                pageBg.tag = position
                if (position == xBanner.getBannerCurrentItem()) layoutBg = pageBg
                // The callback's second element is used as the loaded image height, and the QR top
                // margin scales from it by 1031/1334. A height of 1334 gives 1031, and 667 gives
                // 515.
                GlideImageUtil.loadFitWidthImageWithCallback(mContext, bgLists[position], DensityUtil.dp2px(60f), ivBackgroup, object : Consumer<Array<Int>> {
                    override fun accept(t: Array<Int>) {
                        val imgHeight = t[1]
                        val imgQRCodeLayoutParams = ivQRCode.layoutParams as RelativeLayout.LayoutParams
                        imgQRCodeLayoutParams.topMargin = (imgHeight.toFloat() * 1031 / 1334).toInt()
                        ivQRCode.layoutParams = imgQRCodeLayoutParams
                        // Each page draws an 84dp QR code from url, so url must already hold the
                        // short link, which getShortLink sets before it requests the data.
                        val qrBitmap = CodeCreator.createQRCode(url, DensityUtil.dp2px(84f), DensityUtil.dp2px(84f), null)
                        ivQRCode!!.setImageBitmap(qrBitmap)
                    }

                })
            }

            val viewPager = xBanner.viewPager// 获取内部的ViewPager
            // Keeps every banner page alive, so each poster layout stays attached and measured.
            // The onPageSelected lookup by tag and the bitmap capture both rely on this.
            viewPager.offscreenPageLimit = bgLists.size
            xBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Points layoutBg at the page now showing, so the next capture draws the
                    // selected poster. loadImage also assigns layoutBg when it binds the current page.
                    layoutBg = requireView().findViewById<XBanner>(R.id.xBanner).getViewPager().findViewWithTag<RelativeLayout>(xBanner.getBannerCurrentItem())
                }
            })
        }
    }

    override

    /**
     * @return 布局文件
     */
    fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_share_friend
    }

    override

    /**
     * 获取短链接成功
     */
    fun getShortLink(link: String?) {
        // Storing the link before getData matters, because doData encodes url into every poster QR
        // code.
        url = link
        mPresenter?.getData()
    }

    override
    /**
     * Forwards results to the Ali auth CallbackContext and to Tencent, which is how QQ share
     * outcomes reach uiListener.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
    }


    override fun onDestroyView() {
        // Releases the WeChat share helper before the view is destroyed. initView(view,
        // savedInstanceState) fetches it again when the view is recreated.
        mShareManager?.release()
        super.onDestroyView()

    }

    /**
     * 刷新，重新获取网络数据
     */
    override fun onRefresh() {
        super.onRefresh()
        // A logged-out user gets no link, no data and no QQ client. In that state the poster
        // banner stays empty.
        if (!LoginInfo.getInstance().isLogin) {
            return
        }
        initView()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events are observed on the main thread, and the subscription is disposed automatically
        // at ON_DESTROY. A FORWARD_MESSAGE_SUCCESS event shows a share dialog.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {

                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == EventConfig.FORWARD_MESSAGE_SUCCESS) {
                            ShareDialogBuilder(activity).build().show()
                        }
                    }
                })
    }

    override

    /**
     * 创建presenter
     */
    fun createPresenter(): ShareFriendPresenter {
        return ShareFriendPresenter()
    }

    override

    /**
     * 初始化视图
     *
     * @param view               rootview
     * @param savedInstanceState data
     */
    fun initView(view: View?, savedInstanceState: Bundle?) {
        //由主界面进入时隐藏返回按钮
        val arg = arguments
        // newInstance leaves "type" unset, so getInt returns 0 and the back button stays visible.
        if (arg != null && arg.getInt("type") == 1) {
            iv_back?.visibility = View.GONE
        }
        onClickListener()

        MobclickAgent.onEvent(activity, "Event_Invite_Friends_Screen");

        // The share helper is assigned before onRefresh so it is ready before any share can be
        // triggered.
        mShareManager = WeChatShare.getInstance(mContext)
        onRefresh()
    }


}
