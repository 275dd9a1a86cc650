/*
 * Loads a goods detail through the presenter, builds a share caption and an image strip from the
 * presenter's callbacks, and lets the user copy, save or share them. doGoodsDetail and
 * doGoodsToUrl each store part of the data in entity, shareText1-3 and superEntity, then call
 * shareContentShow, which renders only once entity is set, so the two callbacks may arrive in
 * either order. doBannerList fills imgList, which the image adapter holds by reference, and
 * superEntity.imgList in the same index order. Saving and image sharing go through measureSize,
 * which builds one image per checked entry in sequence, collecting Uris in mFileUris before
 * dispatching on the share type.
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
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.app.mall.presenter.DtkShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.SuperChainEntity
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

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.mall_activity_goods_detail_dtk_share.*

import app.common.ui.widget.ShareDialogBuilder
import app.goods.ad.GoodsAdHelper
import app.fee.WeChatShare
import app.fee.PriceUtils

@Route(path = "/mall/DtkShopGoodsDetailShareActivity")
class DtkShopGoodsDetailShareActivity : BaseAppActivity<DtkShopGoodsDetailPresenter>(), DtkShopGoodsDetailContract.View {


    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_dtk_share
    }

    /**
     * Filled from the "id" extra by the generated injector; read in onCreate for the detail
     * request and in getShareH5Path.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""

    /**
     * Only gates the updateTickerHistory calls in doGoodsToUrl.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false

    var rate: String? = ""

    /**
     * The same instance is handed to mAdapter, so clearing and refilling it in doBannerList
     * changes the adapter's data without a setNewData call; indices match superEntity.imgList.
     */
    private var imgList: ArrayList<SuperChainEntity.showData> = arrayListOf()

    private var mAdapter: ShareImageAdapter = ShareImageAdapter(imgList)

    /**
     * Starts with no data; onCreate gives it six blank rows whose positions 0 to 5 select the
     * share targets in initOnclick.
     */
    private var mTypeAdapter: ShareTypeAdapter = ShareTypeAdapter(null)


    /**
     * Stays null until doGoodsDetail; while null, shareContentShow does nothing, getShareH5Path
     * returns "" and share-target clicks only show a toast.
     */
    private var entity: DtkGoodsDetailEntity? = null

    private lateinit var mShareManager: WeChatShare


    /**
     * Set from longTpwd; appended after a dashed separator when tkCheck is on.
     */
    private var shareText1: String = ""

    /**
     * The first non-empty of shortUrl, couponClickUrl and itemUrl; also copied into
     * superEntity.url.
     */
    private var shareText2: String = ""

    /**
     * Rebate line from doGoodsDetail, shown only when buyCheck is on.
     */
    private var shareText3: String = ""

    /**
     * buyCheck, buyLinkCheck, inviteCheck and tkCheck mirror cbCheck3, cbCheck2, cbCheck4 and
     * cbCheck1, and each picks an optional caption block.
     */
    private var buyCheck: Boolean = false

    private var buyLinkCheck: Boolean = false

    private var inviteCheck: Boolean = false

    /**
     * Defaults to true, so shareText1 is in the caption before any checkbox is touched.
     */
    private var tkCheck: Boolean = true

    /**
     * Collects shop label, title, prices, url and image URLs; passed to the image detail screen
     * and used as the inputs for every generated share image.
     */
    private var superEntity: SuperChainEntity.showData = SuperChainEntity.showData()


    /**
     * Cleared when a measureSize run starts at index 0 and filled with one Uri per generated
     * image, in imgList order.
     */
    private val mFileUris = ArrayList<Uri>()

    override fun createPresenter(): DtkShopGoodsDetailPresenter {
        return DtkShopGoodsDetailPresenter()
    }

    /**
     * Example: shortUrl "" and couponClickUrl "x" give shareText2 "x"; if all three are empty it
     * stays empty. The ticker history gets "1" when max and min commission rates differ and "2"
     * when equal.
     */
    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
        shareText2 = entity.shortUrl
        if (shareText2.isEmpty()) {
            shareText2 = entity.couponClickUrl
        }
        if (shareText2.isEmpty()) {
            shareText2 = entity.itemUrl
        }

        shareText1 = entity.longTpwd
        superEntity.url = shareText2
        if (entity.getMaxCommissionRate() != entity.getMinCommissionRate()) {
            if (isFromSearch) {
                GoodsAdHelper.getInstance()
                    .updateTickerHistory("2", "1")
            }
        } else {
            if (isFromSearch) {
                GoodsAdHelper.getInstance()
                    .updateTickerHistory("2", "2")
            }
        }
        // Renders nothing yet if doGoodsDetail has not arrived; that later call renders with
        // shareText1 already set.
        shareContentShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        registerEvent()
        mPresenter?.getShopDetail1(goodsId)
        mShareManager = WeChatShare.getInstance(mContext)
        initOnclick()
        mallFirseIndexList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mallFirseIndexList.adapter = mTypeAdapter
        // Only the count matters here: six empty strings make six rows, matching positions 0 to 5
        // in the click handler.
        var types: MutableList<String> = mutableListOf()
        for (i in 0..5) {
            types.add("")
        }
        mTypeAdapter.setNewData(types)
    }


    private fun doShareGoodsUpdateTimes() {
        mPresenter?.updateShareTimes()
    }

    /**
     * These contract callbacks are left empty; this screen ignores price history, collection
     * state, tips and the like list.
     */
    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {

    }

    override fun doIsCollect(isCollect: Boolean) {
    }

    override fun doLowPriceTips(data: RuleTipEntity?) {
    }

    override fun doLikeList(list: List<DtkGoodsEntity>) {
    }

    override fun doImgList(list: List<String?>?) {
        super.doImgList(list)
    }

    @SuppressLint("SetTextI18n")
    override fun doBannerList(list: List<String?>?) {
        // Null or empty input sets llImageInfo's visibility from setGone(false) and returns,
        // leaving imgList as it was.
        if (list == null || list.isEmpty()) {
            llImageInfo.visibility = setGone(false)
            return
        }
        // Example: four banners show "/4".
        tvTotalNum.text = "/" + list.size
        imgList.clear()
        superEntity.imgList = arrayListOf()
        for (i in 0 until list.size) {
            val data = SuperChainEntity.showData()
            data.img = list[i] ?: ""
            // Only the first image starts checked, so a save or share with no taps uses just that
            // image.
            if (i == 0) {
                data.isChecked = true
            }
            imgList.add(data)
            superEntity.imgList.add(list[i] ?: "")
        }
        // The adapter is attached only here, after imgList is filled.
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvList.adapter = mAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(dataEntity: DtkGoodsDetailEntity) {
        entity = dataEntity
        // The same rebate value feeds both tvCommission and shareText3.
        tvCommission.text =
            "预估佣金¥" + PriceUtils.calcDtkDetailRebate(dataEntity) + ",分享后不要忘记粘贴分享文案！"
        shareText3 = "下单返还" + PriceUtils.calcDtkDetailRebate(dataEntity) + "¥"
        entity?.let {
            it.shopType?.let {
                // shopType "1" gives "天猫", any other value "淘宝"; a null shopType leaves
                // superEntity.type unchanged.
                superEntity.type = if (it == "1") "天猫" else "淘宝"
            }
            superEntity.title = it.title ?: ""
            superEntity.price = it.actualPrice ?: ""
            superEntity.oldPrice = it.originalPrice ?: ""
            superEntity.couponPrice = it.couponPrice ?: ""
        }
        shareContentShow()
    }

    /**
     * Returns "" while entity is null, otherwise the share page URL built from goodsId.
     */
    private fun getShareH5Path(): String {
        var goodsUrl = ""
        if (entity == null) {
            return goodsUrl
        }
        goodsUrl = ConstUrlHelper.getGoodsShareH5(goodsId)
        return goodsUrl
    }

    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Downloads every image URL regardless of check state; the loading view stays until the
        // download callback runs.
        tvAllCheck.setOnClickListener {
            if (imgList.isEmpty()) {
                return@setOnClickListener
            }
            showLoading()
            val list = arrayListOf<String>()
            for (i in 0 until imgList.size) {
                list.add(imgList[i].img)
            }
            GoodsAdHelper.getInstance().downloadImages(list) {
                hideLoading()
            }
        }
        // Each checkbox writes its flag and re-renders the caption at once.
        cbCheck1.setOnCheckedChangeListener { compoundButton, b ->
            tkCheck = b
            shareContentShow()
        }
        cbCheck2.setOnCheckedChangeListener { compoundButton, b ->
            buyLinkCheck = b
            shareContentShow()
        }
        cbCheck3.setOnCheckedChangeListener { compoundButton, b ->
            buyCheck = b
            shareContentShow()
        }
        cbCheck4.setOnCheckedChangeListener { compoundButton, b ->
            inviteCheck = b
            shareContentShow()
        }

        tvCopyTao.setOnClickListener {
            val content = tv_share_content.text.toString()
            if (content.isEmpty()) return@setOnClickListener
            // The copied text is prefixed with "0": caption "abc" becomes "0abc". An empty caption
            // copies nothing.
            LocalStringUtils.copyText(mContext, "0$content")
            ToastUtil.showShortToast(mContext, "复制成功")
        }
        tvSave.setOnClickListener {
            if (imgList.isEmpty()) {
                return@setOnClickListener
            }
            // Starts the build chain at index 0 with type 1, the save mode.
            measureSize(0, 1)

        }
        // Opens the image detail screen with the whole superEntity and the tapped position.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance()
                .build("/mall/ShareImageDetailActivity")
                .withSerializable("bean", superEntity)
                .withInt("id", position)
                .navigation()
        }
        // Single selection: every entry is unchecked and then the tapped one checked, so tvNum
        // always shows "1" after a tap; the tapped image also becomes the entity's main picture.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            for (i in 0 until imgList.size) {
                imgList[i].isChecked = false
            }
            imgList[position].isChecked = true
            mAdapter.notifyDataSetChanged()
            entity?.setMainPic(imgList[position].img)
            tvNum.text = "${imgList.count { it.isChecked }}"
        }

        mTypeAdapter.setOnItemClickListener { adapter, view, position ->

            if (entity == null) {
                showToast("数据加载中 请稍后")
                return@setOnItemClickListener
            }

            when (position) {
                // Friend share fills both content and content1 with the same JSON; the group share
                // at position 1 fills only content. Both count the share before routing.
                0 -> {
                    val nims = NimEntity()

                    val customEntity = CollectEntity()
                    customEntity.msgType = 1
                    customEntity.content = Gson().toJson(entity?.buidNeededParm())
                    customEntity.content1 = Gson().toJson(entity?.buidNeededParm())
                    customEntity.type = "TAOBAO"

                    nims.setCollectEntity(customEntity)
                    doShareGoodsUpdateTimes()
                    RouterManager.Chat.routerToShareForFriend(
                        mActivity,
                        6,
                        false,
                        nims
                    )
                }

                1 -> {
                    val nims = NimEntity()
                    val customEntity = CollectEntity()
                    customEntity.msgType = 1
                    customEntity.content = Gson().toJson(entity?.buidNeededParm())
                    customEntity.type = "TAOBAO"

                    nims.setCollectEntity(customEntity)

                    doShareGoodsUpdateTimes()
                    RouterManager.Chat.routerToShareForGroup(
                        mActivity,
                        6,
                        false,
                        nims
                    )
                }

                // Positions 2 and 3 need the client check to pass and a non-empty imgList before
                // the share is counted and the images are built.
                2 -> {
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@setOnItemClickListener

                    }

                    doShareGoodsUpdateTimes()

                    measureSize(0, 2)
                }
                3 -> {

                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@setOnItemClickListener
                    }

                    doShareGoodsUpdateTimes()

                    measureSize(0, 3)
                }
                // Here the share is counted before the imgList check, so it is counted even when
                // there are no images.
                4 -> {
                    if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                        showToast("请先安装QQ")
                        return@setOnItemClickListener
                    }

                    doShareGoodsUpdateTimes()
                    if (imgList.isEmpty()) {
                        return@setOnItemClickListener
                    }


                    measureSize(0, 4)
                }
                // Copies the caption with the same "0" prefix as tvCopyTao and counts the share.
                5 -> {
                    LocalStringUtils.copyText(mContext, "0" + tv_share_content.text)
                    ToastUtil.showShortToast(mContext, "文案复制成功")

                    doShareGoodsUpdateTimes()
                }

            }
        }

    }

    /**
     * num is the imgList index being processed. A checked entry starts an asynchronous build that
     * calls back with num + 1, an unchecked one recurses at once, and num == imgList.size
     * dispatches on type. Example: three images with only index 1 checked: 0 skips, 1 builds, its
     * callback runs 2, which skips, then 3 dispatches with one Uri. A failed build ends the chain
     * with loading hidden and a toast.
     */
    @SuppressLint("SetTextI18n")
    private fun measureSize(num: Int, type: Int) {

        // Loading and the Uri reset happen only on the first call of a run, not on the recursive
        // ones.
        if (num == 0) {
            showLoading()

            if (mFileUris.isNotEmpty()) {
                mFileUris.clear()
            }
        }
        // Used only in the save toast.
        val fileDir = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir

        if (num == imgList.size) {
            /**
             * @param type 类型 1保存 2微信好友 3微信朋友圈 4QQ好友
             * **/
            hideLoading()
            when (type) {
                1 -> {
                    // Type 1 dispatches nothing; the save itself is requested through the type ==
                    // 1 flag passed to buildShareImage.
                    ToastUtil.showShortToast(this, "已保存至SD卡:" + fileDir)
                }
                // Type 2 sends every collected Uri as a multiple-item stream to a fixed component.
                2 -> {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI"
                    )

                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris: MutableList<Uri> = java.util.ArrayList()
                    for (shareUri in mFileUris) {
                        imageUris.add(shareUri)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris as ArrayList<Uri?>?)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Wrapped in a chooser so the user confirms the target.
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))


                }
                // Type 3 sends only the first Uri plus the caption under "Kdescription"; with no
                // Uris it returns without sending, loading already hidden.
                3 -> {

                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                    )

                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    if (mFileUris.isEmpty()) {
                        return
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])
                    intent.putExtra("Kdescription", tv_share_content.text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))


                }

                // Type 4 sends all Uris like type 2, to a different component.
                4 -> {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity"
                    )

                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris2: MutableList<Uri> = java.util.ArrayList()
                    for (shareUri in mFileUris) {
                        imageUris2.add(shareUri)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris2 as ArrayList<Uri?>?)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "shareImageToQQFriend"))

                }
            }
        } else {
            // Builds the share image for each checked item in turn, then moves on to the next index
            if (imgList[num].isChecked) {
                // The image URL comes from superEntity.imgList at the same index, which relies on
                // doBannerList having filled both lists in the same order.
                GoodsAdHelper.getInstance().buildShareImage(
                    this,
                    type == 1,
                    superEntity.type,
                    superEntity.title,
                    superEntity.price,

                    superEntity.oldPrice,
                    superEntity.couponPrice,
                    getShareH5Path(),
                    superEntity.imgList[num], Consumer {

                        mFileUris.add(it)

                        // Continuing from the success callback means images are generated one at a
                        // time, in order.
                        measureSize(num + 1, type)
                    },
                    Consumer {
                        Log.d("error", it.message.toString())

                        hideLoading()
                        showToast("图片生成失败，请重试")
                    })
            } else {
                // Unchecked entries are skipped synchronously.
                measureSize(num + 1, type)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // The subscription is disposed at ON_DESTROY; only FORWARD_MESSAGE_SUCCESS shows the share
        // dialog, and every other code is ignored.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            ?.`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            ?.subscribe {

                when (it.code) {

                    EventConfig.FORWARD_MESSAGE_SUCCESS -> {
                        ShareDialogBuilder(this).create().show()

                    }
                    else -> {

                    }
                }
            }

    }

    /**
     * Blocks appear in a fixed order: title, original price, actual price, then the optional
     * rebate, download link and invitation code, then the separator and shareText1. With the
     * defaults only the three price lines, the separator and shareText1 appear.
     */
    private fun shareContentShow() {
        if (entity == null) {
            return
        }
        var temp = StringBuffer()
        temp.append("商品名称：${entity?.title}\n")
            .append("【原价】¥${entity?.originalPrice}\n")
            .append("【跟我买】¥${entity?.actualPrice}" + "\n")
        if (buyCheck) {
            temp.append("【下载${BaseApp.getInstance().getString(R.string.app_name)}】$shareText3\n")
        }
        if (buyLinkCheck) {
            temp.append("【下载链接】${ConstUrlHelper.appH5Index}\n")
        }
        if (inviteCheck) {
            val mUserInfo = BaseInfo.getInstance().userInfo
            // userInvitation is used unless it is null or empty; then invitation is used.
            val invitation = if (mUserInfo?.userInvitation.isNullOrEmpty()) {
                mUserInfo?.invitation
            } else {
                mUserInfo?.userInvitation
            }
            temp.append("【邀请码】${invitation}\n")

        }
        if (tkCheck) {
            temp.append("-------------------------------------------\n")
            temp.append(shareText1)
        }
        tv_share_content.text = temp.toString()
    }

}
