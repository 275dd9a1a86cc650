/*
 * Builds a goods sharing page: it loads one item's detail by id, fills a shared showData record
 * (superEntity) with title, prices, coupon, link and image URLs, and shows a share text assembled
 * from checkbox flags. The presenter is asked for the detail in onCreate, and results come back
 * through the contract's view callbacks (doGoodsDetail, doBannerList, doGoodsToUrl). Each of those
 * updates superEntity and, where text changes, calls shareContentShow. Share targets and the save
 * button run measureSize, which builds one share image per checked entry in order. It collects the
 * resulting Uris in mFileUris and only then sends an Intent or shows a toast.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsDetailContract
import com.app.mall.presenter.PddShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SuperChainEntity.showData
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RuleTipEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.common.ui.widget.ShareDialogBuilder
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.fee.PriceUtils

import kotlin.jvm.JvmField

/**
 * 拼多多商品详情分享页面
 */
@Route(path = "/mall/PDDShopGoodsDetailShareActivity")
class PDDShopGoodsDetailShareActivity : BaseAppActivity<PddShopGoodsDetailPresenter>(), PddShopGoodsDetailContract.View {

    /**
     * Route extra "id"; onCreate closes the page if this is still empty.
     */
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""

    /**
     * Route extra "BOOLEAN_TYPE"; when true, doGoodsDetail also calls updateTickerHistory.
     */
    @JvmField
    @Autowired(name = "BOOLEAN_TYPE")
    var isFromSearch: Boolean = false

    var entity: PddGoodsEntity? = null

