/*
 * Shows one cash coupon's details and lets the user use it, buy it, manage their own listing of
 * it, or share it. initUIView reads the "id", "type" and "FROM" extras and asks the presenter for
 * either the edit detail (type 1) or the plain detail; the matching callback, onEditDataSuccess or
 * onDetDataSuccess, stores the result in data, pData and couponTaskIds and then calls showCopDets,
 * which applies the colour scheme and the expiry and threshold texts. Only the edit path also
 * calls showBottomBtns and sets up buying, which goes through PayTypeDialog, then onPayParms, then
 * an Alipay or WeChat payment, and finally the success events in consumerEvent. Click handlers are
 * attached before any data arrives, so they check data or pData first, and sharing needs pData,
 * which only the edit path fills.
 */
package com.app.mall.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterDetailContract
import com.app.mall.presenter.CashCouponCenterDetailPresenter
import com.app.mall.ui.dialog.CashCopDownGoodsDialog
import com.app.mall.ui.dialog.CashCopDownPriceDialog
import com.app.mall.ui.dialog.CashCopTipsDialog
import com.app.mall.ui.dialog.CashCouponDialogFragment
import com.app.mall.ui.widget.CashCouponShareView
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CouponConfigEntity
import com.frame.common.model.ShareManager
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.CashCopListItem
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.entity.WxPayBean
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.htmltext.HtmlTextView
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.stx.xhb.xbanner.XBanner
import io.reactivex.functions.Consumer
import app.dialog.PayTypeDialog
import app.fee.PriceUtils
import richtext.common.log.ShareTarget

/**
 * Registered with ARouter under this path; callers supply the "id", "type" and "FROM" extras that
 * initUIView reads.
 */
@Route(path = "/mall/CashCouponDetailActivity")
class CashCouponDetailActivity : BaseAppActivity<CashCouponCenterDetailPresenter>(), CashCouponCenterDetailContract.View {

    /**
     * Set to true by showCopDets once the end time has passed and never reset here; showBottomBtns
     * reads it for status 3, so showCopDets must run first, as onEditDataSuccess ensures.
     */
    var isCopOutDate = false
    /**
     * The coupon task being shown. It is set by onDetDataSuccess directly, or from
     * pData.couponTask in edit mode, and stays null until a callback arrives, so the tvUse and
     * tvSure handlers do nothing before then.
     */
    private var data: TeamCopItemEntity? = null
    /**
     * Read from the "type" extra; 1 shows llRight and requests the edit detail instead of the
     * plain detail.
     */
    var isEditType = 0   //1  编辑现金券
    /**
     * Read from the "FROM" extra; 1 makes showBottomBtns reveal lly_center_cops and its divider
     * line.
     */
    var isfromTeam = 0   //1  from 中央商城
    /**
     * The listing item, filled only by onEditDataSuccess; sharing, the poster and editCop all
     * depend on it being non-null.
     */
    private var pData : CashCopListItem? = null

    /**
     * Raw "id" extra handed to the presenter's detail request; it may be null when the extra is
     * absent.
     */
    private var couponTaskId : String? = null
    /**
     * Task id taken from the loaded entity and sent as "copId_key" to the usable goods/shop list;
     * null until a detail callback runs.
     */
    private var couponTaskIds : String? = null

    /**
     * Milliseconds in 24 hours (86,400,000), used to pick the "today" and "tomorrow" expiry
     * labels.
     */
    private val day:Int = 86400000
    /**
     * Order id from the latest onPayParms, or "" when it had none; the pay-success events open the
     * result screen with it.
     */
    var checkId = ""

    override fun createPresenter(): CashCouponCenterDetailPresenter {
        return CashCouponCenterDetailPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_cash_coupon_detail
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("现金券详情")

        // Turns off nested scrolling in the HTML view's inner list so that it scrolls with the
        // page rather than on its own.
        findViewById<HtmlTextView>(R.id.htvContent)?.rvHtmlData?.isNestedScrollingEnabled = false
        couponTaskId = intent.getStringExtra("id")

        // With no "type" extra this defaults to 0, which means the plain detail request and a
        // hidden llRight.
        isEditType = intent.getIntExtra("type",0)
        isfromTeam = intent.getIntExtra("FROM",0)
        if(isEditType==1){
            findViewById<LinearLayout>(R.id.llRight)?.visibility = View.VISIBLE
            mPresenter?.getEditDet(couponTaskId)
        }else{
            findViewById<LinearLayout>(R.id.llRight)?.visibility = View.GONE
            mPresenter?.getDataDet(couponTaskId)
        }

        // Listeners are attached here, before either detail callback fires, which is why each
        // handler checks data for null.
        initListener()

    }

