/*
 * Shows a share screen for one catalogue item: the presenter loads the item's details, its
 * converted link and its image list, and each result is stored in the activity and in superEntity
 * before shareContentShow rebuilds the share text. The user picks which text lines to include with
 * four check boxes, selects one image, and then saves, forwards to a chat contact or group, or
 * sends to an external app. measureSize walks imgList one index at a time, turning each checked
 * image into a file URI through the helper's asynchronous buildShareImage, and sends the collected
 * URIs only once the walk passes the last index. Saving and every share type are blocked until
 * superEntity.url has been filled by doGoodsToUrl.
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
import com.app.mall.contract.JdShopGoodsDetailContract
import com.app.mall.presenter.JdShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.SuperChainEntity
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
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlin.jvm.JvmField

import app.common.ui.widget.ShareDialogBuilder
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.fee.PriceUtils

/**
 * @Description: 商品详情/分享页面
 */
@Route(path = "/mall/JDShopGoodsDetailShareActivity")
class JDShopGoodsDetailShareActivity : BaseAppActivity<JdShopGoodsDetailPresenter>(), JdShopGoodsDetailContract.View {
     /**
      * Injected by the router from the "id" extra; if it is null, onCreate issues no presenter
      * requests and the screen stays empty.
      */
     @Autowired(name = "id") @JvmField var goodsId: String? = null
    /**
     * Controls the commission-return line in the share text; set by cbCheck3.
     */
    var buyCheck = false
    /**
     * Controls the download-link line; set by cbCheck2.
     */
    var downLoadCheck = false
    /**
     * Controls the invitation-code line; set by cbCheck4.
     */
    var inviteCheck = false
     @Autowired(name = "BOOLEAN_TYPE") @JvmField var isFromSearch = false
    var entity: JdGoodsEntity? = null
    /**
     * Holds one entry per image with its selection flag, in the same order as superEntity.imgList.
     * mAdapter is built on this same list, so changes made here appear after notifyDataSetChanged.
     */
    var imgList: MutableList<SuperChainEntity.showData> = ArrayList()
    var mAdapter = ShareImageAdapter(imgList)
    /**
     * Receives six placeholder strings in onCreate, one for each position handled by the
     * share-type click listener.
     */
    var mTypeAdapter = ShareTypeAdapter(null)
    /**
     * Holds the converted link: shortURL, or clickURL when shortURL is empty.
     */
    var shareText2 = ""
    var buyLinkText = ""
    /**
     * Holds the commission amount from PriceUtils, which is shown in the commission-return line.
     */
    var shareText3 = ""
    /**
     * Collects the title, prices, coupon, link and image URLs that are passed to the image builder
     * and to the image detail screen.
     */
    var superEntity = SuperChainEntity.showData()
    /**
     * Starts as true, unlike the other text flags, so the link line is included until cbCheck1 is
     * cleared.
     */
    var buyLinkCheck = true
    /**
     * Collects the generated image URIs during one measureSize run and is cleared when a new run
     * starts at index 0.
     */
    val mFileUris:MutableList<Uri> = ArrayList()

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_jd_share
    }

    override fun createPresenter(): JdShopGoodsDetailPresenter {
        return JdShopGoodsDetailPresenter()
    }

    /**
     * Wires every control on the screen. It is called once from onCreate, after the presenter
     * requests have been sent.
     */
    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Downloads every image in imgList whatever its checked state. The loading indicator stays
        // up until the helper calls back.
        findViewById<TextView>(R.id.tvAllCheck).setOnClickListener {
            if (imgList.isEmpty()) {
                return@setOnClickListener
            }
            showLoading()
            val helper = PermissionHelper2.getInstance()
            val imgs = ArrayList<String>()
            for (i in 0 until imgList.size) {
                imgs.add(imgList[i].img)
            }
            helper.downloadImages(imgs) {
                hideLoading()
            }
        }

        // Each check box stores its state in its flag and then rebuilds the text. cbCheck1 maps to
        // the link line and cbCheck3 maps to buyCheck.
        findViewById<CheckBox>(R.id.cbCheck1).setOnCheckedChangeListener { _, p1 ->
            buyLinkCheck = p1
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck2).setOnCheckedChangeListener { _, p1 ->
            downLoadCheck = p1
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck3).setOnCheckedChangeListener { _, p1 ->
            buyCheck = p1
            shareContentShow()
        }
        findViewById<CheckBox>(R.id.cbCheck4).setOnCheckedChangeListener { _, p1 ->
            inviteCheck = p1
            shareContentShow()
        }

        // Copies whatever the share text view currently shows; an empty view gives no copy and no
        // toast.
        findViewById<TextView>(R.id.tvCopyTao).setOnClickListener {
            val text = findViewById<TextView>(R.id.tv_share_content).text.toString()
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            LocalStringUtils.copyText(mContext, text)
            ToastUtil.showShortToast(mContext,"文案复制成功")
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            if (imgList.isEmpty()) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(superEntity.url)) {
                showToast("商品转链失败")
                return@setOnClickListener
            }
            // Starts a save run: share code 1 makes measureSize show the cache-directory toast at
            // the end instead of sending an intent.
            measureSize(0,1)
        }

        // Opens the detail screen with the whole superEntity and the tapped index, so that screen
        // can read the same image URLs.
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity")
                    .withSerializable("bean", superEntity)
                    .withInt("id",position)
                    .navigation()

        }

        // Makes the selection single: every flag is cleared and then only the tapped one is set,
        // so the count shown in tvNum comes out as 1.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            for (position2 in 0 until imgList.size) {
                imgList[position2].isChecked = false
            }
            imgList[position].isChecked = true
            mAdapter.notifyDataSetChanged()
            mAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvNum).text = imgList.asSequence().count { it.isChecked }.toString()
        }
        // Positions 0 to 5 match the six placeholder entries set in onCreate. The empty-link check
        // at the top applies to all of them, including the copy-only case.
        mTypeAdapter.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(superEntity.url)) {
                showToast("商品转链失败")
                return@setOnItemClickListener
            }
            when (position) {
                // Positions 0 and 1 build the same chat payload, with the item's buildNeedParm
                // serialized into both content fields, and differ only in the friend or group
                // route.
                0 -> {
                    val entity2 = NimEntity()
                    val coll = CollectEntity()
                    coll.msgType = 1
                    coll.content = Gson().toJson(entity?.buildNeedParm())
                    coll.content1 = Gson().toJson(entity?.buildNeedParm())
                    coll.type = "JD"
                    entity2.collectEntity = coll

                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForFriend(mActivity,6,false,entity2)
                }
                1 -> {
                    val entity2 = NimEntity()
                    val coll = CollectEntity()
                    coll.msgType = 1
                    coll.content = Gson().toJson(entity?.buildNeedParm())
                    coll.content1 = Gson().toJson(entity?.buildNeedParm())
                    coll.type = "JD"
                    entity2.collectEntity = coll

                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForGroup(mActivity,6,false,entity2)
                }
                // Positions 2 and 3 check that the target app is installed and that images exist
                // before counting the share, so a share that is refused is not counted.
                2 -> {
                    if(!ThirdAppUtils.isWeixinAvilible(mActivity)){
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if(imgList.isEmpty()){
                        return@setOnItemClickListener
                    }

                    mPresenter?.updateShareTimes()
                    measureSize(0,2)
                }
                3 -> {
                    if(!ThirdAppUtils.isWeixinAvilible(mActivity)){
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if(imgList.isEmpty()){
                        return@setOnItemClickListener
                    }

                    mPresenter?.updateShareTimes()
                    measureSize(0,3)
                }
                4 -> {
                    if(!ThirdAppUtils.isQQClientAvailable(mActivity)){
                        showToast("请先安装QQ")
                        return@setOnItemClickListener
                    }

                    // Here the share is counted before the image check, so it is counted even when
                    // imgList is empty.
                    mPresenter?.updateShareTimes()
                    if(imgList.isEmpty()){
                        return@setOnItemClickListener
                    }
                    measureSize(0,4)
                }
                // Copies the text and counts the share without building any image.
                5 -> {
                    LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tv_share_content).text.toString())
                    ToastUtil.showShortToast(mContext,"文案复制成功")
                    mPresenter?.updateShareTimes()
                }
            }
        }
    }

    /**
     * Builds share images one index at a time. int is the current imgList index, share selects the
     * final action: 1 saves, 2 and 4 send all URIs, and 3 sends the first URI together with the
     * text. Example: with three images and only index 0 checked, measureSize(0,2) builds image 0,
     * its callback calls (1,2), indexes 1 and 2 are skipped, and (3,2) sends one URI.
     */
    @SuppressLint("SetTextI18n")
    private fun measureSize(int:Int,share:Int) {
        // Only the first call of a run resets the state. Later indexes run inside the builder
        // callbacks and must keep the URIs already collected.
        if (int == 0) {
            showLoading()
            if (mFileUris.isNotEmpty()) {
                mFileUris.clear()
            }
        }
        // Used only in the text of the save toast.
        val fileUrl = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        // Past the last index every image has been visited. Unchecked images add no URI, and a
        // failed build ends the run, so mFileUris holds one entry per checked image.
        if (int == imgList.size) {
            hideLoading()
            when(share){
                1 -> {
                    ToastUtil.showShortToast(this,"已保存至SD卡:$fileUrl")
                }
                2 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris = ArrayList<Uri>()
                    for (uri in mFileUris) {
                        imageUris.add(uri)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))
                }
                // This action sends a single image, so only the first collected URI is used and
                // the share text goes in a separate extra.
                3 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    if (mFileUris.isEmpty()) {
                        showToast("图片生成失败")
                        return
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])
                    intent.putExtra("Kdescription",findViewById<TextView>(R.id.tv_share_content).text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))
                }
                4 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris = ArrayList<Uri>()
                    for (uri in mFileUris) {
                        imageUris.add(uri)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "shareImageToQQFriend"))
                }
            }
        }  else {
            if(imgList[int].isChecked) {
                // Reads the URL from superEntity.imgList at the same index, which holds because
                // doImgList fills both lists together. The boolean argument is true only for the
                // save action.
                PermissionHelper2.getInstance().buildShareImage(this@JDShopGoodsDetailShareActivity
                        , share == 1,superEntity.type,superEntity.title,superEntity.price
                        ,superEntity.oldPrice,superEntity.couponPrice,superEntity.url
                        ,superEntity.imgList[int],Consumer {
                    // The next index is started from inside the success callback, so images are
                    // built strictly one after another and URIs keep imgList order.
                    mFileUris.add(it)
                    measureSize(int+1,share)
                },Consumer {
                    // On failure the recursion stops, so no intent is sent and no save toast is
                    // shown for that run.
                    Log.d("error",it.message.toString())
                    hideLoading()
                    showToast("图片生成失败")
                })
            } else {
                // Unchecked images move on synchronously, without a builder call.
                measureSize(int+1,share)
            }
        }
    }

    /**
     * Listens to bus events on the main thread until ON_DESTROY. Only FORWARD_MESSAGE_SUCCESS is
     * handled, by showing the share dialog; all other codes are ignored.
     */
    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { rxBusEvent ->
                    val code = rxBusEvent.code
                    when (code) {
                        EventConfig.FORWARD_MESSAGE_SUCCESS -> {
                            ShareDialogBuilder(this).build().show()
                        }
                    }
                })
    }

    /**
     * Rebuilds the whole share text from entity, superEntity.url and the four flags. It returns
     * early while entity is null, so a link that arrives before the details is only stored and is
     * shown once doGoodsDetail calls here.
     */
    private fun shareContentShow() {
        if (entity == null) {
            return
        }
        val per = StringBuilder()
        per.append("商品名称：${entity?.skuName}\n")
        per.append("【原价】¥${entity?.priceInfo?.lowestPrice}\n")
        // Falls back to the lowest price when there is no coupon price. For example, with
        // lowestPrice "99" and lowestCouponPrice "" both price lines show 99.
        var lowestCouponPrice = entity?.priceInfo?.lowestCouponPrice
        if (lowestCouponPrice == null || lowestCouponPrice.isEmpty()) {
            lowestCouponPrice = entity?.priceInfo?.lowestPrice
        }
        per.append("【跟我买】¥${lowestCouponPrice}\n")
        val s:StringBuffer
        s = StringBuffer(per.toString())
        if (buyCheck) {
            s.append("【下载${BaseApp.getInstance().getString(R.string.app_name)}】下单返还¥$shareText3\n")
        }
        if (downLoadCheck) {
            s.append("【下载链接】${ConstUrlHelper.appH5Index}\n")
        }
        if (inviteCheck) {
            val baseInfo = BaseInfo.getInstance()
            val userInfo = baseInfo.userInfo
            // Uses invitation when userInvitation is null or empty.
            val userInvitation: String? = if (userInfo?.userInvitation.isNullOrEmpty()) {
                userInfo?.invitation
            } else {
                userInfo?.userInvitation
            }
            s.append("【邀请码】$userInvitation\n")
        }
        // The link is appended after a separator and without a trailing newline; while the link is
        // not loaded yet this adds an empty string.
        if (buyLinkCheck) {
            s.append("-------------------------------------------\n")
            s.append(superEntity.url)
        }
        findViewById<TextView>(R.id.tv_share_content).text = s.toString()
    }

    /**
     * Stores the item and fills the price fields of superEntity, then rebuilds the text.
     */
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(item: JdGoodsEntity) {
        entity = item
        var juan = 0.0
        item.couponInfo?.run {
            // Picks the first coupon whose isBest is "1", or the first coupon if none is marked.
            // Its discount becomes both the shown couponPrice and juan, which is used below.
            if (this.couponList != null && this.couponList?.isNotEmpty()!!) {
                var position = this.couponList?.indexOfFirst { it.isBest == "1" }
                if (position == -1) {
                    position = 0
                }
                superEntity.couponPrice = this.couponList?.get(position!!)?.discount.toString()
                juan = this.couponList?.get(position!!)?.discount?.toDouble() ?: 0.0
            }
        }
        findViewById<TextView>(R.id.tvCommission).text = "预估佣金¥${PriceUtils.getJdCommission(item)},分享后不要忘记粘贴分享文案！"
        shareText3 = PriceUtils.getJdCommission(item)
        superEntity.price = item.priceInfo?.lowestCouponPrice ?: ""
        superEntity.oldPrice = item.priceInfo?.lowestPrice ?: ""
        // With no coupon price the two prices are rebuilt: the shown price becomes lowestPrice,
        // and the old price becomes lowestPrice plus the discount. Example: "89.5" and 10 give
        // price "89.5" and oldPrice "99.50".
        if (item.priceInfo?.lowestCouponPrice == null || item.priceInfo?.lowestCouponPrice!!.isEmpty()) {
            superEntity.price = item.priceInfo?.lowestPrice ?: ""
            superEntity.oldPrice = String.format("%.2f", item.priceInfo?.lowestPrice!!.toDouble() + juan)
        }
        superEntity.type = "京东"
        superEntity.title = item.skuName ?: ""

        shareContentShow()
    }

    /**
     * Stores the converted link that saving and every share type require, then refreshes the text
     * so the link line appears.
     */
    override fun doGoodsToUrl(entity:JdGoodsEntity) {
        shareText2 = entity.shortURL ?: ""
        if (TextUtils.isEmpty(shareText2)) {
            shareText2 = entity.clickURL ?: ""
        }
        superEntity.url = shareText2

        shareContentShow()
    }

    /**
     * Fills imgList and superEntity.imgList in parallel from the item links and attaches the
     * adapter.
     */
    @SuppressLint("SetTextI18n")
    override fun doImgList(list: List<JdGoodsEntity>?) {
        // With no images the image section's visibility is set and the method returns, leaving
        // imgList unchanged, so the save and share actions that need images do nothing.
        if (list.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llImageInfo).visibility = setGone(false)
            return
        }
        findViewById<TextView>(R.id.tvTotalNum).text = "/${list!!.size}"
        imgList.clear()
        superEntity.imgList = ArrayList()
        for (i in list.indices) {
            val t = SuperChainEntity.showData()
            t.img = list[i].link!!
            // Pre-selects the first image so a save or share works without any tap.
            if (i == 0) {
                t.isChecked = true
            }
            imgList.add(t)
            superEntity.imgList.add(list[i].link!!)
        }

        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
    }

    override fun doDetImgList(list: List<JdGoodsEntity>?) {
    }

    override fun doIsCollect(isCollect: Boolean) {
    }

    /**
     * 历史价格查询
     */
    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }

    /**
     * Order matters: the bus listener is registered first, the two requests go out before the
     * click handlers exist, and their callbacks later fill the fields those handlers read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")

        registerEvent()
        if (isFromSearch) {
            PermissionHelper2.getInstance().updateTickerHistory("2", "")
        }
        goodsId?.run {
            mPresenter?.getShopDetail(this@run,mActivity)
        }
        goodsId?.run {
            mPresenter?.getGoodsListSearch(this,mActivity)
        }
        initOnclick()

        findViewById<RecyclerView>(R.id.mallFirseIndexList).layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.mallFirseIndexList).adapter = mTypeAdapter
        var entitys:MutableList<String> = ArrayList<String>()
        // Six entries, one for each share type position 0 to 5.
        for (i in 0..5) {
            entitys.add("")
        }
        mTypeAdapter.setNewData(entitys)
    }
}
