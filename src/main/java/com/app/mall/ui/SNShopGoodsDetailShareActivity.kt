/*
 * Shows the share screen for one product and lets the user pick images and share text. It takes
 * the supplier and commodity codes injected from the route and asks the presenter for the
 * product's link and detail. The View callbacks fill superEntity (title, prices, coupon, link,
 * image URLs) and imgList (selectable thumbnails in the same order). Every change to that data or
 * to the four checkboxes rebuilds the text through shareContentShow. Sharing or saving images
 * walks imgList through measureSize, which builds each checked image asynchronously and then hands
 * the URIs in mFileUris to the chosen target.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsDetailContract
import com.app.mall.presenter.SnShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.zxing.encode.CodeCreator
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder

import kotlinx.android.synthetic.main.mall_activity_goods_detail_sn_share.*

import app.common.ui.widget.ShareDialogBuilder as ChooseMoreDialog
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.fee.PriceUtils as MoneyCaltHelper

@Route(path = "/mall/SNShopGoodsDetailShareActivity")
class SNShopGoodsDetailShareActivity : BaseAppActivity<SnShopGoodsDetailPresenter>(), SnShopGoodsDetailContract.View {

    /**
     * Filled from extra "id"; it stays empty when the extra is absent, and it is passed with
     * commodityCode to both presenter requests in onCreate.
     */
    @JvmField
    @Autowired(name = "id")
    var supplierCode: String = ""

    @JvmField
    @Autowired(name = "id1")
    var commodityCode: String = ""

    /**
     * True only when launched with BOOLEAN_TYPE set; onCreate then calls
     * PermissionHelper2.updateTickerHistory("2", "") before loading data.
     */
    @JvmField
    @Autowired(name = "BOOLEAN_TYPE")
    var isFromSearch: Boolean = false

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_sn_share

    override fun createPresenter(): SnShopGoodsDetailPresenter {
        return SnShopGoodsDetailPresenter()
    }

    /**
     * These three flags mirror cbCheck3, cbCheck2 and cbCheck4, and each one toggles an optional
     * line in shareContentShow.
     */
    private var buyCheck: Boolean = false
    private var downAppLinkCheck: Boolean = false
    private var inviteCheck: Boolean = false
    /**
     * Last detail passed to doGoodsDetail; it is null until then, and the chat-forward items
     * serialize its buidNeededParm() result.
     */
    private var entity: SnGoodsEntity? = null
    /**
     * Holds one entry per image link from doImgList, in the same order as superEntity.imgList, so
     * one index picks the same image in both. mAdapter wraps this same list instance.
     */
    private var imgList = mutableListOf<SuperChainEntity.showData>()
    private var mAdapter = ShareImageAdapter(imgList)
    /**
     * Starts without data; onCreate feeds it six placeholder strings so that positions 0 to 5
     * exist for the click handler.
     */
    private var mTypeAdapter = ShareTypeAdapter(null)
    /**
     * shareText2 keeps the decoded share URL; shareText3 keeps the rebate amount shown in the
     * buyCheck line.
     */
    private var shareText2 = ""
    private var shareText3 = ""
    /**
     * Collects everything a share needs: title, prices, coupon value, link, type label and image
     * URLs. The View callbacks fill it piece by piece, and both text and image building read it.
     */
    private var superEntity = SuperChainEntity.showData()
    /**
     * Defaults to true, so the link line is in the share text before cbCheck1 is ever touched.
     */
    private var buyLinkCheck: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        registerEvent()
        if (isFromSearch)PermissionHelper2.getInstance().updateTickerHistory("2","")
        // The View callbacks below consume these results. Each one reruns shareContentShow, so the
        // text is rebuilt from whatever has arrived so far.
        mPresenter?.getGoodsToUrl(this, supplierCode, commodityCode)
        mPresenter?.getShopDetail1(supplierCode, commodityCode)

        initOnclick()

        mallFirseIndexList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mallFirseIndexList.adapter = mTypeAdapter
        val list = ArrayList<String>()
        // Six empty strings give the type adapter six items; their positions are cases 0 to 5 in
        // the item click handler.
        for (i in 0..5) {
            list.add("")
        }
        mTypeAdapter.setNewData(list)
    }

    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Downloads every image URL in imgList, checked or not, and shows the loader until the
        // completion callback fires. An empty list does nothing.
        tvAllCheck.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (imgList.isEmpty()) {
                    return
                }
                showLoading()
                PermissionHelper2.getInstance().downloadImages(ArrayList<String>().also { arrayList ->
                    imgList.indices.forEach {
                        arrayList.add(imgList[it].img)
                    }
                }, {
                    hideLoading()
                })

            }

        })
        // Each checkbox stores its state and regenerates the share text at once, so
        // tv_share_content follows the current four flags.
        cbCheck1.setOnCheckedChangeListener { buttonView, isChecked ->
            buyLinkCheck = isChecked
            shareContentShow()
        }
        cbCheck2.setOnCheckedChangeListener { buttonView, isChecked ->
            downAppLinkCheck = isChecked
            shareContentShow()
        }
        cbCheck3.setOnCheckedChangeListener { buttonView, isChecked ->
            buyCheck = isChecked
            shareContentShow()
        }
        cbCheck4.setOnCheckedChangeListener { buttonView, isChecked ->
            inviteCheck = isChecked
            shareContentShow()
        }
        // Copies the visible share text; empty text is skipped, so no empty clip and no toast.
        tvCopyTao.setOnClickListener {
            val content = tv_share_content.text.toString()
            if (content.isEmpty()) {
                return@setOnClickListener
            }
            LocalStringUtils.copyText(mContext, content)
            ToastUtil.showShortToast(mContext, "文案复制成功")
        }
        // Type 1 walks from index 0 and builds each checked image; the final step only shows a
        // toast with the save directory.
        tvSave.setOnClickListener {
            if (imgList.isEmpty()) {
                return@setOnClickListener
            }
            measureSize(0, 1)
        }
        // Tapping a thumbnail opens the image detail route with the whole superEntity and the
        // tapped index as "id".
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity")
                    .withSerializable("bean", superEntity)
                    .withInt("id", position)
                    .navigation()
        }
        // Child clicks force a single selection: every entry is unchecked, then the tapped one is
        // checked, so tvNum shows 1 after any child click.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            for (i in imgList.indices) {
                imgList[i].isChecked = false
            }
            imgList[position].isChecked = true
            mAdapter.notifyDataSetChanged()
            tvNum.text = imgList.filter { it.isChecked }.size.toString()
        }
        mTypeAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    val nimEntity = NimEntity()
                    val collectEntity = CollectEntity()
                    // Both chat items build the same CollectEntity: msgType 1, type "SN", and the
                    // serialized buidNeededParm() result in both content and content1.
                    collectEntity.msgType = 1
                    collectEntity.content = Gson().toJson(entity?.buidNeededParm())
                    collectEntity.content1 = Gson().toJson(entity?.buidNeededParm())
                    collectEntity.type = "SN"
                    nimEntity.collectEntity = collectEntity
                    RouterManager.Chat.routerToShareForFriend(mActivity, 6, false, nimEntity)
                }
                1 -> {
                    val nimEntity = NimEntity()
                    val collectEntity = CollectEntity()
                    collectEntity.msgType = 1
                    collectEntity.content = Gson().toJson(entity?.buidNeededParm())
                    collectEntity.content1 = Gson().toJson(entity?.buidNeededParm())
                    collectEntity.type = "SN"
                    nimEntity.collectEntity = collectEntity
                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForGroup(mActivity, 6, false, nimEntity)
                }
                2 -> {
                    // The install check runs before the empty check, so a missing app gives a
                    // toast even when there are no images. updateShareTimes runs only once both
                    // checks pass.
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@OnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@OnItemClickListener
                    }
                    mPresenter?.updateShareTimes()
                    // Starts the walk at index 0; the intent is sent only when measureSize reaches
                    // imgList.size.
                    measureSize(0, 2)
                }
                3 -> {
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@OnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@OnItemClickListener
                    }
                    mPresenter?.updateShareTimes()
                    // Type 3 later shares only the first collected URI, plus the share text.
                    measureSize(0, 3)
                }
                4 -> {
                    if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                        showToast("请先安装QQ")
                        return@OnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@OnItemClickListener
                    }
                    mPresenter?.updateShareTimes()
                    measureSize(0, 4)
                }
                5 -> {
                    // Unlike tvCopyTao, this copies even empty text, and it counts as a share.
                    LocalStringUtils.copyText(mContext, tv_share_content.text.toString())
                    ToastUtil.showShortToast(mContext, "文案复制成功")
                    mPresenter?.updateShareTimes()
                }
                else -> {

                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are observed on the main thread, and the subscription is disposed at ON_DESTROY,
        // so no dialog is built after that.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { rxBusEvent: RxBusEvent<*> ->
                    if (rxBusEvent.code == EventConfig.FORWARD_MESSAGE_SUCCESS) {
                        //打开更多浮层
                        val chooseMoreDialog = ChooseMoreDialog(this@SNShopGoodsDetailShareActivity)
                        chooseMoreDialog.build().show()
                    }
                }
    }

    /**
     * Renders an offscreen share card for image num: a screen-sized layout, texts from
     * superEntity, a QR code of superEntity.url, then the image loaded by Glide. When the bitmap
     * is ready, it writes a JPEG, asks the media scanner to index it, records its URI and recurses
     * to num + 1.
     */
    @SuppressLint("SetTextI18n")
    private fun createSaveFileWithQrcode(savePath: String, num: Int, type: Int) {
        mFileUris.clear()
        val view = LayoutInflater.from(mActivity).inflate(R.layout.mall_item_image_detail, null)
        val dm = DisplayMetrics()
        mActivity.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        // Measuring with EXACTLY specs forces the card to the screen size; the second layout
        // applies the measured size so draw() gets real bounds.
        view.layout(0, 0, width, height)
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        view.findViewById<TextView>(R.id.tvType)?.text = "苏宁"
        view.findViewById<TextView>(R.id.tvTitle)?.text = "               ${superEntity.title}"
        view.findViewById<TextView>(R.id.tvPrice)?.text = "${superEntity.price}"
        view.findViewById<TextView>(R.id.tvOriginalPrice)?.text = "原价¥${superEntity.oldPrice}"
        // An empty coupon value hides the badge with INVISIBLE, which still keeps its space in the
        // layout.
        if (superEntity.couponPrice.isEmpty()) {
            view.findViewById<TextView>(R.id.tvCoupon)?.visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.tvCoupon)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvCoupon)?.text = "${superEntity.couponPrice}元"
        }
        //生成二维码
        val qrBitmap = CodeCreator.createQRCode(superEntity.url, 400, 400, null)
        view.findViewById<ImageView>(R.id.imgQCode)?.setImageBitmap(qrBitmap)
        //图片宽高
        val imgView = view.findViewById<ImageView>(R.id.imgDesc1)
        val img1Params = RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams(imgView?.layoutParams))
        // The product image is made square at screen width, for example 1080 by 1080 on a
        // 1080-pixel-wide screen.
        img1Params.height = width
        img1Params.width = width
        view.findViewById<ImageView>(R.id.imgDesc1)?.layoutParams = img1Params
        val options = RequestOptions()
                .optionalFitCenter()
                .placeholder(R.mipmap.ic_empty)
                .error(R.mipmap.ic_empty)
        // superEntity.imgList[num] must exist; this holds while num stays below the size of the
        // list built in doImgList.
        Glide.with(mContext).asBitmap().load(superEntity.imgList[num]).apply(options).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                view.findViewById<ImageView>(R.id.imgDesc1)?.setImageBitmap(resource)
                val w = view.width
                val h = view.height
                // A card that never got positive bounds writes no file and also ends the walk,
                // because the recursive call below is skipped.
                if (w <= 0 || h <= 0) {
                    return
                }
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val c = Canvas(bitmap)
                c.drawColor(Color.WHITE)
                /** 如果不设置canvas画布为白色，则生成透明  */
                view.layout(0, 0, w, h)
                view.draw(c)
                var chartFile: File? = null
                try {
                    // Name is savePath + current millis + num + ".jpg", so for num 2 the millis
                    // digits run straight into "2.jpg".
                    chartFile = File(savePath + System.currentTimeMillis() + num + ".jpg")
                    if (!chartFile.exists()) {
                        // mkdir creates only the final directory level.
                        chartFile.parentFile.mkdir()
                        chartFile.createNewFile()
                    }
                    // use closes the stream even if compress throws.
                    FileOutputStream(chartFile).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The scan broadcast asks the media scanner to index the new JPEG.
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                val uri = Uri.fromFile(File(chartFile?.absolutePath))
                intent.data = uri
                mActivity.sendBroadcast(intent)
                mFileUris.add(uri)
                findViewById<ImageView>(R.id.iv_head).setImageBitmap(bitmap)
                // Advances the walk; this path renders every index without consulting isChecked.
                measureSize(num + 1, type)
            }
        })
    }

    /**
     * URIs of the images built in the current walk, in index order. measureSize clears it when num
     * is 0, and the share intents read it once num reaches imgList.size.
     */
    private val mFileUris = mutableListOf<Uri>()
    /**
     * Recursive, asynchronous walk over imgList where each call handles index num. A checked entry
     * continues only from buildShareImage's success callback. Example: three images, only index 0
     * checked, type 2: build 0 and add its URI, skip 1 and 2, reach 3 == size, hide the loader and
     * send one URI.
     */
    @SuppressLint("SetTextI18n")
    private fun measureSize(num: Int, type: Int) {
        if (num == 0) {
            showLoading()
            mFileUris.clear()
        }
        val saveFilePath = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        // Reached after the last index; with an empty imgList this branch runs on the first call.
        if (num == imgList.size) {
            hideLoading()
            when (type) {
                1 -> {//保存
                    ToastUtil.showShortToast(this, "已保存至SD卡:$saveFilePath")
                }
                2 -> {//微信好友
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris = ArrayList<Uri>()
                    (0 until mFileUris.size).forEach {
                        imageUris.add(mFileUris[it])
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val chooser = Intent.createChooser(intent, "sharePictureToWechatFriend")
                    startActivity(chooser)
                }
                3 -> {//朋友圈
                    // The timeline target takes one stream, so only the first URI is sent, with
                    // the share text as an extra. With no URIs, nothing is sent.
                    if (mFileUris.isEmpty()) return
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])
                    intent.putExtra("Kdescription", tv_share_content.text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val chooser = Intent.createChooser(intent, "sharePictureToWechatFriend")
                    startActivity(chooser)
                }
                4 -> {//QQ
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris = ArrayList<Uri>()
                    (0 until mFileUris.size).forEach {
                        imageUris.add(mFileUris[it])
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val chooser = Intent.createChooser(intent, "shareImageToQQFriend")
                    startActivity(chooser)
                }
            }
        } else {
            // Unchecked images are skipped. A failed build ends the walk with a toast and hides the
            // loader.
            if (imgList[num].isChecked) {
                // type == 1 tells the helper whether this is the save action; the image URL comes
                // from superEntity.imgList at the same index.
                PermissionHelper2.getInstance().buildShareImage(this,
                        type == 1,
                        superEntity.type, superEntity.title,
                        superEntity.price,
                        superEntity.oldPrice,
                        superEntity.couponPrice,
                        superEntity.url,
                        superEntity.imgList[num],
                        Consumer {
                            // Success appends the URI before recursing, so mFileUris order follows
                            // imgList order.
                            mFileUris.add(it)
                            measureSize(num + 1, type)
                        }, Consumer { t ->
                    Log.d("error", t.message.toString())
                    hideLoading()
                    showToast("图片生成失败")
                })
            } else {
                measureSize(num + 1, type)
            }
        }
    }


    /**
     * Assembles the share text from current state. The name, original price and price lines are
     * always included, then the rebate, download link and invite code lines by flag, and the link
     * last. With the default flags: three header lines, a dashed separator, then superEntity.url.
     */
    private fun shareContentShow() {
        val stringBuilder = StringBuilder().append("商品名称：")
                .append(entity?.commodityInfo?.commodityName)
                .append("\n【原价】¥")
                .append(superEntity.oldPrice)
                .append("\n【跟我买】¥")
                .append(superEntity.price)
                .append("\n").toString()
        val builder = StringBuffer(stringBuilder)

        if (buyCheck) builder.append("【下载" + BaseApp.getInstance().getString(R.string.app_name) + "】下单返还¥$shareText3\n")
        if (downAppLinkCheck) builder.append("【下载链接】" + ConstUrlHelper.appH5Index + "\n")
        // Uses the user's userInvitation when it is non-empty, otherwise invitation.
        if (inviteCheck) builder.append("【邀请码】" + BaseInfo.getInstance().getUserInfo()?.let {
            if (!it.userInvitation.isNullOrEmpty()) it.userInvitation
            else it.invitation
        } + "\n")
        if (buyLinkCheck) {
            builder.append("-------------------------------------------\n")
            builder.append(superEntity.url)
        }
        tv_share_content.text = builder.toString()

    }

    /**
     * Stores the detail and fills superEntity. The title prefers a non-empty goodsName, then
     * commodityInfo.commodityName, else empty. A coupon with a non-empty value sets price to
     * afterCouponPrice, oldPrice to commodityPrice and couponPrice to the value. Otherwise price
     * is commodityPrice and oldPrice is snPrice. Both branches set the type label and rebuild the
     * text.
     */
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(snGoodsEntity: SnGoodsEntity) {
        entity = snGoodsEntity
        //初始化第一部分的标题
        superEntity.title = when {
            entity != null -> {
                if (entity?.goodsName != null && entity?.goodsName!!.isNotEmpty()) {
                    entity?.goodsName!!
                } else if (entity?.commodityInfo != null) {
                    entity!!.commodityInfo.commodityName
                } else {
                    ""
                }
            }
            else -> ""
        }
        //初始化第一部分的价格距
        tvCommission.text = "预估佣金¥${MoneyCaltHelper.calcSnRebate(snGoodsEntity)},分享后不要忘记粘贴分享文案！"
        // Same rebate string as the commission label, kept for the buyCheck line.
        shareText3 = MoneyCaltHelper.calcSnRebate(snGoodsEntity)
        if (entity?.couponInfo != null && !entity?.couponInfo?.couponValue.isNullOrEmpty()) {
            entity?.couponInfo?.afterCouponPrice?.let { superEntity.price = it }
            entity?.commodityInfo?.commodityPrice?.let { superEntity.oldPrice = it }
            superEntity.couponPrice = entity?.couponInfo!!.couponValue
            superEntity.type = "苏宁"
            shareContentShow()
        } else {
            entity?.commodityInfo?.commodityPrice?.let { superEntity.price = it }
            entity?.commodityInfo?.snPrice?.let { superEntity.oldPrice = it }
            superEntity.type = "苏宁"
            shareContentShow()
        }
    }

    override fun doGoodsToUrl(entity: SnGoodsEntity) {
        // Decodes the percent-encoded wapExtendUrl as UTF-8, e.g. %3A becomes a colon and +
        // becomes a space. The result serves as both shareText2 and the share link.
        shareText2 = URLDecoder.decode(entity.wapExtendUrl, "UTF-8")
        superEntity.url = shareText2
        shareContentShow()

    }

    @SuppressLint("SetTextI18n")
    override fun doImgList(list: List<WphGoodsEntity>?) {
        // Null or empty input leaves imgList and superEntity.imgList unchanged and only sets
        // llImageInfo's visibility.
        if (list == null || list.isEmpty()) {
            llImageInfo.visibility = setGone(false)
            return
        }
        // Shows the count as "/3" for three images, next to tvNum.
        tvTotalNum.text = "/" + list.size
        imgList.clear()

        // A fresh list replaces superEntity.imgList, so both lists restart together and stay
        // index-aligned.
        superEntity.imgList = ArrayList()
        (list.indices).forEach {
            val data = SuperChainEntity.showData()
            data.img = list[it].link!!
            // Only the first image starts checked, so a share before any selection covers image 0
            // alone.
            if (it == 0) {
                data.isChecked = true
            }
            imgList.add(data)
            superEntity.imgList.add(list[it].link!!)
        }
        // The adapter is attached only here, after imgList has its data.
        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvList.adapter = mAdapter
    }



    override fun doIsCollect(isCollect: Boolean) {

    }
}