    /**
     * Selectable image entries; mAdapter is built on this same list instance, so clearing or
     * adding here and then notifying the adapter updates the strip.
     */
    var imgList: MutableList<showData> = mutableListOf()
    /**
     * Starts true, so the separator line and the link are in the share text until cbCheck1 is
     * unchecked.
     */
    var buyLinkCheck = true
    var mAdapter: ShareImageAdapter = ShareImageAdapter(imgList)
    var mTypeAdapter: ShareTypeAdapter = ShareTypeAdapter(null)
    /**
     * Short mobile URL from doGoodsToUrl; it is also copied into superEntity.url.
     */
    var shareText2 = ""
    /**
     * Commission text from PriceUtils.getPddCommission, used in the optional "下单返还" line of the
     * share text.
     */
    var shareText3 = ""
    /**
     * Single record that feeds the share text, the image builder in measureSize and the image
     * detail page; its imgList must stay index-aligned with imgList.
     */
    var superEntity: showData = showData()
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_pdd_share
    }

    override fun createPresenter(): PddShopGoodsDetailPresenter {
        return PddShopGoodsDetailPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(goodsEntity: PddGoodsEntity) {
        // Prices arrive in hundredths and are divided by 100 here; for example, coupon_discount
        // "500" and min_group_price "1990" give couponPrice "5.00", price "14.90" and oldPrice
        // "19.90".
        entity = goodsEntity
        superEntity.title = entity?.goods_name ?: ""
        var couponPrice = 0.00
        if (!entity?.coupon_discount.isNullOrEmpty())
            couponPrice = entity?.coupon_discount!!.toDouble()
        findViewById<TextView>(R.id.tvCommission).text = "预估佣金¥" + PriceUtils.getPddCommission(goodsEntity) + ",分享后不要忘记粘贴分享文案！"
        shareText3 = PriceUtils.getPddCommission(goodsEntity)
        // A coupon that is missing or formats to "0.00" (e.g. "0") takes the no-coupon branch, so
        // price is set equal to oldPrice. If min_group_price is null there, oldPrice keeps its
        // earlier value and price copies it.
        if (entity?.coupon_discount.isNullOrEmpty() || String.format("%.2f", couponPrice / 100) == "0.00") {
            if (entity?.min_group_price != null)
                superEntity.oldPrice = String.format("%.2f", entity?.min_group_price?.toDouble()!! / 100)
            superEntity.price = superEntity.oldPrice
        } else {
            if (entity?.coupon_discount != null)
                couponPrice = entity?.coupon_discount!!.toDouble()
            if (entity?.coupon_discount != null)
                // Formats to three decimals and drops the last character, which keeps two decimals
                // by cutting rather than rounding: 5.0 gives "5.000" and then "5.00".
                superEntity.couponPrice = String.format("%.3f", couponPrice / 100).substring(0, String.format("%.3f", couponPrice / 100).length - 1)
            if (entity?.min_group_price != null) {
                // The price after the coupon is the group price minus the coupon, both in
                // hundredths, divided by 100 afterwards: (1990 - 500) / 100 = "14.90".
                superEntity.price = String.format("%.2f", (entity?.min_group_price?.toDouble()!! - couponPrice) / 100)
                superEntity.oldPrice = String.format("%.3f", entity?.min_group_price?.toDouble()!! / 100).substring(0, String.format("%.3f", entity?.min_group_price?.toDouble()!! / 100).length - 1)
            }
        }
        superEntity.type = "拼多多"
        shareContentShow()
        // Only a predict_promotion_rate of exactly the string "0" picks the ("2","1") arguments;
        // any other value, including null, picks ("2","2").
        if (goodsEntity.predict_promotion_rate == "0") {
            if (isFromSearch)
                PermissionHelper2.getInstance().updateTickerHistory("2", "1")
        } else {
            if (isFromSearch)
                PermissionHelper2.getInstance().updateTickerHistory("2", "2")
        }
    }

    override fun doLowpriceWarn(ruleTips: RuleTipEntity) {

    }

    override fun doIsCollect(isCollect: Boolean) {

    }

    @SuppressLint("SetTextI18n")
    override fun doBannerList(list: List<PddGoodsEntity>?) {
        // On a null or empty list, sets the image block's visibility from setGone(false) and
        // returns, leaving imgList empty. Save and image-sharing actions then do nothing.
        if (list == null || list.isEmpty()) {
            findViewById<LinearLayout>(R.id.llImageInfo).visibility = setGone(false)
            return
        }
        findViewById<TextView>(R.id.tvTotalNum).text = "/" + list.size
        imgList.clear()
        superEntity.imgList = mutableListOf<String>()
        // Entry 0 starts checked, so the first image is selected until the user picks another.
        // Each URL goes into both imgList and superEntity.imgList at the same index, which
        // measureSize depends on.
        for (i in list.indices) {
            val data = showData()
            data.img = list[i].img!!
            if (i == 0)
                data.isChecked = true
            imgList.add(data)
            superEntity.imgList.add(list[i].img!!)
        }
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
    }

    override fun doGoodsToUrl(entity: PddGoodsEntity) {
        // Throws if mobile_short_url is null; otherwise the link becomes the last line of the
        // share text when buyLinkCheck is set.
        shareText2 = entity.mobile_short_url!!
        superEntity.url = shareText2
        shareContentShow()
    }

    @SuppressLint("SetTextI18n")
    override fun doImgList(list: List<PddGoodsEntity>?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        // Close early when the id is missing, before events are registered or the presenter is
        // called.
        if (TextUtils.isEmpty(goodsId)) {
            showToast("参数异常")
            finish()
            return
        }
        // The event subscription is set up before the detail request, so a forward-success event
        // is handled for the whole lifetime of the page.
        registerEvent()
        mPresenter?.getShopDetail(mActivity, goodsId)
        initOnclick()
        findViewById<RecyclerView>(R.id.mallFirseIndexList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mallFirseIndexList).adapter = mTypeAdapter
        // Six empty placeholders give the type strip exactly six items, matching the positions 0
        // to 5 handled in initOnclick.
        val list = mutableListOf<String>()
        for (i in 0..5)
            list.add("")
        mTypeAdapter.setNewData(list)
    }

    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Downloads every image URL, checked or not, through downloadImages, and hides the loading
        // state in its callback.
        findViewById<TextView>(R.id.tvAllCheck).setOnClickListener {
            if (imgList.isEmpty())
                return@setOnClickListener
            showLoading()
            val permissionHelper = PermissionHelper2.getInstance()
            val downUrl: MutableList<String> = mutableListOf()
            for (i in 0 until imgList.size)
                downUrl.add(imgList[i].img)
            permissionHelper.downloadImages(downUrl) {
                hideLoading()
            }
        }
        // Each of the four checkboxes sets one flag and rebuilds the share text at once, so the
        // text always reflects the current boxes.
        findViewById<CheckBox>(R.id.cbCheck1).setOnCheckedChangeListener { buttonView, isChecked ->
            buyLinkCheck = isChecked
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck2).setOnCheckedChangeListener { buttonView, isChecked ->
            downAppLinkCheck = isChecked
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck3).setOnCheckedChangeListener { buttonView, isChecked ->
            buyCheck = isChecked
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck4).setOnCheckedChangeListener { buttonView, isChecked ->
            inviteCheck = isChecked
            shareContentShow()
        }
        /*复制文案*/
        findViewById<TextView>(R.id.tvCopyTao).setOnClickListener {
            // Copies whatever text is shown now, so it includes only the lines enabled when the
            // button is pressed.
            val longStr = findViewById<TextView>(R.id.tv_share_content).text.toString()
            if (longStr.isNullOrEmpty())
                return@setOnClickListener
            LocalStringUtils.copyText(mContext, longStr)
            ToastUtil.showShortToast(mContext, "文案复制成功")
        }
        /*保存本地*/
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            if (imgList.isEmpty())
                return@setOnClickListener
            // Type 1 means save only: images are built, and at the end a toast shows the storage
            // path.
            measureSize(0, 1)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity").withSerializable("bean", superEntity)
                    .withInt("id", position).navigation()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            for (i in 0 until imgList.size)
                imgList[i].isChecked = false
            imgList[position].isChecked = true
            mAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvNum).text = imgList.count { it.isChecked }.toString()
        }
        mTypeAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    // Positions 0 and 1 build the same message: the item's buildNeedParm data as
                    // JSON in both content fields, with type "PDD". They differ only in routing to
                    // a friend or to a group. The share count is updated before routing.
                    val bean = NimEntity()
                    val it = CollectEntity()
                    it.setMsgType(1)
                    it.setContent(Gson().toJson(entity?.buildNeedParm()))
                    it.setContent1(Gson().toJson(entity?.buildNeedParm()))
                    it.setType("PDD")
                    bean.collectEntity = it
                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForFriend(mActivity, 6, false, bean)
                }
                1 -> {
                    val bean = NimEntity()
                    val it = CollectEntity()
                    it.setMsgType(1)
                    it.setContent(Gson().toJson(entity?.buildNeedParm()))
                    it.setContent1(Gson().toJson(entity?.buildNeedParm()))
                    it.setType("PDD")
                    bean.collectEntity = it
                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForGroup(mActivity, 6, false, bean)
                }
                2 -> {
                    // Positions 2 to 4 check for the client app and for at least one image first.
                    // The share count is updated before measureSize, so it is counted even if
                    // image building later fails.
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty())
                        return@setOnItemClickListener
                    mPresenter?.updateShareTimes()
                    measureSize(0, 2)
                }
                3 -> {
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty())
                        return@setOnItemClickListener
                    mPresenter?.updateShareTimes()
                    measureSize(0, 3)
                }
                4 -> {
                    if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                        showToast("请先安装QQ")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty())
                        return@setOnItemClickListener
                    mPresenter?.updateShareTimes()
                    measureSize(0, 4)
                }
                5 -> {
                    // Position 5 copies the text without the empty check used by the tvCopyTao
                    // button, then updates the share count.
                    LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tv_share_content).text.toString())
                    ToastUtil.showShortToast(mContext, "文案复制成功")
                    mPresenter?.updateShareTimes();
                }
            }
        }
    }

    /*逐张生成选中的图片，全部完成后按type处理：1保存 2微信好友 3朋友圈 4QQ*/
    @SuppressLint("SetTextI18n")
    private fun measureSize(index: Int, type: Int) {
        // Only the first call in a chain shows the loading state and clears the Uris of any
        // earlier run. Without this, a second share would resend old images.
        if (index == 0) {
            showLoading()
            if (mFileUris != null && !mFileUris.isEmpty())
                mFileUris.clear()
        }
        var savePath = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        // Reaching imgList.size means every checked image has been built. Dispatch uses whatever
        // is in mFileUris at that moment.
        if (index == imgList.size) {
            hideLoading()
            when (type) {
                1 -> {
                    // Type 1 only shows the cache path built from external storage plus
                    // SDCardPaths.fileCacheDir; nothing here writes a file.
                    ToastUtil.showShortToast(this, "已保存至SD卡:" + savePath)
                }
                2 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm"
                            , "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    // Type 2 sends all built images at once with ACTION_SEND_MULTIPLE to the fixed
                    // component, wrapped in a chooser.
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    val imageUris = ArrayList<Uri>();
                    for (imageUri in mFileUris)
                        imageUris.add(imageUri)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"));
                }
                3 -> {
                    val shareIntent = Intent();
                    val comp1 = ComponentName("com.tencent.mm"
                            , "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    shareIntent.setComponent(comp1)
                    // Type 3 uses ACTION_SEND with just the first built image and adds the current
                    // share text under the "Kdescription" extra. If nothing was built it returns
                    // without sending.
                    shareIntent.setAction(Intent.ACTION_SEND)
                    shareIntent.setType("image/*");
                    if (mFileUris.isEmpty())
                        return
                    shareIntent.putExtra(Intent.EXTRA_STREAM, mFileUris[0]);
                    shareIntent.putExtra("Kdescription", findViewById<TextView>(R.id.tv_share_content).text.toString());
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(Intent.createChooser(shareIntent, "sharePictureToWechatFriend"));
                }
                4 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mobileqq"
                            , "com.tencent.mobileqq.activity.JumpActivity")
                    intent.setComponent(comp)
                    // Type 4 mirrors type 2, sending the whole Uri list to the other fixed
                    // component.
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE)
                    intent.setType("image/*")
                    var imageUris = ArrayList<Uri>()
                    for (imageUri in mFileUris) {
                        imageUris.add(imageUri)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(Intent.createChooser(intent, "shareImageToQQFriend"))
                }
            }
            return
        }
        // This runs recursively from index 0 to imgList.size, skipping unchecked images. Each
        // successful build advances to the next index, so images are built one at a time, in order.
        if (!imgList[index].isChecked) {
            measureSize(index + 1, type)
        } else {
            // Only type 1 passes true as buildShareImage's second argument; the share types pass
            // false.
            var isTetx = false
            if (type == 1)
                isTetx = true
            PermissionHelper2.getInstance().buildShareImage(this, isTetx
                    , superEntity.type, superEntity.title
                    , superEntity.price, superEntity.oldPrice
                    , superEntity.couponPrice, superEntity.url, superEntity.imgList[index]
                    , io.reactivex.functions.Consumer {
                // Success continues the chain from the async callback, so the next image starts
                // only after this one is done. For example, with 3 images and only index 1
                // checked, the calls go 0 (skipped), 1 (built), 2 (skipped), then 3 dispatches.
                mFileUris?.add(it)
                measureSize(index + 1, type)
            }, Consumer {
                // On failure the chain stops: loading is hidden and a toast is shown. No Intent is
                // sent, and Uris already built are cleared at the next index-0 call.
                Log.d("error", it.message.toString())
                hideLoading()
                showToast("图片生成失败")
            })
        }
    }

    /**
     * The share text flags default to off. They are declared after measureSize but are ordinary
     * properties set by cbCheck4, cbCheck3 and cbCheck2.
     */
    var inviteCheck = false
    var buyCheck = false
    var downAppLinkCheck = false

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are received on the main thread, and AutoDispose ends the subscription at
        // ON_DESTROY so it does not outlive the page.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    when (it.code) {
                        // Only FORWARD_MESSAGE_SUCCESS is handled; it shows the ShareDialogBuilder
                        // dialog. Other event codes are ignored.
                        EventConfig.FORWARD_MESSAGE_SUCCESS -> {
                            ShareDialogBuilder(this).build().show()
                        }
                    }
                }
    }


    private fun shareContentShow() {
        // Always starts with title, original price and buy price. Optional lines follow in a fixed
        // order: refund, download link, invite code, then the separator and URL. With the default
        // flags, only the base lines plus separator and URL appear.
        var StringBuilder = StringBuffer("商品名称：${superEntity.title}\n【原价】¥${superEntity.oldPrice}\n【跟我买】¥${superEntity.price}\n");
        if (buyCheck)
            StringBuilder.append("【下载" + BaseApp.getInstance().getString(R.string.app_name) + "】下单返还¥${shareText3}\n")
        if (downAppLinkCheck)
            StringBuilder.append("【下载链接】${ConstUrlHelper.appH5Index}\n")
        if (inviteCheck)
            // Prefers userInvitation and falls back to invitation when it is null or empty.
            StringBuilder.append("【邀请码】${if (BaseInfo.getInstance().userInfo?.userInvitation.isNullOrEmpty()) BaseInfo.getInstance().userInfo?.invitation else BaseInfo.getInstance().userInfo?.userInvitation}\n")
        if (buyLinkCheck) {
            StringBuilder.append("-------------------------------------------\n");
            StringBuilder.append(superEntity.url);
        }
        findViewById<TextView>(R.id.tv_share_content).text = StringBuilder.toString()
    }

    /**
     * Filled by measureSize in the order checked images finish building, and cleared at the start
     * of each run.
     */
    val mFileUris: MutableList<Uri> = mutableListOf()
}