    private fun initListener(){
        findViewById<TextView>(R.id.tvUse)?.setFastClickInterceptListeners {
            if(data==null){
                return@setFastClickInterceptListeners
            }
            val useScopeType = data?.useScopeType

            // useScopeType 1 (goods coupon) and 2 (shop coupon) open the list of where the coupon
            // applies, keyed by couponTaskIds; any other value calls routerToMainAct(1).
            if(useScopeType == 1 || useScopeType == 2){
                ARouter.getInstance().build("/mine/UserCopGoodsShopListActivity")
                    .withString("copId_key",couponTaskIds)
                    .navigation()
            }else{
                RouterManager.Main.routerToMainAct(1)
            }

        }

        findViewById<TextView>(R.id.tv_cc_tips).setOnClickListener {
            // The tips dialog is shown on every tap and does not depend on loaded data.
            CashCopTipsDialog(mContext).show()
        }
        findViewById<TextView>(R.id.tv_cc_share).setOnClickListener {
            // Sharing works before data loads, but the chat and WeChat poster targets return early
            // while pData is null.
            showShare()
        }
        findViewById<TextView>(R.id.tvSure)?.setFastClickInterceptListeners {
            if(data==null){
                return@setFastClickInterceptListeners
            }
            // A null or unparsable useCondition counts as 0.0, and any value at or below zero
            // becomes the string "0"; a positive value is converted with moneyFenToyuanWOP.
            val useCondition = data?.useCondition?.toDoubleOrNull()?:0.0
            val dis = if(useCondition<=0){
                "0"
            }else{
                LocalStringUtils.moneyFenToyuanWOP(data?.useCondition)
            }
            val useScopeType = data?.useScopeType
            // Scope 1 or 2 navigates instead of opening a dialog. Otherwise an empty or "0"
            // platform opens dialog type "0"; a comma-separated platform opens type "1" with a
            // list of platforms; and a single platform opens type "2" with one platform.
            if(useScopeType == 1 || useScopeType == 2){
                ARouter.getInstance().build("/mine/UserCopGoodsShopListActivity")
                    .withString("copId_key",couponTaskIds)
                    .navigation()
            }else if(data?.platform=="0"||data?.platform.isNullOrEmpty()){
                //平台券
                CashCouponDialogFragment.newInstance(supportFragmentManager,
                    "0",
                    dis
                )
            }else{
                //中央平台券的种类
                if(data?.platform.isNullOrEmpty().not() && data?.platform?.contains(",") == true){
                    val platformKeys = arrayListOf<PriceUtils.Platform>()
                    data?.platform?.let {
                        // Kotlin's split keeps empty pieces, so "a,,b" passes three keys, one of
                        // them "", to parsePlatform, all in the order they appear in the string.
                        for(keyPar in it.split(",")){
                            platformKeys.add(PriceUtils.parsePlatform(keyPar))
                        }
                    }


                    CashCouponDialogFragment.newInstance(supportFragmentManager,
                        "1",
                        dis,
                    ).setData(platformKeys)
                }else{
                    // This is reached only when platform is non-empty, not "0" and has no comma,
                    // so the whole string is parsed as one key.
                    val platformKey = PriceUtils.parsePlatform(data?.platform)

                    CashCouponDialogFragment.newInstance(supportFragmentManager,
                        "2",
                        dis
                    ).setData(platformKey)
                }

            }
        }
    }

