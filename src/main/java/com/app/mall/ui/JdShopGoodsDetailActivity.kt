/*
 * Shows one JD goods item and lets the user buy, share, collect or copy its link. onCreate injects
 * the route extras into goodsId and isFromSearch, wires the click handlers and asks the presenter
 * for detail, image lists, marquee and ad data. The presenter answers through the contract
 * callbacks (doGoodsDetail, doImgList, doDetImgList, doIsCollect, dtkPriceHistoryList), which fill
 * the views. doGoodsDetail also keeps the entity in item and the chosen coupon link in mCouponUrl,
 * and the click handlers read both at click time. Scroll callbacks fade the top bar in and switch
 * the tab row between its goods and detail states.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JdShopGoodsDetailContract
import com.app.mall.presenter.JdShopGoodsDetailPresenter
import com.app.mall.ui.adapter.JdImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.DtkPriceHistoryItemBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.HistoryPriceView
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.PermissionHelper
import com.stx.xhb.xbanner.XBanner

import io.reactivex.functions.Consumer

import java.util.ArrayList

import app.fee.PriceUtils
import app.fee.SettleNoteFormatter
import app.goods.ad.GoodsAdHelper

/**
 * Opened by route path; the "id" and "BOOLEAN_TYPE" extras arrive through the autowired fields
 * below.
 */
