/*
 * Shows a sharing screen for one goods item, loaded by its routed id through the presenter, and
 * sends the chosen images or text to chat, WeChat, QQ or the clipboard. The presenter's callbacks
 * doGoodsDetail, doGoodsToUrl and doBannerList fill entity, the shareText fields, superEntity and
 * imgList; the first two then call shareContentShow, which rebuilds the share text from whichever
 * checkboxes are on. Image sharing and saving go through measureSize, which renders each checked
 * image in turn, collects the Uris in mFileUris and then launches the target app. An RxBus
 * subscription, released at ON_DESTROY, shows a dialog once a forward succeeds.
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
import android.view.View
import android.widget.CompoundButton

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.app.mall.presenter.HdkShopGoodsDetailContractPresenterImpl
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.HdkGoodsEntity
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

import app.common.ui.widget.ShareDialogBuilder as ChooseMoreDialog
import app.goods.ad.GoodsAdHelper
import app.fee.WeChatShare
import app.fee.PriceUtils

/**
 * 商品详情分享
 */
@Route(path = "/mall/HdkShopGoodsDetailComShareActivity")
class HdkShopGoodsDetailComShareActivity : BaseAppActivity<HdkShopGoodsDetailContract.Presenter>(), HdkShopGoodsDetailContract.View {

    @Autowired(name = "id")
    @JvmField
    var goodsId = ""

    /**
     * Null until doGoodsDetail runs; shareContentShow returns early and getShareH5Path returns ""
     * while it is null.
     */
    private var entity: HdkGoodsEntity? = null

    /**
     * The long command from doGoodsToUrl, appended after a separator line when tkCheck is on.
     */
    private var shareText1 = ""
    /**
     * The short, coupon or item link chosen in doGoodsToUrl and mirrored into superEntity.url.
     */
    private var shareText2 = ""
    /**
     * The rebate line set in doGoodsDetail, appended when buyCheck is on.
     */
    private var shareText3 = ""

    /**
     * Each flag mirrors one checkbox and selects one section of the share text; only tkCheck
     * starts true, so before any checkbox fires the text holds the prices plus the command.
     */
    private var tkCheck = true
    private var buyLinkCheck = false
    private var buyCheck = false
    private var inviteCheck = false

    //分享的所有图片
    private var imgList = ArrayList<SuperChainEntity.showData>()

    //分享图片适配器
    private var mAdapter = ShareImageAdapter(imgList)

    //图片分享对象
    private var superEntity = SuperChainEntity.showData()

    //平台分享对象
    private var mTypeAdapter = ShareTypeAdapter(null)

    //平台通道
    private var mShareManager: WeChatShare? = null

    /**
     * Uris of the images rendered in the current measureSize run, in imgList order; cleared
     * whenever a run starts at index 0.
     */
    private val mFileUris = mutableListOf<Uri>()

    /**
     * Called by every channel in the share list so the presenter can record the share.
     */
    private fun doShareGoodsUpdateTimes() {
        mPresenter?.updateShareTimes()
    }

    /**
     * Returns "" until goods detail has arrived; after that the link depends only on goodsId, not
     * on any entity field.
     */
    private fun getShareH5Path(): String {
        if (this.entity == null) {
            return ""
        }
        return ConstUrlHelper.getGoodsShareH5(this.goodsId)
    }

    override fun doImgList(entity: List<DtkGoodsDetailEntity>?) {
    }

