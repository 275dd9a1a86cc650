/*
 * Shows the detail page for one Taobao-platform product and drives the buy, share, copy and
 * collect actions for it. onCreate reads the goods id, asks the presenter for the product and
 * starts the marquee and ad loads. Results come back through the contract's view callbacks, which
 * fill the page and store shared state: items, rate, openRuleTips, lowPriceDesc and the cached
 * links. The buy button depends on that order: doGoodsToUrl sets rate, and only rate "1" triggers
 * the low-price check whose answer, doLowPriceTips, sets openRuleTips. Scroll callbacks fade in
 * the header and switch between two pairs of tab views.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.app.mall.presenter.DtkShopGoodsDetailPresenter
import com.app.mall.ui.adapter.HdkCNXHShopAdapter as DtkCNXHShopAdapter2
import com.app.mall.ui.adapter.DtkImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AdEntity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.GoodsDetailAdView
import com.frame.common.widget.TaobaoLowPriceTipsDialog
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.PermissionHelper
import com.stx.xhb.xbanner.XBanner

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_activity_goods_detail_dtk.*

import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import app.fee.SettleNoteFormatter

@Route(path = "/mall/DtkShopGoodsDetailActivity")
class DtkShopGoodsDetailActivity : BaseAppActivity<DtkShopGoodsDetailPresenter>(), DtkShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {

    /**
     * Built the first time the title is long-pressed and reused on later long presses, so its
     * click listeners are attached only once.
     */
    var mPop: PopupWindow? = null
    /**
     * ARouter may inject this, but onCreate overwrites it with the intent's "id" extra, and an
     * empty value closes the screen.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId = ""
    /**
     * A value of 2 blocks the buy button with a toast instead of opening the store app.
     */
    @Autowired(name = "actStatus")
    @JvmField
    var actStatus: Int? = 0
    /**
     * When true, the buy and share clicks record ticker history with "1" or "2" and the current
     * rate before doing anything else.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch = false
    /**
     * Stays "" until doGoodsToUrl sets "1" (min and max commission rates differ) or "2" (they
     * match). Only "1" can show the low-price dialog.
     */
    var rate: String? = ""
    /**
     * First banner URL, or null when the banner list is null or empty.
     */
    private var image: String? = null
    /**
     * Null until doGoodsDetail runs; both rebate-remind clicks do nothing while it is null.
     */
    var items: DtkGoodsDetailEntity? = null
    /**
     * Cached copy-link result; null means not fetched yet, and getGoodsLink then fetches it before
     * copying.
     */
    var goodsChainUrl: String? = null
    /**
     * Set only when the entity carries a non-empty coupon link; otherwise it keeps its previous
     * value.
     */
    private var couponLink: String = ""
    /**
     * Cached result for the token copy (needChain false), fetched and reused the same way as
     * goodsChainUrl.
     */
    var goodsTaoChainUrl: String? = null
    /**
     * Rules text from doLowPriceTips, shown when option 3 is chosen in the low-price dialog.
     */
    private var lowPriceDesc = ""
    /**
     * True only when the low-price setting's status is "1"; the buy button shows the dialog only
     * when this and rate "1" both hold.
     */
    var openRuleTips = false


    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_dtk
    }

    override fun createPresenter(): DtkShopGoodsDetailPresenter {
        return DtkShopGoodsDetailPresenter()
    }


    /**
     * The result goes to the presenter only after the base class has handled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Click listeners are attached before the id check, so they already exist even if the
        // screen finishes at once.
        initOnclick()
        // A missing extra becomes "", which takes the toast-and-finish path below.
        goodsId = intent?.getStringExtra("id") ?: ""
        if (TextUtils.isEmpty(goodsId)) {
            showToast("商品异常")
            finish()
            return
        }
        StatusBarUtil.setStatusBarTextColor(this, true)
        mPresenter?.getShopDetail(mActivity, goodsId)

        mPresenter?.getMarqueeData(this, findViewById(R.id.marquee), "2")
        // With ?.run, the ad request is skipped when the view is absent from the layout.
        findViewById<GoodsDetailAdView>(R.id.gdaView)?.run {
            getData(GoodsDetailAdParams().apply {
                pltType = PriceUtils.Platform.TAOBAO.name
            })
        }
        scrollview.setOnScrollListener(this)
        // While this switch is off, the rebate label and the share row are hidden from the start.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            tvFan?.visibility = View.GONE
            llShare?.visibility = View.GONE
        }
    }

    /*选中要复制的*/
    private fun showCopyPopWindow(v: View) {
        // Creates the popup only once; every call after that just repositions and shows it.
        if (mPop == null) {
            val popView = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Making the token entry and its divider visible gives three options: copy the title,
            // copy the link (getGoodsLink(true)) or copy the token (getGoodsLink(false)).
            popView.findViewById<View>(R.id.v_line_2).visibility = View.VISIBLE
            popView.findViewById<TextView>(R.id.tv_cpy_tk).apply {
                visibility = View.VISIBLE

            }
            popView.findViewById<TextView>(R.id.tv_cpy_title).apply {
                setOnClickListener {
                    LocalStringUtils.copyText(mContext, tvTitle.text.toString())
                    showToast("标题复制成功")
                    mPop?.dismiss()
                }
            }
            popView.findViewById<TextView>(R.id.tv_cpy_link).apply {
                setOnClickListener {
                    getGoodsLink(true)
                    mPop?.dismiss()
                }
            }
            popView.findViewById<TextView>(R.id.tv_cpy_tk).apply {
                setOnClickListener {
                    getGoodsLink(false)
                    mPop?.dismiss()
                }
            }
            // Outside touch together with a background drawable is what lets a tap elsewhere close
            // the popup.
            mPop?.setOutsideTouchable(true)
            //设置点击别的地方让其消失
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }
        val location = IntArray(2)
        v.getLocationInWindow(location)

        // The popup is placed at x 0 and half the view's height above its top. For example, a
        // title at window y 600 with height 100 puts the popup at y 550.
        mPop?.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - v.height / 2)
    }

    override fun doBannerList(pUrl: List<String?>?) {
        // Taken before the empty check, so a null or empty list sets image to null and leaves the
        // banner unchanged.
        image = pUrl?.firstOrNull()
        val bannerDatas = ArrayList<AdEntity>()
        if (pUrl.isNullOrEmpty()) return
        pUrl.forEachIndexed { _, s ->
            val entity = AdEntity()
            entity.picPath = s
            bannerDatas.add(entity)
        }
        xBanner.setBannerData(bannerDatas)
        // The loader looks up picPath in bannerDatas by position, the same list given to
        // setBannerData, so the two must stay in step.
        xBanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            GlideImageUtil.loadCenterCropImage(mContext, bannerDatas[position].picPath, view as ImageView)
        })
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(pEntity: DtkGoodsDetailEntity) {
        items = pEntity

        // 拉取商品的历史价格
        mPresenter?.appDtkPriceHistory(pEntity.id, pEntity.goodsId)
        tvMonthSales.text = pEntity.monthSales + "人购买"
        tvTitle.text = "　 " + pEntity.title
        val buildFeeByPlatform = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, pEntity)
        gmtMoney.money = buildFeeByPlatform.goodsSalePrice
        gmtMoney.setMoneyType(buildFeeByPlatform.priceSaleType)

        if (buildFeeByPlatform.priceSaleType == 1) {
            mtvNewView2.text = ("=  -¥")
        } else {
            mtvNewView2.text = ("=  ¥")
        }
        mtvNewPrice2.text = buildFeeByPlatform.goodsSalePrice
        tvReceiveRemind.text = buildFeeByPlatform.settlePriceDesc
        //原价
        tvOldPrice.text = ("¥" + pEntity.originalPrice)
        tvOldMoney.text = ("¥" + pEntity.originalPrice)
        // Strike-through is added to the existing paint flags.
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOldMoney.paint.flags = tvOldMoney.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        //优惠卷
        pEntity.couponLink?.let {
            if (it.isNotEmpty()) {
                couponLink = it
                tvTicketMoneys.text = ("¥" + pEntity.couponPrice)
                qtMoney.setTicketMoney(pEntity.couponPrice)
            } else {
                tvTicketMoneys.text = ("¥0.00")
                qtMoney.setTicketMoney("0.00")
            }
        }
        // A null shopType leaves these two labels unchanged, yet the icons below still take the
        // Taobao images because null is not "1".
        pEntity.shopType?.let {
            tvShopType.text = if (it == "1") "天猫" else "淘宝"
            tvSkipPlat.text = if (it == "1") "跳转至天猫" else "跳转至淘宝"
        }
        tvShopName.text = pEntity.shopName
        ivPlateLogo.setImageResource(if (pEntity.shopType == "1") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        ivMallPlat.setImageResource(if (pEntity.shopType == "1") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        GlideImageUtil.loadFitCenterImage(mContext, pEntity.shopLogo, imgShopLogo, if (pEntity.shopType == "1") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)

        tvDescScore.text = "宝贝描述" + pEntity.descScore
        tvServiceScore.text = "卖家服务" + pEntity.serviceScore
        tvShipScore.text = "物流服务" + pEntity.shipScore
        tvDesc.text = pEntity.desc
        // Each percent string containing "-" switches its arrow to the down icon. Other values
        // keep the icon already in the layout.
        pEntity.shipPercent?.takeIf { it.contains("-") }?.let { imgShip.setImageResource(R.mipmap.mall_ic_taobao_down) }
        pEntity.servicePercent?.takeIf { it.contains("-") }?.let { imgService.setImageResource(R.mipmap.mall_ic_taobao_down) }
        pEntity.dsrPercent?.takeIf { it.contains("-") }?.let { imgDesc.setImageResource(R.mipmap.mall_ic_taobao_down) }
        // With the pay switch off this button shows a plain buy label. The other rebate views
        // below are still filled with the amount.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            tvCommission.text = ("立刻购买")
        } else {
            tvCommission.text = "¥" + PriceUtils.calcDtkDetailRebate(pEntity)
        }
        tvShape.text = ("¥" + PriceUtils.calcDtkDetailRebate(pEntity))
        tvAllowanceMoney.text = ("¥" + PriceUtils.calcDtkDetailRebate(pEntity))
        tv_share_money.text = ("预估收益" + "¥" + PriceUtils.calcDtkDetailRebate(pEntity))
        tvDiscountPrice.text = SettleNoteFormatter.buildSettleText(pEntity.actualPrice, PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, pEntity))

        // 领券流程
        cashCoupView?.run {
            // actualPrice is converted from yuan to fen for realPayMoney, and the shop id comes
            // from sellerId.
            getData(CashCouponNumParams().apply {
                goodsId = pEntity.goodsId
                pltType = PriceUtils.Platform.TAOBAO.name
                realPayMoney = LocalStringUtils.moneyYuanToFen(pEntity.actualPrice)
                shopId = pEntity.sellerId
                shopName = pEntity.shopName
            })
        }
    }



    /**
     * 返回 商品详情价格历史
     */
    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
        // The chart shows only when data is non-null, the history list is non-empty and the system
        // setting goodsHistoricalPrice equals 1. If any check fails, both the chart and its
        // divider are hidden.
        if( data == null || data.historicalPrice.isNullOrEmpty() ||  BaseInfo.getInstance().getSysInfo().goodsHistoricalPrice != 1){
            cl_layout.visibility=View.GONE
            line4.visibility=View.GONE
        }else{
            line4.visibility=View.VISIBLE

            cl_layout.visibility=View.VISIBLE
            cl_layout.visibility=View.VISIBLE
            chain.setData(data.historicalPrice, false)

        }
    }
    /**
     * Only differing commission rates ask the presenter for the low-price setting, and its answer
     * arrives in doLowPriceTips. Until then a buy click goes straight to opening the app.
     */
    override fun doGoodsToUrl(pEntity: DtkGoodsEntity) {
        if (pEntity.maxCommissionRate != pEntity.minCommissionRate) {
            rate = "1"
            mPresenter?.checkTBLowpriceSetting()
        } else {
            rate = "2"
        }
    }

    override fun doImgList(pUrl: List<String?>?) {

        // Null URLs are filtered out, and a null list is passed through as null.
        val mImageAdapter = DtkImageAdapter(pUrl?.filterNotNull())
        rvListImg?.adapter = mImageAdapter

        rvListImg?.layoutManager = LinearLayoutManager(mContext)

        // Nested scrolling is turned off so the list scrolls with the outer scroll view instead of
        // on its own.
        rvListImg.isNestedScrollingEnabled = false
    }

    /**
     * Exactly one of the two buttons gets setGone(true). A click on the collect button sends 1 and
     * a click on the uncollect button sends 2.
     */
    override fun doIsCollect(isCollect: Boolean) {
        tvUnCollect.visibility = setGone(isCollect)
        tvCollect.visibility = setGone(!isCollect)
    }

    private fun initOnclick() {
        // Order matters: history is recorded first, even when actStatus 2 then blocks the
        // purchase. Dialog results are 1 open the app, 2 search by title, and 3 open the rules
        // page.
        llToApp.setOnClickListener {
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("1", rate)
            }
            if (actStatus == 2) {
                showToast("抢购时间还未到")
                return@setOnClickListener
            }
            if (rate == "1" && openRuleTips) {
                TaobaoLowPriceTipsDialog(this)
                        .setResultListener {
                            when (it) {
                                (1) -> {
                                    mPresenter?.getOpenThirdApp(mActivity, goodsId, 1)
                                }
                                (2) -> {
                                    ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).withString("id1", tvTitle.text.toString()).withBoolean("bean", true).navigation()
                                }
                                (3) -> {
                                    WebviewLoadRichDataActivity.startAct(mContext, "淘宝新规说明", lowPriceDesc)
                                }
                            }
                        }.show()
            } else {
                mPresenter?.getOpenThirdApp(mActivity, goodsId, 1)
            }
        }
        flFinish?.setOnClickListener {
            finish()
        }
        tvToMain?.setOnClickListener {
            ActivityModel.getInstance().finishAll()
            ARouter.getInstance().build("/app/MainActivity").navigation()
        }
        tvCollect.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }
        tvUnCollect.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }
        //分享
        llShare.setOnClickListener {
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("2", rate)
            }
            // Opening the app in share mode (type 2) waits for the file permission flow, and the
            // Boolean it passes is not checked.
            PermissionHelper.showFilePermission(mContext as Activity, Consumer<Boolean> {
                mPresenter?.getOpenThirdApp(mActivity, goodsId, 2)
            })

        }
        iv_scroll_top.setOnClickListener {
            scrollview.smoothScrollTo(0, 0)
        }
        tvTitle.setOnLongClickListener {
            showCopyPopWindow(it)
            // Returning true consumes the long press so no normal click follows it.
            true
        }

        ll_2.setOnClickListener {
            scrollview.smoothScrollTo(0, 0)
        }
        ll_4.setOnClickListener {
            val list = IntArray(2)
            rvListImg.getLocationOnScreen(list)
            // Scrolls so the image list's top lands 80dp below the screen top. For example, with
            // the list at screen y 1500 and density 2, the view scrolls by 1500 - 160 = 1340 px.
            scrollview.smoothScrollBy(0, list[1] - DisplayUtils.dp2px(mContext, 80))
        }

        tvReceiveRemind.setOnClickListener {
            if(items == null){
                return@setOnClickListener
            }

            // Both remind views open the same dialog showing the rebate for items.
            val dialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.calcDtkDetailRebate(items))
            dialog.show()
        }
        ivGoodsRemind.setOnClickListener {
            if(items == null){
                return@setOnClickListener
            }
            val dialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.calcDtkDetailRebate(items))
            dialog.show()
        }
    }

    // 链接未取到时先请求，取到后再次调用本方法复制
    private fun getGoodsLink(needChain: Boolean) {
        // Nothing happens unless checkUserLogin returns true. The cache is chosen by needChain,
        // and a null entry starts the goods flow with isTaoBaoLink set to needChain.
        if (mPresenter?.checkUserLogin(this, true) == true) {
            val url = if (needChain) goodsChainUrl else goodsTaoChainUrl
            if (url == null) {
                showLoading()
                val goods = Goods()
                goods.pltType = PriceUtils.Platform.TAOBAO.name
                goods.goodsId = goodsId
                goods.isTaoBaoLink = needChain
                GoodsAdHelper.getInstance().startGoodsFlow(this, goods, object : Consumer<String> {
                    override fun accept(t: String?) {
                        if (needChain) {
                            goodsChainUrl = t
                        } else {
                            goodsTaoChainUrl = t
                        }
                        // Re-entering after the value is stored makes this call find a non-null
                        // url and copy it. hideLoading runs only after that.
                        getGoodsLink(needChain)
                        hideLoading()
                    }
                }, object : Consumer<Throwable> {
                    // On failure nothing is cached and the error message is shown as a toast.
                    override fun accept(t: Throwable?) {
                        showToast(t?.message)
                        hideLoading()
                    }
                })
            } else {
                LocalStringUtils.copyText(mContext, url)
                if (needChain) {
                    showToast("复制链接成功")
                } else {
                    showToast("复制淘口令成功")
                }
            }
        }

    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun doLikeList(pDtkCNXHEntities: List<DtkGoodsEntity>) {
        // The "guess you like" row hides when the list is empty. Items show in a three-column
        // grid, and a tap opens this same route with the tapped item's goodsId.
        llIsLike?.visibility = setGone(pDtkCNXHEntities.isNotEmpty())
        val mCNXHAdapter = DtkCNXHShopAdapter2(pDtkCNXHEntities)
        mallFirseIndexList?.adapter = mCNXHAdapter
        mallFirseIndexList?.layoutManager = GridLayoutManager(mContext, 3)

        mallFirseIndexList.isNestedScrollingEnabled = false
        mCNXHAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", pDtkCNXHEntities[position].goodsId)
                    .navigation()
        }

    }


    override fun doLowPriceTips(pEntity: RuleTipEntity?) {
        // A null entity gives an empty description and openRuleTips false.
        lowPriceDesc =  pEntity?.desc ?:""
        openRuleTips =  "1" == pEntity?.tbRegulationStatus
        var vShowTips = openRuleTips && !TextUtils.isEmpty(pEntity?.tbRegulationContent)
        // The tips bar is only ever made visible here, when the status is "1" and the content is
        // non-empty; this method never hides it.
        if (vShowTips) {
            lly_low_price_tips.visibility = View.VISIBLE
            tv_lowprice_tips.text =pEntity?.tbRegulationContent
            tv_show_tips.setOnClickListener {
                WebviewLoadRichDataActivity.startAct(mContext, "淘宝新规说明", pEntity?.desc)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Requests details again for the stored goodsId; the new intent's extras are not read
        // here.
        mPresenter?.getShopDetail(mActivity, goodsId)

    }

    override fun onScroll(scrollY: Int) {
        // At or below 80dp of scroll the header gets setGone(false) and the scroll-to-top button
        // is hidden. Above 80dp both switch the other way and the header background is set.
        if (scrollY <= DisplayUtils.dp2px(mContext, 80)) {
            flTop.visibility = setGone(false)
            iv_scroll_top.visibility = View.GONE
        } else {
            flTop.visibility = setGone(true)
            iv_scroll_top.visibility = View.VISIBLE
            if (scrollY > DisplayUtils.dp2px(mContext, 80) && scrollY <= DisplayUtils.dp2px(mContext, 375)) {
                // Between 80dp and 375dp of scroll, the white header fades in. Alpha is (scrollY -
                // 80dp) / 295dp times 255. For example, at a density of 1 and scrollY = 200, that
                // is 120 / 295 = 0.41, giving alpha 103. Beyond 375dp the header is drawn fully
                // opaque.
                val hui: Float = (scrollY - DisplayUtils.dp2px(mContext, 80)).toFloat() / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80))
                val alpha = 255 * hui
                flTop.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            } else {
                flTop.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        val list = IntArray(2)
        rvListImg.getLocationOnScreen(list)
        // This compares the scroll offset with the offset at which the image list's top sits 80dp
        // below the screen top, the target ll_4 scrolls to. While scrollY is smaller, ll_1 and ll_4
        // share one visibility and ll_2 and ll_3 the other. Past that point the pairs swap.
        if (scrollY < list[1] + scrollY - DisplayUtils.dp2px(mContext, 80)) {
            ll_1.visibility = setGone(true)
            ll_2.visibility = setGone(false)
            ll_3.visibility = setGone(false)
            ll_4.visibility = setGone(true)
        } else {
            ll_1.visibility = setGone(false)
            ll_2.visibility = setGone(true)
            ll_3.visibility = setGone(true)
            ll_4.visibility = setGone(false)
        }
    }

}
