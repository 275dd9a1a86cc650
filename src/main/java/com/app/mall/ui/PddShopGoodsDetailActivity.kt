/*
 * Runs the PDD goods detail screen: ARouter injects the goods id and a search flag, the presenter
 * is asked for the detail and marquee text, and results come back through the contract View
 * callbacks, which fill the views. doGoodsDetail stores the entity in item and derives rate, and
 * doLowpriceWarn sets openRuleState and ruleDesc; the buy, share and reminder click listeners read
 * this shared state only when clicked, so they act on whatever has arrived by then. Scroll events
 * fade the top bar in and switch which pair of tab views is shown. Long-pressing the title opens a
 * reusable popup that copies the title or a link fetched once and then cached.
 */
package com.app.mall.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsDetailContract
import com.app.mall.presenter.PddShopGoodsDetailPresenter
import com.app.mall.ui.adapter.PddImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.MarqueeTextView
import com.frame.common.widget.PddLowPriceTipsDialog
import com.frame.core.common.ActivityModel
import com.frame.core.entity.Goods
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.UserFeeEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.PermissionHelper
import com.stx.xhb.xbanner.XBanner

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_activity_goods_detail_pdd.*

import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import app.fee.SettleNoteFormatter

/*
 * 拼多多商品详情
 */
@Route(path = "/mall/PddShopGoodsDetailActivity")
class PddShopGoodsDetailActivity : BaseAppActivity<PddShopGoodsDetailPresenter>(), PddShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {

    /**
     * Built on the first long press of the title and reused on every later press.
     */
    var mPop: PopupWindow? = null //复制标题/链接浮窗

    /**
     * Filled by ARouter.inject from the "id" extra; stays empty until inject runs in onCreate.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""
    /**
     * Filled from the "BOOLEAN_TYPE" extra; when true, the buy and share clicks also record ticker
     * history together with rate.
     */
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false

