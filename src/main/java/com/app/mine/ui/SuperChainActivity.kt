/*
 * Lets the user paste text into an input box, send it to SuperChainPresenter for conversion, and
 * show the returned link with a goods card (image, title, prices, coupon, platform icon and
 * commission). The presenter reports back through the contract callbacks: doData fills the card,
 * doDataOriginal sets the commission and may ask for the low-price setting, doLowPriceTips stores
 * it, and doPDD prompts for filing. The needShowLowPrice and lowPriceDesc fields carry state from
 * those callbacks to the shop-info click, which either converts directly or first shows a
 * platform-specific tips dialog. The converted text in tvContent is what every copy and share
 * action reads.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.PointF
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.SuperChainContract
import com.app.mine.presenter.SuperChainPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.model.ShareManager
import com.frame.common.ui.ShareFragment
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.PddLowPriceTipsDialog
import com.frame.common.widget.TaobaoLowPriceTipsDialog
import com.frame.core.base.BaseApp
import com.frame.core.entity.RuleTipEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.CustomRoundAngleImageView
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import app.dialog.MessageDialog
import app.fee.PriceUtils
import richtext.common.log.ShareTarget

@Route(path = "/mine/SuperChainActivity")
class SuperChainActivity : BaseAppActivity<SuperChainPresenter>(), SuperChainContract.View {
    /**
     * Created in onCreate and created again each time the QQ callback in uiListener completes.
     */
    private var mTencent: Tencent? = null
    //页面上参与转链的内容
    @JvmField
    @Autowired(name = "id")
    var content: String? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_super_chain
    }

    override fun createPresenter(): SuperChainPresenter {
        return SuperChainPresenter()
    }

    override fun needShowDialog(): Boolean {
        return false
    }

    /**
     * Handles results from the Tencent SDK; only a completed action does anything, which is to
     * build a fresh Tencent instance, while errors and cancels are ignored.
     */
    private var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(o: Any?) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
        }

        override fun onError(uiError: UiError?) {}

        override fun onCancel() {}
    }

    /**
     * Each result is offered to both the Alibaba auth callback context and the Tencent handler, so
     * either SDK's login or share flow can finish here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CallbackContext.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
    }

    /**
     * Click listeners are attached before anything else, and getShow runs once before the text
     * watcher exists so the convert button starts in the right state for an empty box.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClickListener()
        setTitleText("超级转链")
        initView()
        getShow()
        // From here on, every text change, including the ones made in code by doData and the clear
        // buttons, re-runs getShow.
        findViewById<EditText>(R.id.editText).addTextChangedListener(textWatcher)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApp.getInstance())
        // The presenter is given the activity once at creation, before any prefilled content is
        // applied.
        mPresenter?.onResumed(mActivity)
        if (content?.isNotEmpty() == true) {
            // Setting the text fires the watcher, which already calls getShow; the call below runs
            // it again after the selection is placed.
            findViewById<EditText>(R.id.editText).text =
                Editable.Factory.getInstance().newEditable(content)
            findViewById<EditText>(R.id.editText).setSelection(content!!.length)
            getShow()
        }
    }

    override fun onDestroy() {
        // Unregisters the share manager before the base class tears the activity down.
        ShareManager.getInstance(mContext)?.unRegister()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun doData(mSuperChainData: SuperChainEntity.showData?) {
        if (mSuperChainData == null) {
            findViewById<TextView>(R.id.tvHint1).text = "转换失败"
        } else {
            findViewById<TextView>(R.id.tvHint1).text = "待转换"
            findViewById<TextView>(R.id.tvContent).text = mSuperChainData.url
            // Clearing the input fires the text watcher, so getShow switches the convert button to
            // its empty-input look.
            findViewById<EditText>(R.id.editText).text =
                Editable.Factory.getInstance().newEditable("")
            findViewById<EditText>(R.id.editText).clearFocus()
            // These six setGone flags are the exact opposite of the ones set by the tvConversion2
            // click, so the two methods toggle the page between its result layout and its input
            // layout.
            findViewById<LinearLayout>(R.id.llTitle1).visibility =
                setGone(false)
            findViewById<LinearLayout>(R.id.llHint).visibility =
                setGone(false)
            findViewById<LinearLayout>(R.id.llTitle2).visibility =
                setGone(true)
            findViewById<LinearLayout>(R.id.llComplains).visibility =
                setGone(true)
            findViewById<LinearLayout>(R.id.llShopInfo).visibility =
                setGone(true)
            findViewById<LinearLayout>(R.id.llLoading).visibility =
                setGone(false)
            var img = mSuperChainData.img
            // Any image value that lacks "http" gets "https:" prepended, so a value starting with
            // "//" becomes a full https address; a value that already has a scheme is used as it
            // is.
            if (!img.contains("http")) img = "https:$img"
            GlideImageUtil.loadCenterCropImage(
                mContext,
                img, findViewById<CustomRoundAngleImageView>(R.id.crai_img)
            )
            // The title is written after six leading spaces.
            findViewById<TextView>(R.id.tvTitle).text = "      " + mSuperChainData.title
            findViewById<TextView>(R.id.tvPrice).text = mSuperChainData.price
            findViewById<TextView>(R.id.tvOldPrice).text =
                "¥" + mSuperChainData.oldPrice
            // ORing the strike-through flag into the existing paint flags keeps any flags already
            // set on the old-price text.
            findViewById<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or
                Paint.STRIKE_THRU_TEXT_FLAG }
            // An empty coupon price gets the opposite setGone flag to a non-empty one, and in that
            // case the coupon text is left unchanged.
            if (mSuperChainData.couponPrice.isEmpty()) {
                findViewById<TextView?>(R.id.tvCoupon)?.visibility =
                    setGone(false)
            } else {
                findViewById<TextView?>(R.id.tvCoupon)?.visibility =
                    setGone(true)
                // For "WPH" the coupon text is shown exactly as received; for every other type it
                // is treated as a decimal number.
                if ("WPH" == mSuperChainData.type) {
                    findViewById<TextView?>(R.id.tvCoupon)?.text =
                        mSuperChainData.couponPrice
                } else {
                    // The coupon value is multiplied by 100 and passed on as a string, so "5.5"
                    // becomes "550.0" before LocalStringUtils.moneyFenToyuan formats it behind the
                    // "券¥" prefix.
                    findViewById<TextView?>(R.id.tvCoupon)?.text =
                        "券¥" + LocalStringUtils.moneyFenToyuan(
                            (mSuperChainData.couponPrice.toDouble() * 100).toString()
                        )
                }
            }
            // Only these five type strings set an icon; any other type leaves imgType showing
            // whatever image it had before.
            when (mSuperChainData.type) {
                "SN" -> findViewById<ImageView>(R.id.imgType)
                    .setImageResource(R.mipmap.ic_small_sn)
                "WPH" -> findViewById<ImageView>(R.id.imgType)
                    .setImageResource(R.mipmap.ic_small_wph)
                "PDD" -> findViewById<ImageView>(R.id.imgType)
                    .setImageResource(R.mipmap.ic_small_pdd)
                "TAOBAO" -> findViewById<ImageView>(R.id.imgType)
                    .setImageResource(R.mipmap.ic_small_tb)
                "JD" -> findViewById<ImageView>(R.id.imgType)
                    .setImageResource(R.mipmap.ic_small_jd)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun doDataOriginal(
        isLowPriceGoods: Boolean,
        mSuperChainData: SuperChainEntity,
        type: String
    ) {
        // Shows the first element of the rebate array that PriceUtils computes from the platform
        // parsed out of type and the full entity.
        findViewById<TextView>(R.id.tv_commission).text =
            "分享赚:¥${PriceUtils.calcSuperChainRebates(PriceUtils.parsePlatform(type), mSuperChainData)[0]}"
        // The low-price setting is only fetched for low-price goods. Otherwise needShowLowPrice
        // is reset to false.
        if (isLowPriceGoods){
            mPresenter?.getLowPriceSetting(type)
        } else {
            needShowLowPrice = false
        }
    }

    /**
     * Read by the shop-info click; if the shop info is tapped before doLowPriceTips has run for
     * the current goods, this still holds the value left by the last update.
     */
    var needShowLowPrice = false
    /**
     * Stores the rule text for the later guide page, then enables the tips dialog only when the
     * status field for the platform is exactly "1". "PDD" reads pddRegulationStatus and every
     * other platform reads tbRegulationStatus, so a null or any other value leaves the dialog off.
     */
    override fun doLowPriceTips(ruleTips: RuleTipEntity,plat:String) {
        lowPriceDesc = ruleTips.desc
        if ("PDD" == plat) {
            needShowLowPrice = "1" == ruleTips.pddRegulationStatus
        } else {
            needShowLowPrice = "1" == ruleTips.tbRegulationStatus
        }
    }

    /**
     * Shows a confirm dialog; on confirm, an empty or null userName opens path in the in-app web
     * view, and otherwise path is opened as a WeChat mini program named by userName.
     */
    override fun doPDD(path: String, userName: String) {
        MessageDialog.Builder(mActivity)
            .setTitleText("温馨提示")
            .setContent3("请拼多多备案")
            .setSureText("去备案")
            .setCancelText("取消")
            .setShowCancel(true)
            .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                override fun onSure() {
                    if (TextUtils.isEmpty(userName)) {
                        WebViewActivity.create(mActivity, "拼多多备案", path)
                    } else {
                        // The mini program launch is posted to the UI thread.
                        runOnUiThread(Runnable {
                            WxHelper.getInstance().openWxMinPro(
                                this@SuperChainActivity,
                                userName,
                                path,
                                "YOUR_WX_APP_ID"
                            )
                        })
                    }
                }

                override fun onCancle() {}
            })
            .create().show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Zoom on the long image is limited to the range from 0.8 to 2.0.
        findViewById<SubsamplingScaleImageView>(R.id.img_long).setMinimumScaleType(2)
        findViewById<SubsamplingScaleImageView>(R.id.img_long).minScale = 0.8f
        findViewById<SubsamplingScaleImageView>(R.id.img_long).maxScale = 2.0f
        findViewById<SubsamplingScaleImageView>(R.id.img_long)
            .setOnTouchListener(InitViewTouchListener)
        //获取屏幕信息
        val dm = this.getWindowManager().getDefaultDisplay()
        // The start scale is the screen width divided by 756, so a screen 1080 pixels wide gives
        // about 1.43; the state anchors the image at its top-left point with rotation 0.
        val scale = dm.width.toFloat() / 756F
        findViewById<SubsamplingScaleImageView>(R.id.img_long)
            .setImage(
                ImageSource.resource(R.mipmap.mine_bg_long_super_chain),
                ImageViewState(scale, PointF(0f, 0f), 0)
            )
    }

    /**
     * Only afterTextChanged does any work, so the button state is refreshed once per edit, after
     * the text has settled.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            getShow()
        }
    }

    /**
     * The enabled background and the setGone(false) hint state are applied first and then
     * overridden when the box is empty. This order means each call fully decides the state from
     * the current text and never depends on what an earlier call set.
     */
    private fun getShow() {
        findViewById<TextView>(R.id.tvComplaints).setBackgroundResource(R.drawable.shape_app_theme_button)
        findViewById<TextView>(R.id.tvHint).visibility =
            setGone(false)
        if (findViewById<EditText>(R.id.editText).text == null ||
            findViewById<EditText>(R.id.editText).text!!.isEmpty()
        ) {
            findViewById<TextView>(R.id.tvComplaints)
                .setBackgroundResource(R.drawable.shape_app_theme_button_disable)
            findViewById<TextView>(R.id.tvHint)
                .visibility = setGone(true)
        }
    }

    /**
     * Rule text saved by doLowPriceTips and shown by either tips dialog's guide option; it stays
     * empty until that callback runs.
     */
    var lowPriceDesc:String? ="";
    private fun onClickListener() {
        // Resets the status text and clears the input, which disables the convert button through
        // the watcher; the result panels are not changed.
        findViewById<TextView>(R.id.tvConversion1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    findViewById<TextView>(R.id.tvHint1).text = "待转换"
                    findViewById<EditText>(R.id.editText).text = Editable.Factory.getInstance().newEditable("")
                    findViewById<EditText>(R.id.editText).clearFocus()
                }
         })
        // Returns the page to its input layout: it clears both the converted text and the input,
        // and sets every panel flag opposite to doData's success path.
        findViewById<TextView>(R.id.tvConversion2).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    findViewById<TextView>(R.id.tvHint1).text = "待转换"
                    findViewById<TextView>(R.id.tvContent).text = ""
                    findViewById<EditText>(R.id.editText).text =
                        Editable.Factory.getInstance().newEditable("")
                    findViewById<EditText>(R.id.editText).clearFocus()
                    findViewById<LinearLayout>(R.id.llTitle2).visibility =
                        setGone(false)
                    findViewById<LinearLayout>(R.id.llTitle1).visibility =
                        setGone(true)
                    findViewById<LinearLayout>(R.id.llHint).visibility =
                        setGone(true)
                    findViewById<LinearLayout>(R.id.llComplains).visibility =
                        setGone(false)
                    findViewById<LinearLayout>(R.id.llShopInfo).visibility =
                        setGone(false)
                    findViewById<LinearLayout>(R.id.llLoading).visibility =
                        setGone(true)
                }
         })
        findViewById<TextView>(R.id.tvComplaints).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Sends the raw input text to the presenter, which is given the activity along
                    // with it.
                    mPresenter?.checkUserAuth(
                        findViewById<EditText>(R.id.editText).text.toString(),mActivity
                    )
                }
         })
        findViewById<TextView>(R.id.tvCopy).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Copies the converted text exactly as displayed, with no decoding, which
                    // differs from the share sheet's copy-link option.
                    LocalStringUtils.copyText(
                        mContext,
                        findViewById<TextView>(R.id.tvContent).text.toString()
                    )
                    ToastUtil.showShortToast(mContext, "复制成功")
                }
         })
        findViewById<LinearLayout>(R.id.llShopInfo).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Without the low-price flag, a tap converts straight away; with it, the
                    // dialog is chosen by the type of the presenter's current item, so "PDD" gets
                    // its own dialog and every other type gets the Taobao one.
                    if (needShowLowPrice) {
                        val type = mPresenter?.item?.type
                        if ("PDD" == type) {
                            PddLowPriceTipsDialog(this@SuperChainActivity).setResultListener(
                               object : Consumer<Int>{
                                   override fun accept(integer: Int?) {
                                       // Dialog result 1 converts, 2 opens the goods search with
                                       // the current title and an id of 1, and 3 opens the guide
                                       // page with lowPriceDesc; null or any other value does
                                       // nothing.
                                       if (integer != null && integer == 1) {
                                           mPresenter?.getSuperTurnTheChain(mActivity)
                                       } else if (integer != null && integer == 2) {
                                           ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).withString("id1", findViewById<TextView>(R.id.tvTitle).text.toString()).withBoolean("bean", true).navigation()
                                       } else if (integer != null && integer == 3) {
                                           WebviewLoadRichDataActivity.startAct(
                                               mContext,
                                               "拼多多新规指引",
                                               lowPriceDesc
                                           )
                                       }
                                   }
                                }
                            ).show()
                        } else {
                            TaobaoLowPriceTipsDialog(this@SuperChainActivity)
                                .setResultListener( object : Consumer<Int>{
                                    override fun accept(integer: Int?) {
                                        if (integer != null && integer == 1) {
                                            // Same result handling as the PDD dialog, except that
                                            // the search route is given an id of 2 and the guide
                                            // page has its own title.
                                            mPresenter?.getSuperTurnTheChain(mActivity)
                                        } else if (integer != null && integer == 2) {
                                            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 2).withString("id1", findViewById<TextView>(R.id.tvTitle).text.toString()).withBoolean("bean", true).navigation()
                                        } else if (integer != null && integer == 3) {
                                            WebviewLoadRichDataActivity.startAct(
                                                mContext,
                                                "淘宝新规说明",
                                                lowPriceDesc
                                            )
                                        }
                                    }
                                })
                                .show()
                        }
                    } else {
                        mPresenter?.getSuperTurnTheChain(mActivity)
                    }
                }
         })
        findViewById<TextView>(R.id.tvShare).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Every share target reads the current tvContent text at the moment it is
                    // chosen, not at the moment the sheet was opened.
                    ShareFragment.newInstance(supportFragmentManager, 5)
                        .setOnSuccessClickListener(object :
                            ShareFragment.OnSuccessClickListener {
                            override fun OnClick(type: ShareTarget) {
                                when (type) {
                                    ShareTarget.QQ -> {
                                        // Without a QQ client, a toast is shown and the return
                                        // leaves OnClick before anything is shared.
                                        if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                                            showToast("请先安装QQ")
                                            return
                                        }
                                        ShareManager.getInstance(mContext)
                                            .shareQQ(findViewById<TextView>(R.id.tvContent).text.toString())
                                    }
                                    ShareTarget.INNER_FRIEND -> {
                                        // Friend and group sharing build the same text message
                                        // entity from tvContent and differ only in the router call
                                        // that receives it.
                                        val nimEntity = NimEntity()
                                        val msg = CollectEntity()
                                        msg.msgType = 1
                                        msg.sendMessageTip = "文本"
                                        msg.content =
                                            findViewById<TextView>(R.id.tvContent).text.toString()
                                        nimEntity.collectEntity = msg
                                        RouterManager.Chat.routerToShareForFriend(
                                            mActivity, 5, false,
                                            nimEntity
                                        )
                                    }
                                    ShareTarget.INNER_GROUP -> {
                                        val nimEntity = NimEntity()
                                        val msg = CollectEntity()
                                        msg.msgType = 1
                                        msg.sendMessageTip = "文本"
                                        msg.content =
                                            findViewById<TextView>(R.id.tvContent).text.toString()
                                        nimEntity.collectEntity = msg
                                        RouterManager.Chat.routerToShareForGroup(
                                            mActivity, 5, false,
                                            nimEntity
                                        )
                                    }
                                    ShareTarget.WE_CHAT ->                                             //微信好友
                                        ShareManager.getInstance(mContext)
                                            .shareWx(
                                                findViewById<TextView>(R.id.tvContent).text.toString(),
                                                0
                                            )
                                    ShareTarget.WE_CIR ->                                             //微信朋友圈
                                        ShareManager.getInstance(mContext)
                                            .shareWx(
                                                findViewById<TextView>(R.id.tvContent).text.toString(),
                                                1
                                            )
                                    // URL-decodes the converted text before copying it, so
                                    // percent-encoded characters are copied in decoded form.
                                    ShareTarget.COPY_LINK -> {
                                        LocalStringUtils
                                            .copyText(
                                                mContext,
                                                LocalStringUtils.urlDecode(
                                                    findViewById<TextView>(R.id.tvContent).text
                                                        .toString()
                                                )
                                            )
                                        showToast("复制成功")
                                    }
                                    else -> {
                                    }
                                }
                            }

                        })
                }
         })
    }

    /**
     * Returns true for up, cancel and scroll events, which consumes them before the image view's
     * own touch handling. Every other action returns false and reaches the view normally, and a
     * null event throws.
     */
    private object InitViewTouchListener : View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event!!.action) {
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_SCROLL -> return true
                else -> {
                }
            }
            return false
        }
    }

}