@Route(path = "/mall/JdShopGoodsDetailActivity")
class JdShopGoodsDetailActivity :
        BaseAppActivity<JdShopGoodsDetailPresenter>(),
        JdShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {


    /**
     * Empty until ARouter injection in onCreate, then holds the "id" extra used for every
     * presenter load and for the link URL.
     */
    @Autowired(name = "id")
    @kotlin.jvm.JvmField
    var goodsId: String = ""     //商品id

    /**
     * When true, the buy and share clicks also record ticker history with "1" and "2"
     * respectively.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @kotlin.jvm.JvmField
    var isFromSearch: Boolean = false

    private var image: String? = null

    /**
     * Null until doGoodsDetail runs; handlers that need it either return early or skip their call
     * before then.
     */
    private var item: JdGoodsEntity? = null
    /**
     * Created on the first long press of the title and reused for every later one.
     */
    var mPop: PopupWindow? = null
    /**
     * Stays empty when the goods has no coupon; otherwise set by doGoodsDetail and passed to link
     * fetching and third-party jumps.
     */
    private var mCouponUrl: String = ""
    /**
     * Cache for the fetched goods link: null until the first successful fetch, after which copying
     * needs no network call.
     */
    var goodsChainUrl: String? = null
    /**
     * Starts with no data; attached to rvListImg in onCreate and filled by doDetImgList.
     */
    private val mAdapter = JdImageAdapter(null)
    /**
     * Needs a logged-in user. On the first call it fetches the link, stores it and calls itself
     * again so the second pass takes the copy branch; a fetch error only shows its message.
     */
    private fun getGoodsLink() {

        if (mPresenter?.checkUserLogin(this, true) != true) {
            return
        }

        if (goodsChainUrl != null) {

            LocalStringUtils.copyText(mContext, goodsChainUrl)
            showToast("复制链接成功")
        } else {
            showLoading()
            // For goodsId "123" the material id sent is "item.jd.com/123.html".
            val url = "item.jd.com/$goodsId.html"
            GoodsAdHelper.getInstance().startGoodsFlow(
                this,
                Goods().apply {
                    pltType = PriceUtils.Platform.JD.name
                    materialId = url
                    couponUrl = mCouponUrl
                },
                Consumer {
                    // Storing the link before the re-call is what ends the recursion, since the
                    // second call finds goodsChainUrl set.
                    goodsChainUrl = it
                    getGoodsLink()
                    hideLoading()
                }, Consumer {
                    showToast(it.message)
                    hideLoading()
                })
        }
    }

    /**
     * Handlers read item and mCouponUrl when clicked, not when wired, so values loaded later by
     * doGoodsDetail are used.
     */
    private fun initOnclick() {
        findViewById<LinearLayout>(R.id.llToApp)!!.setOnClickListener {
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("1", "")
            }
            // Does nothing until the detail has a material URL; the last argument 1 marks a buy
            // jump, 2 below a share.
            item?.materialUrl?.let {


                mPresenter?.getToThirdApp(mActivity, it, mCouponUrl, 1)
            }
        }
        findViewById<TextView>(R.id.tvToMain).setOnClickListener {
            // Clears every open activity before opening the main screen, so back does not return
            // here.
            ActivityModel.getInstance().finishAll()
            ARouter.getInstance().build("/app/MainActivity").navigation()
        }
        findViewById<FrameLayout>(R.id.flFinish)!!.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvCollect)!!.setOnClickListener {
            // Mode 1 collects and mode 2 uncollects; an unloaded item sends an empty skuId.
            mPresenter?.insertGoodsCollect(this, item?.skuId ?: "", 1)
        }

        findViewById<TextView>(R.id.tvUnCollect)!!.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, item?.skuId ?: "", 2)
        }
        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("2", "")
            }
            // Share runs only inside the file-permission callback and passes the skuId rather than
            // the material URL.
            PermissionHelper.showFilePermission(mContext as Activity, Consumer<Boolean> {
                item?.skuId?.let {
                    mPresenter?.getToThirdApp(mActivity, it, mCouponUrl, 2)
                }
            })
        }
        findViewById<ImageView>(R.id.iv_scroll_top).setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }


        // Returning true consumes the long press so no other long-click handling runs.
        findViewById<TextView>(R.id.tvTitle).setOnLongClickListener {
            showCopyPopWindow(it)
            true
        }
        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener {
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollTo(0, 0)
        }
        // Scrolls so the image list top lands 80dp below the screen top; with the list at 1500px
        // and 80dp = 240px, it scrolls by 1260px.
        findViewById<LinearLayout>(R.id.ll_4).setOnClickListener {
            val location = IntArray(2)
            findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(location)
            findViewById<MyDistanceScrollView>(R.id.scrollview).smoothScrollBy(
                0,
                location[1] - DisplayUtils.dp2px(mContext, 80)
            )
        }

        // Both this text and ivGoodsRemind open the same dialog showing the JD commission for the
        // loaded item.
        findViewById<TextView>(R.id.tvReceiveRemind).setOnClickListener {
            if (item == null) return@setOnClickListener
            val dialog =
                GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.getJdCommission(item))
            dialog.show()
        }

        findViewById<ImageView>(R.id.ivGoodsRemind).setOnClickListener {
            if (item == null) return@setOnClickListener
            val dialog =
                GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.getJdCommission(item))
            dialog.show()
        }
    }

    /**
     * The popup and its two listeners are built once; later calls only reposition it. It shows at
     * x 0 and y equal to the view's top minus half its height, so a 100px-high title at 600px
     * opens at 550px.
     */
    private fun showCopyPopWindow(v: View) {
        if (mPop == null) {
            val view = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            mPop?.contentView = view
            view.findViewById<TextView>(R.id.tv_cpy_title).setOnClickListener {
                LocalStringUtils.copyText(mContext, findViewById<TextView>(R.id.tvTitle).text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            view.findViewById<TextView>(R.id.tv_cpy_link).setOnClickListener {
                getGoodsLink()
                mPop?.dismiss()
            }
            mPop?.isOutsideTouchable = true
            mPop?.isFocusable = true
            // Outside-touch dismissal goes with a background drawable on PopupWindow, so one is
            // set even though it draws nothing.
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }
        val location = IntArray(2)
        v.getLocationInWindow(location)
        mPop?.showAtLocation(v.rootView, Gravity.NO_GRAVITY, 0, location[1] - v.height / 2)
    }

    /**
     * Replaces the whole detail image list each time.
     */
    override fun doDetImgList(list: List<JdGoodsEntity>?) {
        mAdapter.setNewData(list)
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: JdGoodsEntity) {
        this.item = entity
        // Requested first; the answer arrives later in dtkPriceHistoryList.
        mPresenter?.appDtkPriceHistory(entity.skuId)

        // The title text is prefixed with a full-width space.
        findViewById<TextView>(R.id.tvTitle).text = "　 ${this.item?.skuName}"
        findViewById<TextView>(R.id.tvMonthSales)!!.text = "${this.item?.inOrderCount30Days}人购买"


        // Sale price type 1 gets the "=  -¥" prefix below; any other type gets "=  ¥".
        val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, entity)
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoney(fee.goodsSalePrice)
        findViewById<MoneyTextview>(R.id.mtvNewPrice2).setText(fee.goodsSalePrice)
        findViewById<TextView>(R.id.tvReceiveRemind).text = fee.settlePriceDesc

        findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoneyType(fee.priceSaleType)
        if (fee.priceSaleType == 1) {
            findViewById<MoneyTextview>(R.id.mtvNewView2).setText("=  -¥")
        } else {
            findViewById<MoneyTextview>(R.id.mtvNewView2).setText("=  ¥")
        }
        // Old price starts as lowestPrice and may be replaced by lowestPrice plus the coupon
        // further down.
        findViewById<MoneyTextview>(R.id.tvOldPrice).setText("¥" + this.item?.priceInfo?.lowestPrice)
        findViewById<TextView>(R.id.tvOldMoney)!!.setText("¥" + this.item?.priceInfo?.lowestPrice)
        findViewById<MoneyTextview>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG } //中划线
        findViewById<TextView>(R.id.tvOldMoney).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG } //中划线
        findViewById<TextView>(R.id.tvShape).setText("¥${PriceUtils.getJdCommission(entity)}")
        findViewById<TextView>(R.id.tvAllowanceMoney).setText("¥${PriceUtils.getJdCommission(entity)}")

        // With the pay switch off the action button shows a buy label instead of the commission
        // amount.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            findViewById<TextView>(R.id.tvCommission).setText("立刻购买")
        } else {
            findViewById<TextView>(R.id.tvCommission).setText("¥${PriceUtils.getJdCommission(entity)}")
        }


        findViewById<TextView>(R.id.tvShopName).setText(entity.shopInfo?.shopName)
        findViewById<ImageView>(R.id.imgShopLogo).setImageResource(R.mipmap.icon_small_jd)
        findViewById<ImageView>(R.id.ivPlateLogo).setImageResource(R.mipmap.icon_small_jd)
        findViewById<ImageView>(R.id.ivMallPlat).setImageResource(R.mipmap.icon_small_jd)




        findViewById<TextView>(R.id.tv_share_money)!!.setText("预估收益¥${PriceUtils.getJdCommission(entity)}")




        // Discount of the chosen coupon, or 0.0 with no coupons; added to the old price when there
        // is no coupon price.
        var ticket: Double = 0.0
        // The chosen coupon is the first whose isBest is "1", else index 0: isBest values ["0",
        // "1", "1"] pick index 1.
        if (this.item!!.couponInfo != null && this.item!!.couponInfo?.couponList != null && this.item!!.couponInfo?.couponList!!.isNotEmpty()) {
            /**
             * 获取最佳优惠券位置
             */
            val index = this.item!!.couponInfo!!.couponList?.withIndex()?.find {
                "1" == it.value.isBest


            }?.index
            val mIndex = index ?: 0
            findViewById<TextView>(R.id.tvTicketMoneys)!!.text = "¥${this.item?.couponInfo?.couponList?.get(mIndex)?.discount ?: 0.00}"
            findViewById<QuanTextView>(R.id.qtMoney).setTicketMoney("${this.item?.couponInfo?.couponList?.get(mIndex)?.discount ?: 0.00}")
            ticket = this.item!!.couponInfo!!.couponList?.get(mIndex)?.discount?.toDouble()
                ?: 0.0
            mCouponUrl = "${this.item!!.couponInfo!!.couponList?.get(mIndex)?.link}"
        } else {
            findViewById<TextView>(R.id.tvTicketMoneys)!!.text = "¥0.00"
            findViewById<QuanTextView>(R.id.qtMoney).setTicketMoney("0.00")
        }



        //无优惠卷
        if (this.item?.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {

            // No coupon price means the sale price falls back to lowestPrice and the old price
            // becomes lowestPrice plus ticket at two decimals: "99.00" with ticket 10.0 shows
            // "¥109.00".
            findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoney(this.item?.priceInfo?.lowestPrice)
            findViewById<MoneyTextview>(R.id.mtvNewPrice2).setText(this.item?.priceInfo?.lowestPrice)
            findViewById<MoneyTextview>(R.id.tvOldPrice).setText(
                "¥${String.format(
                    "%.2f",
                    this.item?.priceInfo?.lowestPrice?.toDouble()!! + ticket
                )}"
            )
            findViewById<TextView>(R.id.tvOldMoney)!!.text =
                "¥${String.format("%.2f", this.item?.priceInfo?.lowestPrice?.toDouble()!! + ticket)}"

        }

        // Built from the coupon price, which may be null or empty, and a freshly computed JD fee.
        findViewById<TextView>(R.id.tvDiscountPrice)!!.text =
            SettleNoteFormatter.buildSettleText(
                this.item?.priceInfo?.lowestCouponPrice,
                PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, entity)
            )

        // The pay amount is converted from yuan to fen with moneyYuanToFen before the view loads
        // its data.
        findViewById<CashCouponNumView>(R.id.cashCoupView)?.let {
            val cashCouponNumParams = CashCouponNumParams().apply {
                goodsId = entity.skuId
                pltType = PriceUtils.Platform.JD.name
                realPayMoney = LocalStringUtils.moneyYuanToFen(this@JdShopGoodsDetailActivity.item?.priceInfo?.lowestPrice)
                shopId = this@JdShopGoodsDetailActivity.item?.shopInfo?.shopId
                shopName = this@JdShopGoodsDetailActivity.item?.shopInfo?.shopName
            }
            it.getData(cashCouponNumParams)
        }

    }

    /**
     * The list must not be null; the first entry's link is kept in image.
     */
    override fun doImgList(list: List<JdGoodsEntity>?) {
        image = list?.get(0)?.link
        findViewById<XBanner>(R.id.xBanner).setBannerData(list!!)
        findViewById<XBanner>(R.id.xBanner).loadImage { banner, model, view, position ->
            val iv: ImageView = view as ImageView
            var s = list[position].link
            // A link without "http", such as one starting with "//", gets an "http:" prefix before
            // loading.
            if (!s!!.contains("http")) {
                s = "http:$s"
            }
            GlideImageUtil.loadCenterCropImage(mContext, s, iv)
        }
    }

    override fun doGoodsToUrl(entity: JdGoodsEntity) {
    }

    /**
     * The collect and uncollect buttons always get opposite setGone arguments, so one state shows
     * at a time.
     */
    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect)!!.visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect)!!.visibility = setGone(!isCollect)
    }

    /**
     * The chart section shows only when the answer has prices and the system flag
     * goodsHistoricalPrice is 1; in every other case it and line4 are hidden.
     */
    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
        if (data != null && !data.priceList.isNullOrEmpty()) {
            if (BaseInfo.getInstance().sysInfo.goodsHistoricalPrice == 1) {
                findViewById<ConstraintLayout>(R.id.cl_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.line4).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_layout).visibility = View.VISIBLE
                val rawData: MutableList<DtkPriceHistoryItemBean> = ArrayList<DtkPriceHistoryItemBean>();
                // Each point copies date as is and moves price into actualPrice, the field the
                // chart reads.
                data.priceList?.forEach {
                    val item = DtkPriceHistoryItemBean()
                    item.date = it.date
                    item.actualPrice = it.price
                    rawData.add(item)
                }
                findViewById<HistoryPriceView>(R.id.chain).setData(rawData, true);
                return
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_layout).visibility = View.GONE
        findViewById<View>(R.id.line4).visibility = View.GONE
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_jd
    }

    override fun createPresenter(): JdShopGoodsDetailPresenter {
        return JdShopGoodsDetailPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        initOnclick()
        findViewById<MyDistanceScrollView>(R.id.scrollview).setOnScrollListener(this)
        mPresenter?.getShopDetail(goodsId, mActivity)
        mPresenter?.getGoodsListSearch(goodsId, mActivity)
        mPresenter?.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")
        findViewById<GoodsDetailAdView>(R.id.gdaView)?.let {
            it.getData(
                GoodsDetailAdParams().apply {
                    pltType = PriceUtils.Platform.JD.name
                }
            )
        }

        // Nested scrolling is off so the list moves with the outer scroll view instead of
        // scrolling on its own.
        findViewById<RecyclerView>(R.id.rvListImg)?.adapter = mAdapter
        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg)?.setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.rvListImg).setNestedScrollingEnabled(false)
        findViewById<TextView>(R.id.tvSkipPlat).setText("跳转至京东")
        StatusBarUtil.setStatusBarTextColor(this, true)

        // With the pay switch off the commission label and share entry are hidden, matching the
        // buy label set in doGoodsDetail.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llShare)?.visibility = View.GONE
        }
    }

    /**
     * The top bar is hidden up to 80dp of scroll and shown above it, together with the
     * scroll-to-top button.
     */
    override fun onScroll(y: Int) {

        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            findViewById<LinearLayout>(R.id.flTop).visibility = setGone(false)
            findViewById<ImageView>(R.id.iv_scroll_top).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.flTop).visibility = setGone(true)
            findViewById<ImageView>(R.id.iv_scroll_top).visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // Alpha is 255 × (y − 80dp) / 295dp. At y = 200dp it is 255 × 120 / 295 ≈ 103, and
                // at 375dp it is 255. Past 375dp it stays 255.
                val f = 255 * ((y.toFloat() - DisplayUtils.dp2px(mContext, 80)) / (DisplayUtils.dp2px(
                    mContext,
                    375
                ) - DisplayUtils.dp2px(mContext, 80)))
                findViewById<LinearLayout>(R.id.flTop).setBackgroundColor(Color.argb(f.toInt(), 255, 255, 255))
            } else {
                findViewById<LinearLayout>(R.id.flTop).setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        // Example: list top at 900px on screen, y 300 and 80dp = 240px gives 300 < 960, so the
        // goods tab state shows.
        val location = IntArray(2)
        findViewById<RecyclerView>(R.id.rvListImg).getLocationOnScreen(location)
        // Compares scroll offset with the offset at which the image list's top sits 80dp below
        // the screen top, the same target ll_4 scrolls to, to swap ll_1..ll_4 between the goods
        // and detail tab states.
        if (y < location[1] + y - DisplayUtils.dp2px(mContext, 80)) {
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
     * Makes the status bar transparent with text color flag false; onCreate sets the flag to true
     * again after super.onCreate returns.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
}