    override fun createPresenter(): PddShopGoodsDetailPresenter {
        return PddShopGoodsDetailPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_pdd
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initOnclick()
        // Must run before the presenter calls below, because getShopDetail reads goodsId; running
        // it after initOnclick is fine since the listeners read goodsId only at click time.
        ARouter.getInstance().inject(this)

        if (mPresenter != null) mPresenter.getShopDetail(mActivity, goodsId)
        if (mPresenter != null) mPresenter.getMarqueeData(this, findViewById<MarqueeTextView>(R.id.marquee), "2")

        if (gdaView != null) {
            val gdaParams = GoodsDetailAdParams()
            gdaParams.pltType = PriceUtils.Platform.PDD.name
            gdaView.getData(gdaParams)
        }
        if (rvListImg != null) {
            rvListImg.adapter = mAdapter
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        if (rvListImg != null) {
            rvListImg.layoutManager = linearLayoutManager
        }

        // Keeps the image list from scrolling on its own inside the outer scroll view, whose
        // offset drives onScroll.
        rvListImg.isNestedScrollingEnabled = false
        scrollview.setOnScrollListener(this)
        tvSkipPlat.text = "跳转至拼多多"
        StatusBarUtil.setStatusBarTextColor(this, true)
        // With the pay switch off, share and the fan view are hidden, and doGoodsDetail shows a
        // plain buy label instead of the commission.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            if (llShare != null) {
                llShare.visibility = View.GONE
            }
            if (tvFan != null) {
                tvFan.visibility = View.GONE
            }
        }
    }

    private fun initOnclick() {
        llToApp.setOnClickListener(View.OnClickListener {
            // Records "1" for a buy click; rate is still "" if the detail has not loaded yet.
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("1", rate)
            }
            // Shows the low-price dialog only when doGoodsDetail set rate to "1" and
            // doLowpriceWarn turned the rule on; otherwise goes straight to the third-party app.
            if ("1" == rate && openRuleState) {
                PddLowPriceTipsDialog(this).setResultListener(object : Consumer<Int> {
                    override fun accept(value: Int?) {
                        if (value == null) {
                            return
                        }
                        // Dialog result 1 opens the third-party app, 2 opens a goods search for
                        // this title, and 3 opens the rule page with ruleDesc; any other value
                        // does nothing.
                        when (value) {
                            1 -> if (mPresenter != null) mPresenter.getToThirdApp(mActivity, goodsId)
                            // Passes 2 as "id", the goods name as "id1" (null if item is not
                            // loaded) and true as "bean".
                            2 -> ARouter.getInstance()
                                    .build("/mall/SearchShopGoodsListActivity")
                                    .withInt("id", 2)
                                    .withString("id1", item?.goods_name)
                                    .withBoolean("bean", true)
                                    .navigation()
                            3 -> WebviewLoadRichDataActivity.startAct(mContext, "拼多多新规指引", ruleDesc)
                        }
                    }
                }).show()

            } else {
                if (mPresenter != null) mPresenter.getToThirdApp(mActivity, goodsId)
            }
        })
        tvToMain.setOnClickListener(View.OnClickListener {
            // Finishes every activity tracked by ActivityModel before routing to the main screen.
            ActivityModel.getInstance().finishAll()
            ARouter.getInstance().build("/app/MainActivity").navigation()
        })
        flFinish.setOnClickListener(View.OnClickListener { finish() })
        // The collect and un-collect views call the same presenter method, with 1 to collect and 2
        // to remove.
        tvCollect.setOnClickListener { if (mPresenter != null) mPresenter.insertGoodsCollect(this, goodsId, 1) }
        tvUnCollect.setOnClickListener { if (mPresenter != null) mPresenter.insertGoodsCollect(this, goodsId, 2) }
        llShare.setOnClickListener(View.OnClickListener {
            if (isFromSearch) {
                GoodsAdHelper.getInstance().updateTickerHistory("2", rate)
            }
            // The share page is opened only from the consumer passed to the file-permission
            // helper.
            PermissionHelper.showFilePermission(mContext as Activity, Consumer { if (mPresenter != null) mPresenter.goToSharePage(mActivity, goodsId) })
        })
        iv_scroll_top.setOnClickListener(View.OnClickListener { scrollview.smoothScrollTo(0, 0) })
        tvTitle.setOnLongClickListener(View.OnLongClickListener { v ->
            showCopyPopWindow(v)
            true
        })
        ll_2.setOnClickListener(View.OnClickListener { scrollview.smoothScrollTo(0, 0) })
        ll_4.setOnClickListener(View.OnClickListener {
            val location = IntArray(2)
            rvListImg.getLocationOnScreen(location)
            // Scrolls so the image list's top ends 80dp below the screen top; e.g. list top at
            // 1500px and 80dp = 240px scrolls by 1260px.
            scrollview.smoothScrollBy(0, location[1] - DisplayUtils.dp2px(mContext, 80))
        })
        tvReceiveRemind.setOnClickListener(View.OnClickListener {
            // Ignored until doGoodsDetail has stored item; ivGoodsRemind below shows the same
            // commission dialog.
            if (item == null) return@OnClickListener
            val dialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.getPddCommission(item!!))
            dialog.show()
        })
        ivGoodsRemind.setOnClickListener {
            if (item == null) return@setOnClickListener
            val dialog = GoodsSettleRemindDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.setContent(PriceUtils.getPddCommission(item!!))
            dialog.show()
        }
    }


    /**
     * Null until doGoodsDetail runs; the reminder and low-price listeners depend on it.
     */
    private var item: PddGoodsEntity? = null

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: PddGoodsEntity) {
        item = entity
        tvMonthSales.text = entity.sales_tip + "人购买"
        tvTitle.text = "　 " + entity.goods_name
        // coupon_discount must parse as a decimal number of cents. When it is null or empty, the
        // price math below uses 0.0.
        var ticket_money = if (!TextUtils.isEmpty(entity.coupon_discount)) {
            java.lang.Double.valueOf(entity.coupon_discount)
        } else 0.0

        ivMallPlat.setImageResource(R.mipmap.icon_small_pdd)
        tvShopName.text = entity.mall_name
        GlideImageUtil.loadFitCenterImage(mContext, entity.mall_img_url, imgShopLogo, R.mipmap.icon_small_pdd)

        tvShape.text = "¥" + PriceUtils.getPddCommission(entity)

        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            tvCommission.text = "立即购买"
        } else {
            tvCommission.text = "¥" + PriceUtils.getPddCommission(entity)
        }
        tv_share_money.text = "预估收益¥" + PriceUtils.getPddCommission(entity)

        tvAllowanceMoney.text = "¥" + PriceUtils.getPddCommission(entity)

        // Takes the no-coupon branch when the coupon is missing or rounds to 0.00 yuan; e.g. "0.4"
        // cents gives 0.004, formatted "0.00".
        if (entity.coupon_discount == null || entity.coupon_discount.isEmpty() || String.format("%.2f", ticket_money / 100) == "0.00") {
            if (entity.min_group_price != null) {
                tvDiscountPrice.text = SettleNoteFormatter.buildSettleText(String.format("%.2f", java.lang.Double.valueOf(entity.min_group_price) / 100), PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, entity))
            }
            if (entity.min_group_price != null) {
                tvOldPrice.text = "¥" + String.format("%.2f", java.lang.Double.valueOf(entity.min_group_price) / 100)
                tvOldMoney.text = "¥" + String.format("%.2f", java.lang.Double.valueOf(entity.min_group_price) / 100)
            }
        } else {
            if (entity.coupon_discount != null) {
                ticket_money = java.lang.Double.valueOf(entity.coupon_discount)

                // Formats to three decimals and drops the last digit, so 1999.6 cents gives
                // "19.996" and shows "19.99" rather than rounding up.
                tvTicketMoneys.text = "¥" + String.format("%.3f", ticket_money / 100).substring(0, String.format("%.3f", ticket_money / 100).length - 1)
                qtMoney.setTicketMoney(String.format("%.3f", ticket_money / 100).substring(0, String.format("%.3f", ticket_money / 100).length - 1))
            }
            if (entity.min_group_price != null) {

                tvOldPrice.text = '\u00a5'.toString() + String.format("%.3f", java.lang.Double.valueOf(entity.min_group_price) / 100).substring(0, String.format("%.3f", java.lang.Double.valueOf(entity.min_group_price) / 100).length - 1)
                tvOldMoney.text = '\u00a5'.toString() + String.format("%.3f", java.lang.Double.valueOf(entity.min_group_price) / 100).substring(0, String.format("%.3f", java.lang.Double.valueOf(entity.min_group_price) / 100).length - 1)
            }
            if (entity.min_group_price != null) {
                // The settle price is group price minus coupon, e.g. (2990 − 500) / 100 = "24.90".
                tvDiscountPrice.text = SettleNoteFormatter.buildSettleText(String.format("%.2f", (java.lang.Double.valueOf(entity.min_group_price) - ticket_money) / 100), PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, entity))
            }
        }
        // The fee entity is built three times from the same inputs; the sale price goes to both
        // price views, and sale type 1 shows a minus sign before ¥.
        val entity2: UserFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, entity)
        mtvNewPrice2.setText(entity2.getGoodsSalePrice())
        tvReceiveRemind.setText(entity2.getSettlePriceDesc())
        val entity1: UserFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, entity)
        gmtMoney.setMoney(entity1.getGoodsSalePrice())
        gmtMoney.setMoneyType(entity1.getPriceSaleType())
        if (entity1.getPriceSaleType() == 1) {
            mtvNewView2.setText("=  -¥")
        } else {
            mtvNewView2.setText("=  ¥")
        }

        // OR-ing the flag adds strike-through while keeping the paint's other flags.
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOldMoney.paint.flags = tvOldMoney.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvDesc.text = entity.goods_desc

        // A predicted promotion rate of exactly "0" sets rate "1" and asks the presenter for the
        // low-price settings, which arrive in doLowpriceWarn; any other value, including null,
        // sets "2".
        if ("0" == entity.predict_promotion_rate) {
            rate = "1"
            if (mPresenter != null) mPresenter.checkPddLowpriceSetting()
        } else {
            rate = "2"
        }
        LogUtils.e("isLow", "比价----rate = " + rate)

        if (cashCoupView != null) {
            val cashInfo = CashCouponNumParams()
            cashInfo.goodsId = entity.goods_id
            cashInfo.pltType = PriceUtils.Platform.PDD.name
            // Passes the raw group price in cents, not the divided value shown on screen.
            cashInfo.realPayMoney = entity.min_group_price
            cashInfo.shopId = entity.mall_id
            cashInfo.shopName = entity.mall_name
            cashCoupView.getData(cashInfo)
        }
    }

    override fun doBannerList(list:List<PddGoodsEntity>?) {
        // Keeps the first banner's image URL; the loader below loads list item i for banner
        // position i.
        image = list?.get(0)?.img
        if (list != null) {
            xBanner.setBannerData(list)
        }

        xBanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner, o: Any, view: View, i: Int) {
                GlideImageUtil.loadCenterCropImage(mContext, list!![i].img, view as ImageView)
            }
        })
    }

    override fun doImgList(img: List<PddGoodsEntity>?) {
        // Replaces the adapter's data with the detail images.
        mAdapter.setNewData(img)
    }

    override fun doIsCollect(isCollect: Boolean) {
        // The two views get opposite setGone arguments, so they always get opposite visibility
        // values for the current collect state.
        tvUnCollect.visibility = setGone(isCollect)
        tvCollect.visibility = setGone(!isCollect)
    }

    override fun doGoodsToUrl(entity: PddGoodsEntity) {

    }

    override fun doLowpriceWarn(ruleTips: RuleTipEntity) {
        // A null desc becomes "", which option 3 of the low-price dialog then opens.
        ruleDesc = ruleTips.desc ?: ""
        // The rule counts as on only when the status is exactly "1".
        openRuleState = "1" == ruleTips.pddRegulationStatus
        // The tips bar is shown only when the rule is on and has content; nothing here hides it
        // again.
        if ("1" == ruleTips.pddRegulationStatus && !TextUtils.isEmpty(ruleTips.pddRegulationContent)) {
            lly_low_price_tips.visibility = View.VISIBLE
            tv_lowprice_tips.text = ruleTips.pddRegulationContent
            tv_show_tips.setOnClickListener {
                WebviewLoadRichDataActivity.startAct(mContext, "拼多多新规指引", ruleTips.desc)
            }
        }
    }

    override fun onScroll(y: Int) {
        // Up to 80dp of scroll, the top bar is given setGone(false) and the scroll-to-top button
        // is hidden.
        if (y <= DisplayUtils.dp2px(mContext, 80)) {
            flTop.visibility = setGone(false)
            iv_scroll_top.visibility = View.GONE
        } else {
            flTop.visibility = setGone(true)
            iv_scroll_top.visibility = View.VISIBLE
            if (y > DisplayUtils.dp2px(mContext, 80) && y <= DisplayUtils.dp2px(mContext, 375)) {
                // Alpha grows from 0 at 80dp to 255 at 375dp, and past 375dp the bar is set fully
                // opaque.
                val alpha = 255f * ((y.toFloat() - DisplayUtils.dp2px(mContext, 80)) / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80)))
                // E.g. at density 3 (80dp = 240px, 375dp = 1125px), y = 682 gives 255 × 442 / 885
                // ≈ 127.
                flTop.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            } else {
                flTop.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        val location = IntArray(2)
        rvListImg.getLocationOnScreen(location)
        // Compares the scroll offset with the offset at which the image list's top sits 80dp below
        // the screen top, where ll_4 scrolls to, to choose which of the paired tab views ll_1–ll_4
        // is shown.
        if (y < location[1] + y - DisplayUtils.dp2px(mContext, 80)) {
            // y appears on both sides, so this branch runs exactly when the image list's top is
            // still more than 80dp below the screen top.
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

    private fun showCopyPopWindow(v: View) {
        // Inflates and configures the popup once; later calls only reposition it.
        if (mPop == null) {
            val contentView = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)

            contentView.findViewById<View>(R.id.tv_cpy_title).setOnClickListener {
                LocalStringUtils.copyText(mContext, tvTitle.text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }

            contentView.findViewById<View>(R.id.tv_cpy_link).setOnClickListener {
                getGoodsLink()
                mPop?.dismiss()
            }

            // Outside touches are enabled and a background drawable is set, so tapping outside
            // dismisses the popup.
            mPop?.isOutsideTouchable = true
            mPop?.setBackgroundDrawable(BitmapDrawable())
        }
        val location = IntArray(2)
        v.getLocationInWindow(location)
        // Places the popup at the window's left edge, half the view's height above the view's top.
        mPop?.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - v.height / 2)
    }

    /**
     * Null until the first successful fetch; afterwards copying reuses this link without another
     * request.
     */
    var goodsChainUrl: String? = null
    private fun getGoodsLink() {
        // Returns with no action when there is no presenter or the login check fails.
        val presenter = mPresenter ?: return
        if (!presenter.checkUserLogin(this, true)) return
        if (goodsChainUrl == null) {
            showLoading()
            val id = goodsId
            GoodsAdHelper.getInstance().startGoodsFlow(this, Goods().apply {
                pltType = PriceUtils.Platform.PDD.name
                goodsId = id
            },
                    { str ->
                        goodsChainUrl = str
                        // Calls itself again now that the link is cached, which takes the copy
                        // branch.
                        getGoodsLink()
                        hideLoading()
                    },
                    { throwable ->
                        showToast(throwable.message)
                        // On failure the link stays null, so the next tap retries the fetch.
                        hideLoading()
                    })
        } else {
            LocalStringUtils.copyText(mContext, goodsChainUrl)
            showToast("复制链接成功")
        }
    }

    private var image: String? = null
    /**
     * Created with no data; attached to the image list in onCreate and filled by doImgList.
     */
    private val mAdapter = PddImageAdapter(null)
    /**
     * "" until the detail loads, then "1" or "2"; read by the buy dialog check and the ticker
     * history calls.
     */
    var rate: String? = ""
    var openRuleState = false//新规开关
    /**
     * Rule page content from doLowpriceWarn, opened by option 3 of the low-price dialog.
     */
    var ruleDesc = ""
}