    /**
     * Resets the four bottom states (the empty-text label, the seller actions, the relist button
     * and the buy buttons) to GONE, then shows exactly one of them, based on whether the current
     * user is the seller and on item.status.
     */
    private fun showBottomBtns( item: CashCopListItem){
        findViewById<LinearLayout>(R.id.llyBuyContainer).visibility = View.VISIBLE
        // This only ever shows the centre entry; nothing here hides it again when isfromTeam is
        // not 1.
        if(isfromTeam == 1 ){
            findViewById<LinearLayout>(R.id.lly_center_cops).visibility = View.VISIBLE
            findViewById<View>(R.id.line).visibility = View.VISIBLE
        }
        //隐藏 所有UI
        findViewById<TextView>(R.id.tv_cop_null).visibility = View.GONE
        // Hiding every state first means that a second call never leaves two bottom states visible
        // at once.
        findViewById<LinearLayout>(R.id.lly_v_mult_do).visibility = View.GONE
        findViewById<TextView>(R.id.tv_up_goods).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lly_buy_btns).visibility = View.GONE
        //显示对应的UI
        if (BaseInfo.getInstance().userInfo?.userId == item.saleUserId) {
            //自己的券
            when (item.status) {
                // The seller's own listing in status 1: all four action views pass the same item
                // to itemChildClick, which dispatches on the tapped view's id.
                1 ->{
                    //上架
                    findViewById<LinearLayout>(R.id.lly_v_mult_do).visibility = View.VISIBLE
                    //v 降价 下架  编辑 分享
                    findViewById<TextView>(R.id.tv_down_price).setOnClickListener { itemChildClick(it, item) }
                    findViewById<TextView>(R.id.tv_down_goods).setOnClickListener { itemChildClick(it, item) }
                    findViewById<TextView>(R.id.tv_edit).setOnClickListener { itemChildClick(it, item) }
                    findViewById<TextView>(R.id.tv_share).setOnClickListener { itemChildClick(it, item) }
                }
                else -> {
                    //其他状态
                    when (item.status) {
                        // Status 3 on the seller's own coupon shows "expired" when isCopOutDate is
                        // set; otherwise it offers relisting through UpGoodsClickListener for this
                        // item.
                        3 ->  {if (isCopOutDate) {
                            findViewById<TextView>(R.id.tv_cop_null).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_cop_null).text = "券已过期"
                        } else {
                            findViewById<TextView>(R.id.tv_up_goods).visibility = View.VISIBLE
                            //上架
                            findViewById<TextView>(R.id.tv_up_goods).setOnClickListener(UpGoodsClickListener(item))
                            }
                        }
                            else ->{
                                // Every other status on the seller's own coupon, including 2, 4
                                // and so on, shows the "already bought" text.
                                findViewById<TextView>(R.id.tv_cop_null).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_cop_null).text = "券已被购买"
                            }
                        }
                }
            }
        } else {
            //可以购买
            when (item.status) {
                // For another user's coupon only status 1 shows the buy buttons; any other status
                // shows tv_cop_null, whose text this branch does not set.
                1 ->{
                    //上架
                    findViewById<LinearLayout>(R.id.lly_buy_btns).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<TextView>(R.id.tv_cop_null).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Picks a colour scheme from useScopeType: green for 1, blue for 2, and otherwise red or
     * magenta depending on the platform, in which case it also fills the platform banner. It then
     * fills the fields that every coupon shares: name, button text, description, amount, expiry
     * label and threshold. A null argument leaves the screen unchanged.
     */
    private fun showCopDets(copItemT: TeamCopItemEntity?) {
        if(copItemT==null){
            return
        }

        when (copItemT?.useScopeType) {
            1 -> {
                findViewById<TextView>(R.id.tvPlat)?.text = "商品券"
                findViewById<LinearLayout>(R.id.llPlat)?.visibility = View.GONE
                findViewById<TextView>(R.id.tvUse)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvUse)?.setTextColor(Color.parseColor("#3D9C07"))
                findViewById<TextView>(R.id.tvUse)?.text = "查看可使用商品"

                // The 12dp rounded drawable is set on both tvPlat and lly_buy_btns, so both views
                // hold the same drawable instance; tvSure gets its own 6dp drawable.
                val mGradientDrawable = GradientDrawable()
                mGradientDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                mGradientDrawable.setColor(ShapeUtil.parseBackground("#58BB1A"))
                findViewById<TextView>(R.id.tvPlat)?.background = mGradientDrawable

                findViewById<LinearLayout>(R.id.llLayout)?.background =
                    ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_green)

                val mGradientDrawablet = GradientDrawable()
                mGradientDrawablet.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat()
                mGradientDrawablet.setColor(ShapeUtil.parseBackground("#58BB1A"))
                findViewById<TextView>(R.id.tvSure)?.background = mGradientDrawablet
                findViewById<LinearLayout>(R.id.lly_buy_btns)?.background = mGradientDrawable

                // The price texts take the scheme colour so that they match the tag and button
                // backgrounds set above.
                findViewById<MoneyTextview>(R.id.tvChar)?.setTextColor(ShapeUtil.parseBackground("#58BB1A"))
                findViewById<MoneyTextview>(R.id.tv_pay_price)?.setTextColor(ShapeUtil.parseBackground("#58BB1A"))
            }
            2 -> {
                //店铺券
                findViewById<TextView>(R.id.tvPlat)?.text = "店铺券"
                findViewById<TextView>(R.id.tvUse)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llPlat)?.visibility = View.GONE
                findViewById<TextView>(R.id.tvUse)?.text = "查看可使用店铺"

                // Same layout as the goods branch, but blue and with the shop wording; llPlat is
                // hidden because shop coupons show no platform banner.
                val mGradientDrawable = GradientDrawable()
                findViewById<TextView>(R.id.tvUse)?.setTextColor(Color.parseColor("#336AFF"))
                mGradientDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                mGradientDrawable.setColor(ShapeUtil.parseBackground("#336AFF"))
                findViewById<TextView>(R.id.tvPlat)?.background = mGradientDrawable

                findViewById<LinearLayout>(R.id.llLayout)?.background =
                    ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_bule)

                val mGradientDrawablet = GradientDrawable()
                mGradientDrawablet.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat()
                mGradientDrawablet.setColor(ShapeUtil.parseBackground("#336AFF"))
                findViewById<TextView>(R.id.tvSure)?.background = mGradientDrawablet
                findViewById<LinearLayout>(R.id.lly_buy_btns)?.background = mGradientDrawable

                findViewById<MoneyTextview>(R.id.tvChar)?.setTextColor(ShapeUtil.parseBackground("#336AFF"))
                findViewById<MoneyTextview>(R.id.tv_pay_price)?.setTextColor(ShapeUtil.parseBackground("#336AFF"))
            }
            else -> {
                // Reads the field data rather than copItemT; both callbacks assign data before
                // calling, so the two refer to the same task.
                if(data?.platform=="0"||data?.platform.isNullOrEmpty()){
                    //平台券
                    findViewById<TextView>(R.id.tvPlat)?.text = "平台券"
                    findViewById<TextView>(R.id.tvUse)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llPlat)?.visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tvUse)?.setTextColor(Color.parseColor("#FF002B"))

                    val mGradientDrawable = GradientDrawable()
                    mGradientDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    mGradientDrawable.setColor(ShapeUtil.parseBackground("#FF002B"))
                    findViewById<TextView>(R.id.tvPlat)?.background = mGradientDrawable

                    findViewById<LinearLayout>(R.id.llLayout)?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_red)

                    val mGradientDrawablet = GradientDrawable()
                    mGradientDrawablet.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat()
                    mGradientDrawablet.setColor(ShapeUtil.parseBackground("#FF002B"))
                    findViewById<TextView>(R.id.tvSure)?.background = mGradientDrawablet
                    findViewById<LinearLayout>(R.id.lly_buy_btns)?.background = mGradientDrawable


                    findViewById<MoneyTextview>(R.id.tvChar)?.setTextColor(ShapeUtil.parseBackground("#FF002B"))
                    findViewById<MoneyTextview>(R.id.tv_pay_price)?.setTextColor(ShapeUtil.parseBackground("#FF002B"))
                }else{
                    // A coupon restricted to certain platforms keeps the platform label but uses
                    // the magenta scheme and its own background drawable.
                    findViewById<TextView>(R.id.tvPlat)?.text = "平台券"
                    findViewById<TextView>(R.id.tvUse)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llPlat)?.visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tvUse)?.setTextColor(Color.parseColor("#F600CD"))

                    val mGradientDrawable = GradientDrawable()
                    mGradientDrawable.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    mGradientDrawable.setColor(ShapeUtil.parseBackground("#F600CD"))
                    findViewById<TextView>(R.id.tvPlat)?.background = mGradientDrawable

                    findViewById<LinearLayout>(R.id.llLayout)?.background =
                        ContextCompat.getDrawable(mContext, R.drawable.icom_com_cash_coupon_supple)

                    val mGradientDrawablet = GradientDrawable()
                    mGradientDrawablet.cornerRadius = DisplayUtils.dp2px(mContext, 6).toFloat()
                    mGradientDrawablet.setColor(ShapeUtil.parseBackground("#F600CD"))
                    findViewById<TextView>(R.id.tvSure)?.background = mGradientDrawablet
                    findViewById<LinearLayout>(R.id.lly_buy_btns)?.background = mGradientDrawable


                    findViewById<MoneyTextview>(R.id.tvChar)?.setTextColor(ShapeUtil.parseBackground("#F600CD"))
                    findViewById<MoneyTextview>(R.id.tv_pay_price)?.setTextColor(ShapeUtil.parseBackground("#F600CD"))
                }

                /**
                 * 根据中央配置的平台 来筛选数据
                 */
                val typeList = arrayListOf<PriceUtils.Platform>()
                // Intersects the supported platforms with the coupon's own list, in supported
                // order: with supported "a,b,c" and coupon "c,a" the list is [a, c]. A key that
                // repeats in the coupon's list is added once for each repeat.
                if(data?.platform != "0" && data?.platform.isNullOrEmpty().not()){
                    PriceUtils.getSupportedPlatforms()?.let {
                        for (platform in it.split(",")) {
                            data?.platform?.let {
                                for(platformByCop in it.split(",")){
                                    if(platform == platformByCop){
                                        typeList.add(PriceUtils.parsePlatform(platformByCop))
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // A platform-wide coupon lists every supported platform. If
                    // getSupportedPlatforms returns null, typeList stays empty in either branch.
                    PriceUtils.getSupportedPlatforms()?.let {
                        for (platform in it.split(",")) {
                            typeList.add(PriceUtils.parsePlatform(platform))
                        }
                    }
                }

                // The presenter turns the platform list into banner items, and setData binds them
                // to the XBanner and its dot row.
                val dataList = mPresenter.getData(typeList)

                mPresenter?.setData(this,
                    findViewById<XBanner>(R.id.mKingKongPager),
                    findViewById<LinearLayout>(R.id.llDot),
                    dataList)
            }
        }


        // Shows couponName, or name when couponName is null or empty, prefixed with three
        // full-width spaces.
        findViewById<TextView>(R.id.tvName)?.text =
            "　　　" + ( if (copItemT?.couponName.isNullOrEmpty()) {
            copItemT?.name
        } else {
            copItemT?.couponName
        })
        // The button text converts couponMoney with moneyFenToyuanWOP and then getOnePointsMoney
        // before adding the fixed prefix and suffix.
        findViewById<TextView>(R.id.tvSure)?.text =
            "立即使用，多赚" + LocalStringUtils.getOnePointsMoney(
                LocalStringUtils.moneyFenToyuanWOP(
                    copItemT.couponMoney
                )
            ) + "元"
        // An empty or null taskDesc falls back to the coupon's name as the HTML content.
        findViewById<HtmlTextView>(R.id.htvContent)?.setHtmlText(if (TextUtils.isEmpty(copItemT.taskDesc)) copItemT.name else copItemT.taskDesc)
        // The large amount uses moneyFenToyuan, not the WOP variant used for the button text and
        // threshold.
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            LocalStringUtils.getOnePointsMoney(
                LocalStringUtils.moneyFenToyuan(
                    copItemT.couponMoney
                )
            )
        )
        // Appending 23:59:59 keeps the coupon valid through the whole of its last day, not just
        // until that day starts.
        val endTime = "${copItemT?.useEndTime} 23:59:59"
        val endTimeM = DateUtils.getMillTime(endTime)
        // Once set, the flag stays true for the life of the activity, even if a later load has a
        // later end date.
        if (endTimeM - System.currentTimeMillis() <= 0) {
            isCopOutDate = true
        }
        // Remaining time of zero or less shows "expired"; under 86,400,000 ms shows "today"; under
        // twice that shows "tomorrow". Because the end is 23:59:59, 30 hours left (108,000,000 ms)
        // means the last day is tomorrow and selects "明日到期".
        if (endTimeM - System.currentTimeMillis() <= 0) {
            findViewById<TextView>(R.id.tvState).text = "券已过期"
            findViewById<TextView>(R.id.tvState).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.frame.common.R.color.c_ff00b2
                )
            )
        } else if (endTimeM - System.currentTimeMillis() < day) {
            findViewById<TextView>(R.id.tvState).text = "今天到期"
            findViewById<TextView>(R.id.tvState).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.c_ff00b2
                )
            )
        } else if (endTimeM - System.currentTimeMillis() < day * 2) {
            findViewById<TextView>(R.id.tvState).text = "明日到期"
            findViewById<TextView>(R.id.tvState).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.c_ff00b2
                )
            )
        } else {
            // With two or more days left, the label shows the raw begin and end values joined by
            // 至, in the neutral grey colour.
            findViewById<TextView>(R.id.tvState).text =
                "${copItemT?.useBeginTime}至${copItemT?.useEndTime}"
            findViewById<TextView>(R.id.tvState).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_666
                )
            )
        }


        // The same parsing as the tvSure handler: a null, unparsable or non-positive useCondition
        // shows no-threshold, and otherwise the converted amount goes inside the spend-X text.
        findViewById<TextView>(R.id.tvMoney)?.text =
            if ((copItemT?.useCondition?.toDoubleOrNull()?:0.0) <= 0) {
                "无门槛"
            } else {
                "满" + LocalStringUtils.moneyFenToyuanWOP(copItemT.useCondition) + "元可用"
            }

    }

    /**
     * The parameter data shadows the field. checkId is stored before any branch runs so that a
     * later pay-success event can find the order. The argument payType 3 opens the result screen
     * at once; otherwise the entity's own payType picks Alipay (2) or WeChat (1). A null entity
     * only clears checkId.
     */
    override fun onPayParms(data: PayPmsEntity?, payType: Int) {
        checkId = data?.id?.toString()?:""

        data?.let {
            if (payType == 3) {
                CashCopBuyResultActivity.startResult(this,data.id?.toString() ?: "")
            } else if (data.payType == 2) { //支付宝
                AliPayUtil.getInstance().requestOrder(this, data.aliPay)
            } else if (data.payType == 1) {  //微信
                // Copies the entity's WeChat signing fields, in the order the WxPayBean
                // constructor takes them, and hands them to WxHelper.
                val wxPayBean = WxPayBean(
                    data.appid,
                    data.noncestr,
                    data.`package`,
                    data.partnerid,
                    data.prepayid,
                    data.sign,
                    data.timestamp
                )
                WxHelper.getInstance().pay(this, wxPayBean)
            }
        }
    }

    /**
     * Both success codes open the result screen with the stored checkId and close this screen; a
     * failure only shows a toast and leaves the screen open so the user can try again.
     */
    override fun consumerEvent(rxBusEvent: RxBusEvent<*>?) {
        super.consumerEvent(rxBusEvent)
        when(rxBusEvent?.code){
            EventConfig.ALI_PAY_SUCCESS -> {
                CashCopBuyResultActivity.startResult(this,checkId)
                finish()
            }

            EventConfig.WX_PAY_SUCCESS -> {
                CashCopBuyResultActivity.startResult(this,checkId)
                finish()
            }

            EventConfig.PAY_FAIL -> {
                ToastUtil.showShortToast(mContext, "支付失败")
            }
        }
    }

    /**
     * The submit callback needs no screen change here.
     */
    override fun onSubmitSuccess() {

    }

    /**
     * Unregisters ShareManager before the base teardown, balancing the use of ShareManager in
     * creatShareBitmap.
     */
    override fun onDestroy() {
        ShareManager.getInstance(this)?.unRegister()
        super.onDestroy()
    }

    /**
     * tvSure is made visible even for a null result, just before the screen shows a toast and
     * finishes.
     */
    override fun onDetDataSuccess(data: TeamCopItemEntity?) {
        findViewById<TextView>(R.id.tvSure).visibility = View.VISIBLE
        if(data==null){
            showToast("券信息异常")
            finish()
            return
        }
        this.data = data

        // couponTaskIds comes from the loaded entity, not from the "id" extra, and is what the
        // usable goods/shop list receives.
        couponTaskIds = data.couponTaskId.toString()

        showCopDets(data)
    }

    /**
     * A null edit result returns silently and leaves the screen as it was, unlike the detail path,
     * which shows a toast and finishes.
     */
    override fun onEditDataSuccess(data: CashCopListItem?) {
        if(data==null){
            return
        }
        this.pData = data
        this.data = data.couponTask

        couponTaskIds = "${data.couponTaskId}"

        findViewById<MoneyTextview>(R.id.tv_pay_price).text =
            LocalStringUtils.moneyFenToyuanWOP(data?.saleMoney)

        // The extra profit is the converted face value minus the converted sale price, rounded
        // half-up to two places: converted amounts of 10 and 8.5 give 1.5.
        val saveM = LocalStringUtils.roundHalfuP(
            (LocalStringUtils.stringToDouble(LocalStringUtils.moneyFenToyuanWOP(data.couponTask?.couponMoney)) -
                    LocalStringUtils.stringToDouble(LocalStringUtils.moneyFenToyuanWOP(data?.saleMoney))).toString(), 2
        )

        findViewById<TextView>(R.id.tv_buy_save_money).text =
            "(购买使用多赚 ${LocalStringUtils.numStringWithoutPoint(saveM.toString())} 元)"

        // showCopDets runs first because it sets isCopOutDate, which showBottomBtns reads for
        // status 3.
        showCopDets(data.couponTask)
        showBottomBtns(data)


        // The pay dialog gets the raw saleMoney as an Int, in fen, and reports the chosen method
        // back through PriceConsumer built on this activity.
        findViewById<LinearLayout>(R.id.lly_buy_btns).setOnClickListener {
            PayTypeDialog(mContext).setAmountFen(LocalStringUtils.stringToInt(data.saleMoney))
                    .setCallback(PriceConsumer(this))
                    .show()
        }
        // Opens the coupon centre with current 0 and closes this screen.
        findViewById<LinearLayout>(R.id.lly_center_cops).setOnClickListener {
            ARouter.getInstance().build("/mall/CashCouponCenterActivity").withInt("current", 0).navigation()
            finish()
        }
    }

    /**
     * 点击具体子控件business
     */
    fun itemChildClick(view: View, data: CashCopListItem) {
        // Dispatches on the tapped view's id. tv_share has no branch here and falls to the empty
        // else.
        val id = view.id
        when (id) {
            R.id.tv_down_price -> {
                //v 降价
                CashCopDownPriceDialog(mContext).fillDatas(data).setDataResultConsumer(object :
                    Consumer<Int> {
                    override fun accept(t: Int) {
                        // The value chosen in the dialog is sent as the new price along with the
                        // listing id, or "" when the id is null.
                        mPresenter?.downPrice(data.id?.toString() ?:"",t)
                    }
                }).show()
            }

            R.id.tv_down_goods -> {
                //v 下架
                CashCopDownGoodsDialog(mContext).setResultListener(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        // The Boolean passed by the dialog is not checked; any result triggers
                        // downCop for this listing.
                        mPresenter?.downCop(data.id?.toString() ?:"")
                    }
                }).show()
            }

            // Opens the text input with the current title under request code 2103; the new title
            // returns through onActivityResult.
            R.id.tv_edit -> {
                //v 编辑
                ARouter.getInstance()
                    .build("/mall/CashCouponInputActivity")
                    .withString("content", data.title)
                    .navigation(this, 2103)
            }

            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must be 2103; any other result, including a
        // cancel, leaves the title unchanged.
        if (resultCode == 2103 && requestCode == 2103) {
            //编辑名称特殊处理
            if (data != null) {
                val title = data.getStringExtra("isOrigin")
                if (title != null) {
                    // The returned "isOrigin" text becomes the new title for the listing whose id
                    // is pData.id, or "" when pData is null.
                    mPresenter.editCop(pData?.id?.toString() ?: "", title)
                }
            }
        }
    }





    private fun showShare() {
        // Defaults to 0 when sys info or the setting is missing; the expression below passes 11 or
        // 12 to ShareFragment.newInstance.
        val hddConfig = BaseInfo.getInstance()?.sysInfo?.couponTaskXCXShare ?: 0
        ShareFragment.newInstance(
            supportFragmentManager,
            if (hddConfig == 1 && "THSQ" == "ANS") {
                11
            } else {
                12
            }
        )
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                // Two separate when blocks run in turn: the first handles the in-app chat targets
                // and the second handles WeChat and the rest, and each target matches at most one
                // of them.
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        // The friend and group targets send the same payload:
                        // pData.buildShareParn() as JSON, typed HDK. Without pData (a screen not
                        // opened in edit mode) nothing is sent.
                        ShareTarget.INNER_FRIEND -> {
                            val nimEntity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.setMsgType(1)
                            collectEntity.setFromUser(BaseInfo.getInstance().userInfo.userId)
                            collectEntity.setContent(Gson().toJson((pData ?: return).buildShareParn()))
                            collectEntity.setType(PriceUtils.Platform.HDK.name)
                            nimEntity.setCollectEntity(collectEntity)
                            RouterManager.Chat.routerToShareForFriend(
                                mActivity,
                                13,
                                false,
                                nimEntity
                            )
                        }

                        ShareTarget.INNER_GROUP -> {
                            val nimEntity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.setMsgType(1)
                            collectEntity.setFromUser(BaseInfo.getInstance().userInfo.userId)
                            collectEntity.setContent(Gson().toJson((pData ?: return).buildShareParn()))
                            collectEntity.setType(PriceUtils.Platform.HDK.name)
                            nimEntity.setCollectEntity(collectEntity)
                            RouterManager.Chat.routerToShareForGroup(
                                mActivity,
                                13,
                                false,
                                nimEntity
                            )
                        }

                        else -> {}
                    }

                    when (type) {
                        // The share text comes from the CASH_COUPON_CONFIG JSON saved in SPUtils,
                        // read with "" as the default; when parsing yields null, nothing is
                        // shared.
                        ShareTarget.WE_CHAT -> {
                            var wxShareTitle: String? = null
                            var shareDesc: String? = null
                            val entity: CouponConfigEntity? = GsonUtils.parseJSON(
                                SPUtils.get("CASH_COUPON_CONFIG", "") as String,
                                CouponConfigEntity::class.java
                            )
                            if (entity != null) {
                                wxShareTitle = entity.wxShareTitle
                                shareDesc = entity.wxShareTitle

                                //创建海报
                                creatShareBitmap(this@CashCouponDetailActivity, wxShareTitle, shareDesc)
                            }
                        }

                        // WE_CIR does nothing here, and COPY_LINK only shows the success toast.
                        ShareTarget.WE_CIR -> {}
                        ShareTarget.COPY_LINK -> {
                            showToast("复制成功")
                        }
                        else -> {}
                    }
                }
            })
    }


    /**
     * 创建分享图片
     */
    fun creatShareBitmap(
        context: Context,
        wxShareTitle: String?,
        shareDesc: String?
    ) {
        // This needs pData, which is set only by onEditDataSuccess. If the screen was not opened
        // in edit mode, no poster is made and nothing is shared.
        val bitmap: Bitmap? = CashCouponShareView(context, pData ?: return).getBitmapByView(this)
        // A null bitmap means the poster could not be drawn, and no mini-program share is sent.
        if (bitmap != null) {
            //分享
            val path: String =
                "/activity/pages/cashCouponDetails/index?invitation=" + BaseInfo.getInstance().userInfo.invitation + "&id=" + pData?.id?.toString() + " "
            // When the config gave no title, a fixed default title is used; shareDesc is passed
            // through as given, even if it is null.
            ShareManager.getInstance(context).shareWxMiniPro(
                path,
                bitmap,
                wxShareTitle ?: "有个现金券，赶紧来看看吧",
                shareDesc
            )
        }
    }

}
