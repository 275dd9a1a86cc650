/*
 * Shows the detail screen for one HDK goods entity that the router passes in under the key "bean".
 * After super.onCreate, onCreate wires the click handlers, starts the looping product video, fills
 * the text, image, coupon, price and rebate views from the entity, and then listens on RxBus for
 * forward-success events. Prices come from PriceUtils for the HDK platform. The presenter reports
 * a share URL through doHdkOutUrl, which opens ShareFragment and sends that URL or the serialized
 * entity to the chosen target. The video view is paused in onPause and suspended in onDestroy.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListPresenter
import com.app.mall.ui.dialog.HDKTextViewFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.model.ShareManager
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.entity.Goods
import com.frame.common.entity.LoginInfo
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import app.common.ui.widget.ShareDialogBuilder
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.fee.PriceUtils
import richtext.common.log.ShareTarget as DialogListSuccessConsumer

@Route(path = "/mall/HdkShopGoodsDetailActivity")
class HdkShopGoodsDetailActivity : BaseAppActivity<HdkShopGoodsListPresenter>(), HdkShopGoodsListContract.View {
    @Autowired(name = "bean")
    @JvmField
    var entity: HdkGoodsEntity? = null
    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<TextView>(R.id.tvGuideArticle).text=entity?.guide_article
        GlideImageUtil.loadCenterCropImage(mContext,entity?.itempic,findViewById<CustomRoundAngleImageView>(R.id.img))
        findViewById<TextView>(R.id.tvTitle).text=entity?.itemtitle
        findViewById<QuanTextView>(R.id.tv_coupon).setTicketMoney(entity?.couponmoney)

        // buildFeeByPlatform supplies both the displayed sale price and priceSaleType, which picks
        // the label below.
        val buildFeeByPlatform = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, entity)
        findViewById<MoneyTextview>(R.id.tvPrice)?.text = buildFeeByPlatform.goodsSalePrice
        // A priceSaleType of 0 shows tvGet and hides tvGet2; any other value does the reverse, so
        // exactly one of the two labels is visible.
        if (buildFeeByPlatform.priceSaleType == 0) {
            findViewById<TextView>(R.id.tvGet).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGet2).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvGet).visibility = View.GONE
            findViewById<TextView>(R.id.tvGet2).visibility = View.VISIBLE
        }
       // The rebate is computed apart from the sale price and shown through the same
       // setTicketMoney call used for the coupon amount.
       val  tv_commission=PriceUtils.calcHdkRebate(entity)
        findViewById<QuanTextView>(R.id.tv_commission).setTicketMoney(tv_commission)
    }

    private fun onClickView() {
        // Tapping the video pauses it only if it is playing, then sets the play icon's visibility
        // through setGone(true); tapping the icon restarts playback and calls setGone(false).
        findViewById<VideoView>(R.id.mVvLoginBg).setOnClickListener {
            if (findViewById<VideoView>(R.id.mVvLoginBg) != null) {
                if (findViewById<VideoView>(R.id.mVvLoginBg).isPlaying) {
                    findViewById<VideoView>(R.id.mVvLoginBg).pause()
                }
            }
            findViewById<ImageView>(R.id.imgPlay).visibility = setGone(true)

        }
        findViewById<ImageView>(R.id.imgPlay).setOnClickListener {
            findViewById<VideoView>(R.id.mVvLoginBg).start()
            findViewById<ImageView>(R.id.imgPlay).visibility = setGone(false)

        }
        findViewById<LinearLayout>(R.id.llGoods)
            .setOnClickListener {
                // The presenter is called only when itemid is non-null; the title may still be
                // null, and 1 is passed as the last argument.
                entity?.itemid?.let {
                    mPresenter?.getOpenThirdApp(mActivity, it, entity?.itemtitle, 1)
                }

            }
        findViewById<TextView>(R.id.tvText)
            .setOnClickListener {

                // toString on a null guide_article yields the text "null", so the fragment always
                // receives a string.
                HDKTextViewFragment.newInstance(supportFragmentManager, entity?.guide_article.toString())
            }
        findViewById<TextView>(R.id.tvShare)
            .setOnClickListener {
                // The share flow goes on only when isToLogin returns true; otherwise the click
                // ends here.
                if (!LoginInfo.getInstance().isToLogin(this)) {
                    return@setOnClickListener
                }
                // runAdFlowWithLogin is called with the flags true, false, false. Only a true
                // result starts the goods flow, for a Goods tagged with the TAOBAO platform name
                // and the entity's itemid. An error from either step is shown as a toast with its
                // message.
                PermissionHelper2.getInstance().runAdFlowWithLogin(mActivity, true, false, false, Consumer { aBoolean ->
                    if (aBoolean) {
                        PermissionHelper2.getInstance().startGoodsFlow(this, Goods().apply {
                            this.pltType = PriceUtils.Platform.TAOBAO.name
                            this.goodsId = entity?.itemid
                        }, Consumer { }, Consumer<Throwable> {
                            showToast(it.message)
                        })
                    }

                }, Consumer<Throwable> {
                    showToast(it.message)
                })
            }

    }

    private fun onPlay() {
        // The URI is set only when dy_video_url is non-null, but start is called either way.
        entity?.dy_video_url?.let { findViewById<VideoView>(R.id.mVvLoginBg).setVideoURI(Uri.parse(it)) }
        findViewById<VideoView>(R.id.mVvLoginBg).start() //开始播放视频
        // The first completion restarts playback and turns on looping, so from then on the video
        // repeats without calling this listener again.
        findViewById<VideoView>(R.id.mVvLoginBg).setOnCompletionListener {
            //注册一个事件处理完成监听器(我们自己实现的那个监听器接口), 视频播放完之后触发
            //让视频从头播放
            it.start()
            it.isLooping = true
        }
        findViewById<VideoView>(R.id.mVvLoginBg).isFocusable = false
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Events are delivered on the main thread, and AutoDispose ends the subscription at
        // ON_DESTROY so it does not outlive the activity.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                @Throws(Exception::class)
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    // Only FORWARD_MESSAGE_SUCCESS shows the share dialog; every other event code
                    // is ignored.
                    if (rxBusEvent.code == EventConfig.FORWARD_MESSAGE_SUCCESS) {
                        ShareDialogBuilder(this@HdkShopGoodsDetailActivity).build().show()
                    }
                }
            })
    }

    /**
     * Opens ShareFragment with argument 7 and maps the picked target to an action using the URL
     * the presenter delivered.
     */
    override fun doHdkOutUrl(url: String) {
        ShareFragment.newInstance(supportFragmentManager, 7)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: DialogListSuccessConsumer) {
                    when (type) {
                        DialogListSuccessConsumer.INNER_GROUP -> {
                            val nimEntity = NimEntity()
                            val entity = CollectEntity()
                            entity.msgType = 1
                            entity.fromUser = BaseInfo.getInstance().userInfo.userId
                            entity.content = Gson().toJson(this@HdkShopGoodsDetailActivity.entity)
                            entity.type = PriceUtils.Platform.HDK.name
                            nimEntity.collectEntity = entity
                            RouterManager.Chat.routerToShareForGroup(mActivity, 6, false, nimEntity)
                        }
                        // This builds the same payload as the group branch but routes it to friend
                        // sharing.
                        DialogListSuccessConsumer.INNER_FRIEND -> {
                            val nimEntity = NimEntity()
                            val entity = CollectEntity()
                            entity.msgType = 1
                            entity.fromUser = BaseInfo.getInstance().userInfo.userId
                            entity.content = Gson().toJson(this@HdkShopGoodsDetailActivity.entity)
                            entity.type = PriceUtils.Platform.HDK.name
                            nimEntity.collectEntity = entity
                            RouterManager.Chat.routerToShareForFriend(mActivity, 6, false, nimEntity)
                        }
                        // shareWx takes 0 here and 1 for WE_CIR, so the same URL goes to two
                        // different WeChat destinations.
                        DialogListSuccessConsumer.WE_CHAT -> {
                            ShareManager.getInstance(mContext).shareWx(url, 0)
                        }
                        DialogListSuccessConsumer.WE_CIR -> {
                            ShareManager.getInstance(mContext).shareWx(url, 1)
                        }
                        DialogListSuccessConsumer.QQ -> {
                            ShareManager.getInstance(mContext).shareQQ(url)
                        }
                        DialogListSuccessConsumer.SAVE_POSR -> {
                        }
                        DialogListSuccessConsumer.COPY_LINK -> {
                            // The URL is URL-decoded before it is copied, so the clipboard holds
                            // the readable form.
                            LocalStringUtils.copyText(mContext, LocalStringUtils.urlDecode(url))
                            showToast("复制成功")
                        }
                        else -> {}
                    }
                }


            })


    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_hdk
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is handed to CallbackContext from the Alibaba auth SDK.
        CallbackContext.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listeners and video start are set up before initView fills the views; all four steps
        // rely on views that exist only after super.onCreate.
        onClickView()
        onPlay()
        initView()
        registerEvent()
    }

    override fun onDestroy() {
        // suspend runs before super.onDestroy, while the view is still reachable, and releases the
        // player.
        if (findViewById<VideoView>(R.id.mVvLoginBg) != null) {
            findViewById<VideoView>(R.id.mVvLoginBg).suspend()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused when the screen leaves the foreground. It is not restarted here, so
        // the user resumes it with the play icon.
        if (findViewById<VideoView>(R.id.mVvLoginBg) != null) {
            if (findViewById<VideoView>(R.id.mVvLoginBg).isPlaying){
                findViewById<VideoView>(R.id.mVvLoginBg).pause()
            }
        }
    }


    override fun setStatusBar() {
        // The status bar is made transparent over the content image, and false is passed for its
        // text color.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
    override fun createPresenter(): HdkShopGoodsListPresenter {
        // Each call builds a new presenter with no arguments.
        return HdkShopGoodsListPresenter()
    }

    override fun doList(list: MutableList<HdkGoodsEntity>?) {
    }
}