    override fun dataForViewType(): Int = 2

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }

    override fun doLowPriceTips(data: RuleTipEntity?) {

    }

    override fun doIsCollect(isCollect: Boolean) {
    }

    @SuppressLint("SetTextI18n")
    override fun doBannerList(entity: List<DtkGoodsDetailEntity>?) {

        // A null or empty list returns before imgList is touched and before rvList gets its
        // adapter.
        if (entity.isNullOrEmpty()) {
            llImageInfo.visibility = setGone(false)
            return
        }

        // Shows the total as "/N"; tvNum holds the selected count beside it.
        tvTotalNum.text = "/" + entity.size
        imgList.clear()
        // superEntity.imgList is rebuilt in step with imgList, so index i names the same picture
        // in both; measureSize reads superEntity.imgList[num] while walking imgList.
        superEntity.imgList = ArrayList()
        for (i in entity.indices) {
            val data = SuperChainEntity.showData()
            data.img = entity[i].img
            // Only the first picture starts checked. Example: 4 banners give "/4", and a share
            // right away renders index 0 only.
            if (i == 0) {
                data.isChecked = true
            }
            imgList.add(data)
            superEntity.imgList.add(entity[i].img)
        }

        // mAdapter was built on this same imgList object, so attaching it after the loop shows the
        // new items.
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvList.adapter = mAdapter

    }

    override fun doLikeList(list: List<DtkGoodsEntity>) {
    }


    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: HdkGoodsEntity?) {
        val dataEntity: HdkGoodsEntity? = entity

        this.entity = dataEntity

        // The commission figure comes from PriceUtils.calcHdkRebate and is shown with the reminder
        // to paste the share text.
        tvCommission.text = "预估佣金¥" + PriceUtils.calcHdkRebate(dataEntity) + ",分享后不要忘记粘贴分享文案！"

        // Kept for shareContentShow, which adds it only while buyCheck is on.
        shareText3 = "下单返还¥" + PriceUtils.calcHdkDiscountedRebate(dataEntity)

        if (this.entity!!.shoptype  != null){
            // Only a non-null shoptype sets the label: "1" gives 天猫 and any other value 淘宝; a null
            // shoptype leaves superEntity.type as it was.
            superEntity.type = if (this.entity!!.shoptype == "1") "天猫" else "淘宝"
        }
        // Null fields become "" so the image builder always gets strings.
        superEntity.title = this.entity!!.itemtitle?:""
        superEntity.price = this.entity!!.itemendprice?:""
        superEntity.oldPrice = this.entity!!.itemprice?:""
        superEntity.couponPrice = this.entity!!.couponmoney?:""
        // Rebuilt here because this callback and doGoodsToUrl may arrive in either order; each
        // rebuild uses whatever parts are already there.
        shareContentShow()
    }

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {

        var shareCommand = entity.shortUrl

        // Link fallback: shortUrl if not empty, else couponClickUrl, else itemUrl. Example:
        // shortUrl "" and couponClickUrl "" leave shareText2 as itemUrl.
        shareText2 = if (shareCommand.isNotEmpty()) {
            shareCommand
        } else {
            entity.couponClickUrl
        }

        if (shareText2.isEmpty()) {
            shareText2 = entity.itemUrl
        }

        // The variable is reused: the long command, not the short link, becomes shareText1.
        shareCommand = entity.longTpwd

        shareText1 = shareCommand
        superEntity.url = shareText2

        shareContentShow()
    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_dtk_share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")

        // The event subscription is set up before the detail request.
        registerEvent()

        mPresenter?.getShopDetail(goodsId)

        // The share manager is fetched once per screen.
        mShareManager = WeChatShare.getInstance(mContext)

        initOnclick()

        //分享渠道列表
        mallFirseIndexList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mallFirseIndexList.adapter = mTypeAdapter
        // Six empty entries give the channel list six positions; position 0 to 5 selects the
        // branch in mTypeAdapter's click listener.
        val list = ArrayList<String>()
        for (i in 0..5) {
            list.add("")
        }

        mTypeAdapter.setNewData(list)
    }


    @SuppressLint("SetTextI18n")
    private fun initOnclick() {
        // Downloads every picture, checked or not; the result list is ignored and only ends the
        // loading state.
        tvAllCheck.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (imgList.isEmpty()) {
                    return
                }

                showLoading()
                val imgs = ArrayList<String>()
                for (i in imgList.indices) {
                    imgs.add(imgList[i].img)
                }

                GoodsAdHelper.getInstance().downloadImages(imgs, object : Consumer<List<String>> {
                    override fun accept(result: List<String>) {
                        hideLoading()
                    }
                })
            }
        })

        // Each checkbox stores its flag and rebuilds the text, so the preview always matches the
        // flags.
        cbCheck1.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                tkCheck = isChecked
                shareContentShow()
            }
        })
        cbCheck2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                buyLinkCheck = isChecked
                shareContentShow()
            }
        })
        cbCheck3.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                buyCheck = isChecked
                shareContentShow()
            }
        })
        cbCheck4.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                inviteCheck = isChecked
                shareContentShow()
            }
        })
        tvCopyTao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copies exactly what the preview shows, with "0" put in front as channel 5 also
                // does.
                val strCopy: String = tv_share_content.text.toString()
                if (strCopy.isEmpty()) {
                    return
                }
                LocalStringUtils.copyText(mContext, "0$strCopy")
                ToastUtil.showShortToast(mContext, ("复制成功"))
            }
        })

        tvSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (imgList.isEmpty()) {
                    return
                }
                // shareType 1 means save; the run ends with a toast naming the cache folder.
                measureSize(0, 1)
            }
        })

        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Opens the picture viewer with the whole superEntity and the tapped index as
                // "id".
                ARouter.getInstance().build("/mall/ShareImageDetailActivity")
                    .withSerializable("bean", superEntity).withInt("id", position).navigation()
            }
        }

        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            // Selection is single: all flags are cleared, then only the tapped one is set, so
            // tvNum always ends up as 1 here.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                for (index in imgList.indices) {
                    imgList[index].isChecked = false
                }
                val item = imgList[position]
                item.isChecked = true
                mAdapter.notifyDataSetChanged()
                var select = 0
                for (data in imgList) {
                    if (data.isChecked) {
                        select++
                    }
                }

                tvNum.text = select.toString()
            }
        }

        mTypeAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (position) {
                    // Positions 0 and 1 send the goods as a chat message through RouterManager's
                    // friend and group routes; entity is serialized to JSON, and only the friend
                    // branch also fills content1.
                    0 -> {
                        var nimSelectEntity = NimEntity()
                        var collectEntity = CollectEntity()
                        collectEntity.msgType = 1
                        collectEntity.content = Gson().toJson(entity)
                        collectEntity.content1 = Gson().toJson(entity)
                        collectEntity.type = PriceUtils.Platform.HDK.name
                        nimSelectEntity.collectEntity = collectEntity
                        doShareGoodsUpdateTimes()
                        RouterManager.Chat.routerToShareForFriend(mActivity, 6, false, nimSelectEntity)
                    }

                    1 -> {
                        var nimSelectEntity = NimEntity()
                        var collectEntity = CollectEntity()
                        collectEntity.msgType = 1
                        collectEntity.content = Gson().toJson(entity)
                        collectEntity.type = PriceUtils.Platform.HDK.name
                        nimSelectEntity.collectEntity = collectEntity
                        doShareGoodsUpdateTimes()
                        RouterManager.Chat.routerToShareForGroup(mActivity, 6, false, nimSelectEntity)
                    }

                    2 -> { //微信
                        // Both WeChat branches check for the app, then for pictures, and only then
                        // record the share and start rendering.
                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                            showToast(("请先安装微信"))
                            return
                        }
                        if (imgList.isEmpty()) {
                            return
                        }
                        doShareGoodsUpdateTimes()
                        measureSize(0, 2)
                    }

                    3 -> { //朋友圈
                        if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                            showToast(("请先安装微信"))
                            return
                        }
                        if (imgList.isEmpty()) {
                            return
                        }
                        doShareGoodsUpdateTimes()
                        measureSize(0, 3)
                    }

                    4 -> { //QQ
                        // Here the share is recorded before the picture check, so an empty imgList
                        // still counts a share.
                        if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                            showToast(("请先安装QQ"))
                            return
                        }
                        doShareGoodsUpdateTimes()
                        if (imgList.isEmpty()) {
                            return
                        }
                        measureSize(0, 4)
                    }

                    5 -> {

                        // Position 5 copies the text only and needs no pictures.
                        LocalStringUtils.copyText(mContext, "0" + tv_share_content.text)
                        ToastUtil.showShortToast(mContext, ("文案复制成功"))
                        doShareGoodsUpdateTimes()
                    }
                }
            }
        }
    }

    /**
     * Walks imgList one index at a time by recursion, with num as the index to visit, starting at
     * 0. Each checked image is rendered by buildShareImage and its Uri is appended to mFileUris.
     * Unchecked images just advance; a failed render ends the run. When num reaches imgList.size, the
     * collected Uris go to the target chosen by shareType: 1 save, 2 WeChat friend, 3 WeChat
     * moments, 4 QQ. Example: with 3 images and only index 0 checked, there is one render, indices
     * 1 and 2 are skipped, and at num 3 the share starts with one Uri.
     */
    @SuppressLint("SetTextI18n")
    private fun measureSize(num: Int, shareType: Int) {
        // Index 0 starts a run: loading is shown once and earlier Uris are dropped, so two runs
        // never mix.
        if (num == 0) {
            showLoading()
            mFileUris.clear()
        }
        // Used only by the save toast; the files themselves are written by buildShareImage.
        val mPath = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        //分享完毕
        if (num == imgList.size) {
            // Loading was shown at index 0 and is hidden here once every index has been visited.
            hideLoading()
            when (shareType) {
                1 -> ToastUtil.showShortToast(this, "已保存至SD卡:$mPath")

                2 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    // putParcelableArrayListExtra takes an ArrayList, so the Uris are copied into
                    // one.
                    val data = ArrayList(mFileUris)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, data)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))
                }

                3 -> { //朋友圈
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND
                    intent.type = "image/*"
                    // Moments is sent as a single ACTION_SEND, so only the first rendered Uri
                    // goes; with no Uri the run stops after loading was hidden and nothing is
                    // launched.
                    if (mFileUris.isEmpty()) return
                    val imageDrawable = mFileUris[0]
                    intent.putExtra(Intent.EXTRA_STREAM, imageDrawable)
                    // The preview text rides along as the picture's description.
                    intent.putExtra("Kdescription", tv_share_content.text.toString())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "sharePictureToWechatFriend"))
                }

                4 -> {
                    val intent = Intent()
                    val comp = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                    intent.component = comp
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val data = ArrayList(mFileUris)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, data)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(Intent.createChooser(intent, "shareImageToQQFriend"))
                }
            }
            return
        }

        // The next step runs only inside the success callback, so images are rendered one at a
        // time and mFileUris keeps imgList order.
        if (imgList[num].isChecked) {
            GoodsAdHelper.getInstance().buildShareImage(this,
                shareType == 1,
                superEntity.type,
                superEntity.title,
                superEntity.price,
                superEntity.oldPrice,
                superEntity.couponPrice,
                getShareH5Path(),
                superEntity.imgList[num],
                object : Consumer<Uri> {
                    override fun accept(t: Uri) {
                        mFileUris.add(t)
                        // Recursion depth grows by one per picture, both on success and when an
                        // unchecked one is skipped.
                        measureSize(num + 1, shareType)
                    }
                },
                object : Consumer<Throwable> {
                    // A failure stops the chain: no later index is visited, no share is launched,
                    // and the Uris gathered so far stay until the next run clears them.
                    override fun accept(t: Throwable?) {
                        hideLoading()
                        showToast("图片生成失败")
                    }
                })
        } else {
            measureSize(num + 1, shareType)
        }


    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are handled on the main thread, and the subscription is released at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : io.reactivex.functions.Consumer<RxBusEvent<*>> {
                override fun accept(busEvent: RxBusEvent<*>) {
                    when (busEvent.code) {
                        // Only a successful forward reacts; every other event code is ignored.
                        EventConfig.FORWARD_MESSAGE_SUCCESS -> ChooseMoreDialog(this@HdkShopGoodsDetailComShareActivity).build().show()

                        else -> {/*Do Nothing!!!*/
                        }
                    }
                }
            })
    }

    /**
     * The presenter built here supplies every do* callback above.
     */
    override fun createPresenter(): HdkShopGoodsDetailContractPresenterImpl {
        return HdkShopGoodsDetailContractPresenterImpl()
    }

    private fun shareContentShow() {
        // Without goods detail there is nothing to show, so the preview stays as it is.
        if (entity == null) {
            return
        }

        // The sections always come in this order: title and prices, app rebate, download link,
        // invite code, then the separator and the command.
        val str = StringBuffer("商品名称：${entity?.itemtitle}\n【原价】¥${entity?.itemprice}\n【跟我买】¥${entity?.itemendprice}\n")
        if (buyCheck) {
            str.append("【下载" + BaseApp.getInstance().getString(R.string.app_name) + "】$shareText3\n")
        }

        if (buyLinkCheck) {
            str.append("【下载链接】${ConstUrlHelper.appH5Index}\n")
        }

        if (inviteCheck) {
            val mUserInfo = BaseInfo.getInstance().userInfo
            // Uses userInvitation when it is present and not empty, otherwise invitation.
            val inviteCode = if (mUserInfo?.userInvitation.isNullOrEmpty()) mUserInfo?.invitation else mUserInfo?.userInvitation
            str.append("【邀请码】$inviteCode\n")
        }

        if (tkCheck) {
            // The separator is added only with the command, so unchecking tkCheck removes both.
            str.append("-------------------------------------------\n")
            str.append(shareText1)
        }

        tv_share_content.text = str.toString()
    }

}
