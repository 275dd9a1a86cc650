/*
 * Shows the detail page for one SN platform product, identified by a supplier code and a commodity
 * code passed in through the router. onCreate wires the click handlers, then asks the presenter
 * for the product details, the marquee text and the ads. The presenter answers through the View
 * callbacks doGoodsDetail, doImgList and doIsCollect, which fill the price, coupon, image and
 * favourite views. doGoodsDetail stores the entity in item, and the settle-remind buttons rely on
 * it, so they do nothing until it arrives. Scroll offsets reported by the scroll view drive the
 * top bar fade and which tab pair is visible, and the product link is fetched on demand and cached
 * in goodsChainUrl.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsDetailContract
import com.app.mall.presenter.SnShopGoodsDetailPresenter
import com.app.mall.ui.adapter.WphImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.common.ActivityModel
import com.frame.core.entity.Goods
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.MyDistanceScrollView
import com.stx.xhb.xbanner.XBanner

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import app.fee.PriceUtils
import app.fee.SettleNoteFormatter
import app.goods.ad.GoodsAdHelper

@Route(path = "/mall/SnShopGoodsDetailActivity")
class SnShopGoodsDetailActivity : BaseAppActivity<SnShopGoodsDetailPresenter>(), SnShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {

    /**
     * Filled from the route extra "id". It is sent with every presenter call on this page and
     * forms the first half of the link goods id.
     */
    @Autowired(name = "id")
    @JvmField
    var supplierCode = ""

    /**
     * Filled from the route extra "id1". It is paired with supplierCode in every presenter call.
     */
    @Autowired(name = "id1")
    @JvmField
    var commodityCode = ""

    /**
     * When true, the buy and share buttons call updateTickerHistory before they hand off to the
     * presenter.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false

    /**
     * Created lazily by the first long press on the title, then reused for every later press.
     */
    var mPop: PopupWindow? = null
    /**
     * Null until doGoodsDetail runs. The two settle-remind click handlers return early while it is
     * null.
     */
    private var item: SnGoodsEntity? = null
    /**
     * Holds the link of the first image that doImgList receives, or null if the list is empty or
     * null.
     */
    private var image: String? = null
    /**
     * Cached product link. While it is null, getGoodsLink requests a new one, and once it is set,
     * later calls just copy it.
     */
    var goodsChainUrl: String? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_sn
    }

    /**
     * Created with no data. doImgList later hands it the image list that rvListImg shows.
     */
    val mAdapter = WphImageAdapter(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Click handlers are attached before any data request, so the buttons respond even before
        // the details load. Handlers that need item check for it themselves.
        initOnclick()

        // The result comes back asynchronously through doGoodsDetail and doImgList. An off-shelf
        // product makes doGoodsDetail finish the activity.
        mPresenter?.getShopDetail1(supplierCode, commodityCode)
        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")
        findViewById<GoodsDetailAdView>(R.id.gdaView)?.apply {
            val params = GoodsDetailAdParams()
            // The ad request is tagged with the SN platform name, the same tag that the coupon
            // view and the link request use.
            params.pltType = PriceUtils.Platform.SN.name
            getData(params)
        }
        findViewById<RecyclerView>(R.id.rvListImg)?.layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = mAdapter
        // Nested scrolling is turned off so the list scrolls together with the outer
        // MyDistanceScrollView, which reports its offset to onScroll.
        findViewById<RecyclerView>(R.id.rvListImg).isNestedScrollingEnabled = false
        findViewById<MyDistanceScrollView>(R.id.scrollview).setOnScrollListener(this)
        findViewById<TextView>(R.id.tvSkipPlat).text = "跳转至苏宁"
        StatusBarUtil.setStatusBarTextColor(this, true)
        // With the pay switch off, sharing and tvFan are hidden. doGoodsDetail also swaps the
        // commission price for a plain buy label.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            findViewById<LinearLayout>(R.id.llShare)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
        }
    }

    private fun initOnclick() {
        //去app购买
        findViewById<LinearLayout>(R.id.llToApp).setOnClickListener {
            // The first argument to updateTickerHistory is "1" here and "2" in the share handler.
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("1", "")
            }
            // The last argument is 1 here and 2 for the share button, so one presenter method
            // serves both actions.
            mPresenter?.getToThirdApp(mActivity, supplierCode, commodityCode, 1)
        }
        //首页
        findViewById<TextView>(R.id.tvToMain).setOnClickListener {
            // All activities are finished first, and then main is opened, so main ends up alone on
            // the back stack.
            ActivityModel.getInstance().finishAll()
            ARouter.getInstance().build("/app/MainActivity").navigation()
        }
        //返回
        findViewById<FrameLayout>(R.id.flFinish).setOnClickListener { finish() }
        //收藏
        findViewById<TextView>(R.id.tvCollect).setOnClickListener { mPresenter?.insertGoodsCollect(this, supplierCode, commodityCode, 1) }
        //取消收藏
        findViewById<TextView>(R.id.tvUnCollect).setOnClickListener { mPresenter?.insertGoodsCollect(this, supplierCode, commodityCode, 2) }
        //分享
        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            // Same flow as the buy button, but with "2" and 2 passed instead of "1" and 1.
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("2", "")
            }
            mPresenter?.getToThirdApp(mActivity, supplierCode, commodityCode, 2)
        }

        findViewById<ImageView>(R.id.iv_scroll_top).setOnClickListener { findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0) }

        //长按复制
        findViewById<TextView>(R.id.tvTitle).setOnLongClickListener { v ->
            showCopyPopWindow(v)
            // Returning true consumes the long press, so no ordinary click fires after it.
            true
        }

        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener { findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0) }

        // Scrolls by the list's current screen y minus 80dp, so the list top lands 80dp below the
        // screen top. For example, with the list at 1200px and 80dp = 240px, it scrolls by 960px.
        findViewById<LinearLayout>(R.id.ll_4).setOnClickListener {
            val imgLocation = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(imgLocation)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(0, imgLocation[1] - DisplayUtils.dp2px(mContext, 80))
        }
        findViewById<TextView>(R.id.tvReceiveRemind).setOnClickListener {
            item ?: return@setOnClickListener

            // The dialog is sized to the full screen width and height, and its text is the same SN
            // price text shown in the price fields.
            val dialog1 = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog1.setContent(PriceUtils.getSnPriceText(item))
            dialog1.show()
        }

        // Same dialog as tvReceiveRemind, reached from the remind icon.
        findViewById<ImageView>(R.id.ivGoodsRemind).setOnClickListener {
            item ?: return@setOnClickListener

            val dialog1 = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog1.setContent(PriceUtils.getSnPriceText(item))
            dialog1.show()
        }
    }


    private fun showCopyPopWindow(v: View) {

        // The popup and its two click handlers are built only once. Later calls skip straight to
        // positioning and showing the cached popup.
        if (mPop == null) {
            val copyViews = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(copyViews, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            copyViews.findViewById<TextView>(R.id.tv_cpy_title).setOnClickListener {
                // The title is read at click time, so the copy includes the full-width space
                // prefix that doGoodsDetail adds.
                LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tvTitle).text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }

            copyViews.findViewById<TextView>(R.id.tv_cpy_link).setOnClickListener {
                // getGoodsLink may only start a request, in which case copying happens after the
                // link arrives. The popup closes right away either way.
                getGoodsLink()
                mPop?.dismiss()
            }

            mPop?.isOutsideTouchable = true
            // An outside-touchable PopupWindow is given a background drawable so that a touch
            // outside it can dismiss it.
            mPop?.setBackgroundDrawable(BitmapDrawable())

        }
        val location = IntArray(2)
        v.getLocationInWindow(location)
        // The popup is placed at x = 0, with its y set half the view's height above the view's top
        // in the window.
        mPop?.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - v.height / 2)
    }


    /**
     * Copies the product link, fetching it first if needed. It does nothing unless checkUserLogin
     * on the presenter returns true.
     */
    private fun getGoodsLink() {
        mPresenter?.run {
            if (checkUserLogin(this@SnShopGoodsDetailActivity, true)) {
                if (goodsChainUrl == null) {
                    showLoading()
                    // The goods id joins the two codes with a hyphen. For example, supplier "0010"
                    // and commodity "123" give "0010-123".
                    val creAsid = supplierCode + '-' + commodityCode
                    GoodsAdHelper.getInstance().startGoodsFlow(this@SnShopGoodsDetailActivity,
                            Goods(pltType = PriceUtils.Platform.SN.name, goodsId = creAsid),
                            Consumer {
                                goodsChainUrl = it
                                // Calling itself again after caching the URL takes the else
                                // branch, so the fresh link is copied in the same flow.
                                getGoodsLink()
                                hideLoading()
                            },
                            Consumer {
                                // On failure, goodsChainUrl stays null, so the next tap tries the
                                // request again.
                                showToast(it.message)
                                hideLoading()
                            })

                } else {
                    LocalStringUtils.copyText(mContext, goodsChainUrl)
                    showToast("复制链接成功")
                }
            }
        }

    }

    /**
     * Part of the View contract. This screen does nothing with it.
     */
    override fun doGoodsToUrl(entity: SnGoodsEntity) {
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: SnGoodsEntity) {
        item = entity
        // Without a commodityInfo or a commodityPrice, the product counts as off shelf: the else
        // branch shows a toast and closes the page.
        if (entity.commodityInfo != null && entity.commodityInfo.commodityPrice != null) {
            mPresenter?.let {
                it.initContext(this)
            }
            // The title is prefixed with a full-width space followed by a normal space.
            findViewById<TextView>(R.id.tvTitle)?.text = "　 " + entity.commodityInfo.commodityName
            findViewById<TextView>(R.id.tvDesc)?.text = entity.commodityInfo.sellingPoint
            findViewById<TextView>(R.id.tvShape)?.text = "¥" + PriceUtils.getSnPriceText(entity)
            // With the pay switch off, tvCommission shows a buy label instead of the price.
            if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
                findViewById<TextView>(R.id.tvCommission)?.text = "立刻购买"
            } else {
                findViewById<TextView>(R.id.tvCommission)?.text = "¥" + PriceUtils.getSnPriceText(entity)
            }
            findViewById<TextView>(R.id.tvAllowanceMoney)?.text = "¥" + PriceUtils.getSnPriceText(entity)
            findViewById<TextView>(R.id.tv_share_money).text = PriceUtils.getSnPriceText(entity).toString()

            // price: what is paid after any coupon; ref: the original price shown struck through
            var price = ""
            var ref = ""
            findViewById<TextView>(R.id.tvShopName)?.text = entity?.run { commodityInfo?.supplierName }
            findViewById<ImageView>(R.id.ivPlateLogo)?.setImageResource(R.mipmap.icon_small_sn)
            findViewById<ImageView>(R.id.ivMallPlat)?.setImageResource(R.mipmap.icon_small_sn)
            GlideImageUtil.loadCenterCropImage(mContext, R.mipmap.icon_small_sn, findViewById<CustomRoundAngleImageView>(R.id.imgShopLogo))
            val otherFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity)
            findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = otherFee.goodsSalePrice
            findViewById<TextView>(R.id.tvReceiveRemind).text = otherFee.settlePriceDesc
            // A coupon counts as present only when couponInfo exists and couponValue is non-empty.
            // The same test picks s1 below.
            if (item?.couponInfo != null && !item!!.couponInfo.couponValue.isNullOrEmpty()) {
                // afterCouponPrice overwrites mtvNewPrice2, but only if it is non-null. Otherwise
                // the value set from otherFee stays.
                item?.couponInfo?.afterCouponPrice?.let {
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney).money = it
                    findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = it
                }
                if (entity?.run { commodityInfo?.commodityPrice } != null) {
                    findViewById<MoneyTextview>(R.id.tvOldPrice).text = "¥" + entity?.run { commodityInfo?.commodityPrice }
                    findViewById<TextView>(R.id.tvOldMoney).text = "¥" + entity?.run { commodityInfo?.commodityPrice }
                }
                findViewById<MoneyTextview>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                findViewById<TextView>(R.id.tvOldMoney).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                // removePrefix strips one leading "¥" from the coupon value before QuanTextView
                // gets it. The value is left unchanged if it has no prefix.
                findViewById<QuanTextView>(R.id.qtMoney).setTicketMoney(item?.couponInfo?.couponValue?.removePrefix("¥"))
                findViewById<TextView>(R.id.tvTicketMoneys).text = "¥" + item?.couponInfo?.couponValue
                price = item?.couponInfo?.afterCouponPrice ?: ""
                // Falls back from snPrice to commodityPrice, and to "" if both are null.
                val commonPrice  = item?.commodityInfo?.snPrice ?: item?.commodityInfo?.commodityPrice ?: ""
                ref = commonPrice
            } else {
                if (entity?.run { commodityInfo?.commodityPrice } != null) {
                    // Without a coupon, the sale price and its type come from the fee that
                    // PriceUtils builds for the SN platform.
                    val price2 = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity)
                    findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = price2.goodsSalePrice
                    val price3 = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity)
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney).money = price3.goodsSalePrice
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoneyType(price3.priceSaleType)

                }
                findViewById<MoneyTextview>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                findViewById<TextView>(R.id.tvOldMoney).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

                // Without a coupon, price is the plain commodityPrice, and ref again prefers
                // snPrice.
                price = item?.commodityInfo?.commodityPrice ?: ""
                val snPrice = item?.commodityInfo?.snPrice ?: item?.commodityInfo?.commodityPrice
                ?: ""
                ref = snPrice

            }
            // A ref that is null or zero shows as "¥0.00", so the struck-through price never shows
            // an empty value.
            if (LocalStringUtils.isPriceNullOrZero(ref)){
                findViewById<MoneyTextview>(R.id.tvOldPrice).text = "¥0.00"
                findViewById<TextView>(R.id.tvOldMoney).text = "¥0.00"
            }else{
                findViewById<MoneyTextview>(R.id.tvOldPrice).text = "¥$ref"
                findViewById<TextView>(R.id.tvOldMoney).text = "¥$ref"
            }
            // If price is null or zero, ref is used instead, and "0.00" if both are null or zero.
            // For example, price "0" with ref "99.00" shows "99.00".
            if (LocalStringUtils.isPriceNullOrZero(price)){
                if (LocalStringUtils.isPriceNullOrZero(ref)){
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney).money = "0.00"
                    findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = "0.00"
                }else{
                    findViewById<GoodsMoneyTextView>(R.id.gmtMoney).money = ref
                    findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = ref
                }
            }else{
                findViewById<GoodsMoneyTextView>(R.id.gmtMoney).money = price
                findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = price
            }

            // These assignments come after both branches, so what finally shows in mtvNewPrice2
            // and gmtMoney, and gmtMoney's money type, is the SN fee result.
            val otherFee1 = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity)
            findViewById<MoneyTextview>(R.id.mtvNewPrice2).text = otherFee1.goodsSalePrice
            val otherFee2 = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity)
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney).money = otherFee2.goodsSalePrice
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoneyType(otherFee2.priceSaleType)
            // A priceSaleType of 1 puts a minus sign before the currency mark in the equation
            // label. Any other value shows a plain "¥".
            if (otherFee2.priceSaleType == 1) {
                findViewById<MoneyTextview>(R.id.mtvNewView2).text = "=  -¥"
            } else {
                findViewById<MoneyTextview>(R.id.mtvNewView2).text = "=  ¥"
            }
            // The base price for the settle text is the after-coupon price when a coupon is
            // present. Otherwise it is commodityPrice.
            val s1 = if (item?.couponInfo != null && !item!!.couponInfo.couponValue.isNullOrEmpty()) {
                item?.couponInfo?.afterCouponPrice
            } else {
                entity.commodityInfo.commodityPrice
            }
            findViewById<TextView>(R.id.tvDiscountPrice)?.text = SettleNoteFormatter.buildSettleText(s1, PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, entity))

            // The coupon count view gets the product and shop ids with the SN platform tag.
            // realPayMoney comes from snPrice, run through moneyYuanToFen.
            findViewById<CashCouponNumView>(R.id.cashCoupView)?.apply {
                val params = CashCouponNumParams()
                params.goodsId = entity?.commodityInfo?.commodityCode
                params.pltType = PriceUtils.Platform.SN.name
                params.realPayMoney = LocalStringUtils.moneyYuanToFen(entity?.commodityInfo?.snPrice)
                params.shopId = entity?.commodityInfo?.supplierCode
                params.shopName = entity?.commodityInfo?.supplierName
                getData(params)
            }

        } else {
            showToast("商品已下架")
            finish()
        }
    }

    override fun doImgList(list: List<WphGoodsEntity>?) {
        // firstOrNull keeps this null for an empty list instead of throwing.
        image = list?.firstOrNull()?.link
        mAdapter.setNewData(list)
        list?.let {
            // Banner data is set only for a non-null list. The loader below indexes into the same
            // list by banner position.
            findViewById<XBanner>(R.id.xBanner).setBannerData(list)
        }
        findViewById<XBanner>(R.id.xBanner).loadImage { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, list!![position].link, view as ImageView)
        }
    }

    override fun doIsCollect(isCollect: Boolean) {
        // The two buttons always receive opposite flags, so they switch as a pair whenever the
        // favourite state changes.
        findViewById<TextView>(R.id.tvUnCollect).visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect).visibility = setGone(!isCollect)
    }

    override fun onScroll(y: Int) {
        // Within the first 80dp of scroll, the top bar gets one flag and the scroll-to-top icon is
        // hidden. Past 80dp, the flags are reversed.
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout>(R.id.flTop).visibility = setGone(false)
            findViewById<ImageView>(R.id.iv_scroll_top).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.flTop).visibility = setGone(true)
            findViewById<ImageView>(R.id.iv_scroll_top).visibility = View.VISIBLE
            // Fade in the top bar background while scrolling between 80dp and 375dp
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // Alpha grows from 0 at 80dp to 255 at 375dp, over the 295dp between. Above 375dp the
                // else branch makes the bar fully opaque.
                val progress = (y - DisplayUtils.dp2px(mContext, 80)).toFloat() / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80)) * 255
                // Example at density 2: 80dp = 160px and 375dp = 750px, so y = 455 gives 295 / 590
                // * 255 = 127.5, which becomes alpha 127.
                findViewById<LinearLayout>(R.id.flTop).setBackgroundColor(Color.argb(progress.toInt(), 255, 255, 255))
            } else {
                findViewById<LinearLayout>(R.id.flTop).setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        val imgLocation = IntArray(2)
        // The screen position is read again on every scroll, because the list's on-screen y
        // changes as the page moves.
        findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(imgLocation)
        // The scroll offset is compared with the offset at which the image list's top sits 80dp below
        // the screen top, the same target ll_4 scrolls to. The tab pairs ll_1/ll_4 and ll_2/ll_3
        // are switched depending on whether that point has been passed.
        if (y < imgLocation[1] + y - DisplayUtils.dp2px(mContext, 80)) {
            // ll_1/ll_4 and ll_2/ll_3 always receive opposite flags, so only one pair shows at a
            // time.
            findViewById<LinearLayout>(R.id.ll_1).visibility = setGone(true)
            findViewById<LinearLayout>(R.id.ll_2).visibility = setGone(false)
            findViewById<LinearLayout>(R.id.ll_3).visibility = setGone(false)
            findViewById<LinearLayout>(R.id.ll_4).visibility = setGone(true)
        } else {
            findViewById<LinearLayout>(R.id.ll_1).visibility = setGone(false)
            findViewById<LinearLayout>(R.id.ll_2).visibility = setGone(true)
            findViewById<LinearLayout>(R.id.ll_3).visibility = setGone(true)
            findViewById<LinearLayout>(R.id.ll_4).visibility = setGone(false)
        }
    }

    /**
     * Makes the status bar transparent with no offset view, then sets its text color flag to
     * false.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Returns a new presenter, which serves as mPresenter for every call on this page.
     */
    override fun createPresenter(): SnShopGoodsDetailPresenter {

        return SnShopGoodsDetailPresenter()
    }


}
