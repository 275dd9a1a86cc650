/*
 * Builds share material for one goods item and sends it to chat friends or groups, to WeChat or
 * QQ, to storage, or to the clipboard. The presenter is asked for data in onCreate, and its
 * callbacks fill superEntity and imgList. Each time a callback or one of the four checkboxes
 * changes something, shareContentShow rebuilds the share text. The share-type row and the save
 * button call measureSize, which goes through imgList one entry at a time and asynchronously turns
 * each checked entry into a generated image URI in mFileUris. When every entry has been visited,
 * it saves or fires an explicit share intent.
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
import com.app.mall.contract.WphShopGoodsDetailContract
import com.app.mall.presenter.WphShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.frame.common.base.BaseAppActivity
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
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.mall_activity_goods_detail_wph_share.*

import app.common.ui.widget.ShareDialogBuilder as ChooseMoreDialog
import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils

@Route(path = "/mall/WPHShopGoodsDetailShareActivity")
class WPHShopGoodsDetailShareActivity : BaseAppActivity<WphShopGoodsDetailPresenter>(), WphShopGoodsDetailContract.View {
    /**
     * Filled by ARouter injection from the "id" extra and passed unchanged to the presenter's
     * getShopDetail in onCreate.
     */
    @Autowired(name = "id")
    @JvmField var goodsId: String = ""
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField var isFromSearch: Boolean = false

    /**
     * Stays null until doGoodsDetail runs, so chat sharing before then serializes
     * entity?.buildNeedParm() of a null entity.
     */
    private var entity: WphGoodsEntity? = null
    /**
     * Holds one entry per banner image. isChecked decides which images measureSize generates, and
     * index i here must match superEntity.imgList[i].
     */
    private val imgList = mutableListOf<SuperChainEntity.showData>()
    /**
     * Bound to imgList itself, so changing imgList entries and then calling notifyDataSetChanged
     * is enough to refresh the images row.
     */
    private var mAdapter = ShareImageAdapter(imgList)
    /**
     * The shared share model: title, prices and type come from doGoodsDetail, url from
     * doGoodsToUrl, and imgList from doBannerList. Both the share text and every generated image
     * read from it.
     */
    private var superEntity= SuperChainEntity.showData()
    private var buyCheck = false//下单返还
    private var buyLinkCheck = true//购买链接
    private var downAppLinkCheck = false//是否下载链接
    private var inviteCheck = false//邀请码
    private val paths = mutableListOf<String>()
    /**
     * Its six placeholder rows are set in onCreate; only the clicked position matters, mapping 0–5
     * to friend, group, WeChat, Moments, QQ and copy.
     */
    private var mTypeAdapter =  ShareTypeAdapter(null)
    /**
     * Output of one measureSize run, in imgList order. It is cleared only when a run starts at num
     * 0.
     */
    private val mFileUris = mutableListOf<Uri>()
    private var shareText2 = ""
    /**
     * Commission text shown after the return line in the share text; stays empty until
     * doGoodsDetail.
     */
    private var shareText3 = ""


    private fun initOnclick(){
        // Select-all first downloads every image URL, and marks entries as checked only inside the
        // completion callback, so the count and checkmarks appear after the download finishes.
        tvAllCheck.setOnClickListener {
            if (imgList.isEmpty()){
                return@setOnClickListener
            }
            showLoading()
            val list = arrayListOf<String>()
            for (img in imgList){
                list.add(img.img)
            }
            GoodsAdHelper.getInstance().downloadImages(list) {
                for (img in imgList){
                    img.isChecked =true
                }
                hideLoading()
                tvNum.text = imgList.count { it.isChecked }.toString()
                mAdapter.notifyDataSetChanged()
            }
        }

        // Each checkbox only flips one flag and then rebuilds the whole text, so the order of
        // lines in the text is fixed by shareContentShow, not by the order of clicks.
        cbCheck1.setOnCheckedChangeListener { _, isChecked ->
            buyLinkCheck = isChecked
            shareContentShow()
        }
        cbCheck2.setOnCheckedChangeListener { _, isChecked ->
            downAppLinkCheck = isChecked
            shareContentShow()
        }
        cbCheck3.setOnCheckedChangeListener { _, isChecked ->
            buyCheck = isChecked
            shareContentShow()
        }
        cbCheck4.setOnCheckedChangeListener { _, isChecked ->
            inviteCheck = isChecked
            shareContentShow()
        }
        tvCopyTao.setOnClickListener {
            val s = tv_share_content.text.toString()
            if (s.isEmpty())return@setOnClickListener
            LocalStringUtils.copyText(mContext, s)
            ToastUtil.showShortToast(mContext, "文案复制成功")
        }
        // Save starts a type 1 run from index 0; a non-empty imgList is still saved with no image
        // if nothing is checked.
        tvSave.setOnClickListener {
            if (imgList.isEmpty()){
                return@setOnClickListener
            }
            measureSize(0, 1)
        }
        // Opens the image detail screen with the whole superEntity and the tapped position, so
        // that screen indexes superEntity.imgList.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/mall/ShareImageDetailActivity")
                    .withSerializable("bean",superEntity).withInt("id",position)
                    .navigation()
        }
        // A child click makes the selection single: every entry is unchecked, then only the tapped
        // one is checked, so tvNum becomes 1.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            for (index in 0 until imgList.size) {
                imgList[index].isChecked = false
            }
            imgList[position].isChecked = true
            mAdapter.notifyDataSetChanged()
            tvNum.text = imgList.count { it.isChecked }.toString()
        }
        mTypeAdapter.setOnItemClickListener{ _, _, position ->
            when (position) {
                0-> {
                    val nimEntity= NimEntity()
                    val collectEntity= CollectEntity()
                    collectEntity.type = "WPH"
                    collectEntity.msgType=1
                    // content and content1 get the same JSON; positions 0 and 1 differ only in the
                    // chat route they call.
                    collectEntity.content=Gson().toJson(entity?.buildNeedParm())
                    collectEntity.content1=Gson().toJson(entity?.buildNeedParm())
                    nimEntity.collectEntity=collectEntity
                    // The share count is updated before the chat screen opens, whether or not the
                    // user finishes forwarding.
                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForFriend(mActivity,6,false,nimEntity)
                }
                1->{
                    val nimEntity= NimEntity()
                    val collectEntity= CollectEntity()
                    collectEntity.type = "WPH"
                    collectEntity.msgType=1
                    collectEntity.content=Gson().toJson(entity?.buildNeedParm())
                    collectEntity.content1=Gson().toJson(entity?.buildNeedParm())
                    nimEntity.collectEntity=collectEntity
                    mPresenter?.updateShareTimes()
                    RouterManager.Chat.routerToShareForGroup(mActivity,6,false,nimEntity)
                }
                // The WeChat, Moments and QQ cases share one pattern: check the client is
                // installed, skip an empty imgList, count the share, then start measureSize with
                // their type number.
                2 -> {
                    //微信图片
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    mPresenter?.updateShareTimes()
                    measureSize(0, 2)
                }
                3 -> {
                    //微信朋友圈
                    if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                        showToast("请先安装微信")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    mPresenter?.updateShareTimes()
                    measureSize(0, 3)
                }
                4 -> {
                    //QQ
                    if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                        showToast("请先安装QQ")
                        return@setOnItemClickListener
                    }
                    if (imgList.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    mPresenter?.updateShareTimes()
                    measureSize(0, 4)
                }
                // Unlike tvCopyTao, this copies even an empty text and still counts a share.
                5 -> {
                    //复制文案
                    LocalStringUtils.copyText(mContext, tv_share_content.text.toString())
                    ToastUtil.showShortToast(mContext, "文案复制成功")
                    mPresenter?.updateShareTimes()
                }
            }
        }
    }

    //逐张生成选中的分享图片，全部处理完后按type保存或分享（3.分享到朋友圈 4.分享到QQ）
    @SuppressLint("SetTextI18n")
    private fun measureSize(num: Int, type: Int) {//1.保存功能    2. 分享到微信功能
        // num 0 marks the start of a run, so the loading dialog is shown and any URIs from an
        // earlier run are dropped.
        if (num==0){
            showLoading()
            if (mFileUris.isNotEmpty()) mFileUris.clear()
        }
        // Used only in the save toast text.
        val dir = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        // Every image has been visited, so mFileUris now holds one URI per checked image, in imgList
        // order.
        if (num == imgList.size) {
            hideLoading()
            when (type) {
                1 ->{
                    // Type 1 only shows the toast, because the images were already written by
                    // buildShareImage, whose save flag is true only for type 1.
                    ToastUtil.showShortToast(this@WPHShopGoodsDetailShareActivity, "已保存至SD卡:$dir")
                }
                // Explicitly targets WeChat's image-share component with every generated URI; with
                // nothing checked the list sent is empty.
                2-> {
                    // 分享多个到微信朋友会话
                    val shareIntent = Intent()
                    val comp = ComponentName(
                            "com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI")
                    shareIntent.component = comp
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    shareIntent.type = "image/*"
                    val imageUris = arrayListOf<Uri>()
                    for (f in mFileUris) {
                        imageUris.add(f)
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(shareIntent, "sharePictureToWechatFriend"))

                }
                3 -> {
                    // 分享一个到微信朋友圈
                    if (mFileUris.isEmpty()) return
                    val intent = Intent()
                    val comp = ComponentName(
                            "com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    // Moments receives only the first generated URI plus the share text, even when
                    // several images were checked.
                    intent.putExtra(Intent.EXTRA_STREAM, mFileUris[0])

                    intent.putExtra("Kdescription", tv_share_content.text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))
                }
                4 -> {
                    // 分享多个到QQ好友
                    val intent = Intent()
                    val comp = ComponentName(
                            "com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageUris = arrayListOf<Uri>()
                    for (f in mFileUris) {
                        imageUris.add(f)
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "shareImageToQQFriend"))

                }
            }
        } else {
            // Example: three images with checks [true, false, true] generate index 0, skip index 1
            // and generate index 2, then reach num 3 with two URIs.
            if (imgList[num].isChecked) {
                // Generation is asynchronous, and the success callback recurses to the next index,
                // so images are produced strictly one after another. The URL comes from
                // superEntity.imgList at the same index.
                GoodsAdHelper.getInstance().buildShareImage(this,type == 1,superEntity.type,superEntity.title,superEntity.price,
                        superEntity.oldPrice,superEntity.couponPrice,superEntity.url,superEntity.imgList[num], Consumer {
                    mFileUris.add(it)
                    measureSize(num + 1, type)
                }, Consumer {
                    Log.d("error", it.message.toString())
                    hideLoading()
                    showToast("图片生成失败")
                })
            } else {
                // Unchecked entries recurse right away, so deep recursion depends only on imgList
                // size.
                measureSize(num + 1, type)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Auto-disposed at ON_DESTROY; after a chat forward reports success, the more-share dialog
        // is shown on the main thread.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { event ->
                    when (event.code) {
                        EventConfig.FORWARD_MESSAGE_SUCCESS -> {
                            ChooseMoreDialog(this@WPHShopGoodsDetailShareActivity).build().show()
                        }
                    }
                }
    }

    /**
     * Runs again on every checkbox change and on both detail callbacks, so the text always
     * reflects whatever data has arrived. Before doGoodsToUrl, the link line shows superEntity.url
     * as it stood.
     */
    private fun shareContentShow(){
        val builder= StringBuffer("")
        builder.append("商品名称："+superEntity.title)
        builder.append("\n")
        builder.append("【原价】¥"+superEntity.oldPrice)
        builder.append("\n")
        builder.append("【跟我买】¥"+superEntity.price)
        builder.append("\n")
        if (buyCheck) {
            builder.append("【下载"+BaseApp.getInstance().getString(R.string.app_name) + "】下单返还¥"+shareText3)
            builder.append("\n")
        }
        if (downAppLinkCheck) {
            builder.append("【下载链接】"+ ConstUrlHelper.appH5Index)
            builder.append("\n")
        }
        if (inviteCheck) {
            val userInfo = BaseInfo.getInstance().getUserInfo()
            // Uses getUserInvitation when it is non-empty, otherwise getInvitation; with no user
            // info the text reads "null".
            val userInvitation =
                    if (userInfo?.getUserInvitation().isNullOrEmpty()) {
                        userInfo?.getInvitation()
                    } else {
                        userInfo?.getUserInvitation()
                    }
            builder.append("【邀请码】$userInvitation")
            builder.append("\n")
        }
        // The link goes last, after a divider line, and ends without a trailing newline.
        if (buyLinkCheck) {
            builder.append("-------------------------------------------")
            builder.append("\n")
            builder.append(superEntity.url)
        }
        tv_share_content.text = builder.toString()
    }
    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(wphGoodsEntity: WphGoodsEntity) {
        entity = wphGoodsEntity
        // The !! cannot throw here because entity was assigned from a non-null parameter just
        // above.
        superEntity.title = entity!!.goodsName?:""
        superEntity.price = entity!!.vipPrice?:""
        superEntity.oldPrice =entity!!.marketPrice?:""
        tvCommission.text = "预估佣金¥" + PriceUtils.getWphCommission(wphGoodsEntity) + ",分享后不要忘记粘贴分享文案！"
        shareText3 = PriceUtils.getWphCommission(wphGoodsEntity)
        // This type label is passed into buildShareImage for every generated image.
        superEntity.type = "唯品会"
        shareContentShow()
    }

    override fun doIsCollect(isCollect: Boolean) {

    }

    override fun doBannerList(list: List<WphGoodsEntity>?) {
        // On an empty or null list, the image area is hidden and imgList keeps its previous
        // contents.
        if (list.isNullOrEmpty()){
            llImageInfo.visibility = setGone(false)
            return
        }
        tvTotalNum.text = "/"+list.size
        imgList.clear()
        superEntity.imgList= mutableListOf<String>()
        for (index in list.indices) {
            val item = SuperChainEntity.showData()
            // A null link throws here. Only index 0 starts checked, so sharing without touching
            // the images generates one image.
            item.img = list[index].link!!
            if (index == 0){
                item.isChecked = true
            }
            imgList.add(item)
            superEntity.imgList.add(list[index].link!!)
        }
        // The adapter is attached only once banners arrive, so the images row stays empty until
        // then.
        rvList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        rvList.adapter = mAdapter
    }

    override fun doImgList(list: List<WphGoodsEntity>?) {

    }

    override fun doGoodsToUrl(entity: WphGoodsEntity) {
        // The fetched link is stored in superEntity.url, where both the share text and generated
        // images read it.
        shareText2 = entity.noEvokeUrl
        superEntity.url = shareText2
        shareContentShow()
    }

    override fun getActivityLayoutId() = R.layout.mall_activity_goods_detail_wph_share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        registerEvent()
        // Records a search-history entry only when the caller set BOOLEAN_TYPE.
        if (isFromSearch){
            GoodsAdHelper.getInstance().updateTickerHistory("2", "")
        }
        // The detail request is sent before listeners are wired; the results arrive later through
        // the View callbacks.
        mPresenter?.getShopDetail(goodsId,mActivity)
        initOnclick()
        mallFirseIndexList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        mallFirseIndexList.adapter = mTypeAdapter
        // Six empty strings give the type adapter exactly the six positions handled in
        // initOnclick.
        val data= MutableList(6){
            ""
        }
        mTypeAdapter.setNewData(data)
    }

    override fun createPresenter() = WphShopGoodsDetailPresenter()
}
