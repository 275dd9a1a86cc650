/*
 * Shows a goods detail page for the Taobao platform, reached by ARouter with an "id" extra.
 * onCreate checks that id and then asks the presenter for the details, marquee data and ads. The
 * presenter answers through the View callbacks (doGoodsDetail, doBannerList, doImgList,
 * doLikeList, doIsCollect, doGoodsToUrl, doLowPriceTips), which fill the layout. doGoodsDetail
 * stores the entity in item, and the rebate-remind taps and the low-price dialog read it
 * afterwards. Button taps go back to the presenter to open the third-party app, share or toggle
 * collection. A long press on the title opens a copy popup whose link entries fetch URLs through
 * GoodsAdHelper and cache them in fields, while onScroll fades the top bar and swaps the header
 * rows.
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
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.app.mall.presenter.HdkShopGoodsDetailContractPresenterImpl
import com.app.mall.ui.adapter.HdkCNXHShopAdapter as DtkCNXHShopAdapter2
import com.app.mall.ui.adapter.DtkImageAdapter
import com.app.mall.ui.dialog.GoodsSettleRemindDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.TaobaoLowPriceTipsDialog
import com.frame.core.common.ActivityModel
import com.frame.core.entity.Goods
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.PermissionHelper
import com.google.gson.internal.LinkedTreeMap

import app.fee.PriceUtils
import app.fee.SettleNoteFormatter
import app.goods.ad.GoodsAdHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.mall_activity_goods_detail_dtk.*

@Route(path = "/mall/HdkShopGoodsDetailComActivity")
class HdkShopGoodsDetailComActivity : BaseAppActivity<HdkShopGoodsDetailContractPresenterImpl>(), HdkShopGoodsDetailContract.View, MyDistanceScrollView.OnScrollListener {

    // Set only by doGoodsDetail. Until that callback arrives it is null, so the remind taps return
    // early and the low-price search option sends a null title.
    var item: HdkGoodsEntity? = null
    // Created lazily on the first long press of the title and reused afterwards, so its click
    // listeners are attached only once.
    var mPop: PopupWindow? = null

    // Filled from the "id" route extra. onCreate treats an empty value as invalid, and every
    // presenter call and copy-link request uses it.
    @Autowired(name = "id")
    @JvmField
    var goodsId = ""

    // Comes from the "actStatus" route extra. A value of 2 blocks the buy button with a toast; any
    // other value, including null, lets the purchase flow run.
    @Autowired(name = "actStatus")
    @JvmField
    var actStatus: Int? = 0

    // Updated only when the entity's couponurl is non-empty; otherwise it keeps its earlier value,
    // which starts as "".
    var couponLink = ""
    // Link caches filled by getGoodsLink. goodsChainUrl serves the copy-link entry (taoLink =
    // true) and goodsTaoChainUrl serves the copy-token entry (taoLink = false). Once a cache is
    // non-null it is copied with no further request.
    var goodsChainUrl: String? = null
    var goodsTaoChainUrl: String? = null
    // Both are written by doLowPriceTips. When isLowPrice is true, the buy button shows the
    // low-price dialog instead of opening the app directly, and option 3 of that dialog shows
    // ruleDescContent.
    var ruleDescContent = ""
    var isLowPrice: Boolean = false
    // URL of the first banner image, set in doBannerList; it stays null when the list is null or
    // empty.
    var image: String? = null
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_dtk
    }

    override fun dataForViewType(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
        // An empty id stops the screen before any request is made; the return keeps the presenter
        // and view setup below from running on a finishing activity.
        if (TextUtils.isEmpty(goodsId)) {
            showToast("参数异常")
            finish()
            return
        }

        StatusBarUtil.setStatusBarTextColor(this, true)
        // The result comes back asynchronously through doGoodsDetail and the other View callbacks,
        // so the views start out showing layout defaults.
        mPresenter?.getShopDetail(goodsId)
        mPresenter?.getMarqueeData(this, marquee, "2")
        // Ad data is requested only when the layout provides gdaView, and its platform type is
        // fixed to Taobao.
        if (null != gdaView) {
            val params = GoodsDetailAdParams()
            params.pltType = PriceUtils.Platform.TAOBAO.name
            gdaView.getData(params)
        }
        scrollview.setOnScrollListener(this)

        // With the pay switch off, the rebate label and the share entry are hidden; doGoodsDetail
        // checks the same switch to replace the commission text.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            findViewById<TextView>(R.id.tvFan)?.visibility = View.GONE
            llShare.visibility = View.GONE
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Requests the details again for the goodsId this activity already holds.
        mPresenter?.getShopDetail(goodsId)
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    private fun initOnclick() {
        llToApp.setOnClickListener {
            // A value of 2 blocks the purchase with a toast saying the sale time has not arrived
            // yet.
            if (actStatus != null && actStatus == 2) {
                showToast("抢购时间还未到")
            } else {
                // The dialog reports a result code. Code 1 opens the third-party app (mode 1, as
                // in the direct path), code 2 opens the search list with the current item title,
                // and code 3 shows the rule description page. Any other code does nothing.
                if (isLowPrice) {
                    TaobaoLowPriceTipsDialog(this@HdkShopGoodsDetailComActivity).setResultListener(object : Consumer<Int> {
                        override fun accept(integer: Int?) {
                            if (integer == 1) {
                                mPresenter?.getOpenThirdApp(mActivity, goodsId, 1)
                            } else if (integer == 2) {
                                ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1).withString("id1", item?.itemtitle).withBoolean("bean", true).navigation()
                            } else if (integer == 3) {
                                WebviewLoadRichDataActivity.startAct(mContext, "淘宝新规说明", ruleDescContent)
                            }
                        }
                    }).show()
                } else {
                    mPresenter?.getOpenThirdApp(mActivity, goodsId, 1)
                }
            }
        }

        flFinish.setOnClickListener {
            finish()
        }

        // Finishes every activity tracked by ActivityModel before routing to the main screen, so
        // back does not return to this page.
        tvToMain.setOnClickListener {
            ActivityModel.getInstance().finishAll()
            ARouter.getInstance().build("/app/MainActivity").navigation()
        }
        // Code 1 collects and code 2 uncollects. The buttons only switch once the presenter
        // reports back through doIsCollect.
        tvCollect.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 1)
        }

        tvUnCollect.setOnClickListener {
            mPresenter?.insertGoodsCollect(this, goodsId, 2)
        }

        // The share request (mode 2 of getOpenThirdApp) is made from inside the file-permission
        // helper's callback.
        llShare.setOnClickListener {
            PermissionHelper.showFilePermission(mContext as Activity, object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(t: Boolean) {
                    mPresenter?.getOpenThirdApp(mActivity, goodsId, 2)
                }
            })
        }

        iv_scroll_top.setOnClickListener {
            scrollview.smoothScrollTo(0, 0)
        }

        // Returning true consumes the long press, so no ordinary click is delivered after the
        // popup opens.
        tvTitle.setOnLongClickListener {
            showCopyPopWindow(it)
            true
        }

        // Both remind views show the same full-screen dialog. Its text comes from calcHdkRebate on
        // the stored item, so nothing happens before the details load.
        tvReceiveRemind.setOnClickListener {
            if (item == null) return@setOnClickListener
            val remindDialog = GoodsSettleRemindDialog(this@HdkShopGoodsDetailComActivity, DisplayUtils.getScreenWidth(this@HdkShopGoodsDetailComActivity), DisplayUtils.getScreenHeight(this@HdkShopGoodsDetailComActivity))
            remindDialog.setContent(PriceUtils.calcHdkRebate(item))
            remindDialog.show()
        }

        ivGoodsRemind.setOnClickListener {
            if (item == null) return@setOnClickListener
            val remindDialog = GoodsSettleRemindDialog(this@HdkShopGoodsDetailComActivity, DisplayUtils.getScreenWidth(this@HdkShopGoodsDetailComActivity), DisplayUtils.getScreenHeight(this@HdkShopGoodsDetailComActivity))
            remindDialog.setContent(PriceUtils.calcHdkRebate(item))
            remindDialog.show()
        }
    }

    // Requires login through checkUserLogin(this, true). On a cache miss it fetches the link,
    // stores it and calls itself again, so the second pass takes the copy branch. For example, the
    // first copy-link tap has goodsChainUrl null, so it fetches, stores the URL, recurses, copies
    // and toasts; later taps copy at once.
    private fun getGoodsLink(taoLink: Boolean) {
        if (null != mPresenter && mPresenter!!.checkUserLogin(this, true)) {
            val link = if (taoLink) goodsChainUrl else goodsTaoChainUrl
            if (link == null) {
                showLoading()
                GoodsAdHelper.getInstance().startGoodsFlow(this, Goods().apply {
                    pltType = PriceUtils.Platform.TAOBAO.name
                    goodsId = this@HdkShopGoodsDetailComActivity.goodsId
                    isTaoBaoLink = taoLink
                }, Consumer { t1 ->
                    if (taoLink) {
                        goodsChainUrl = t1
                    } else {
                        goodsTaoChainUrl = t1
                    }
                    // The recursive call runs before hideLoading, so the copy toast appears while
                    // the loading view is still up.
                    getGoodsLink(taoLink)
                    hideLoading()
                }, Consumer { t ->
                    showToast(t.message)
                    hideLoading()
                })
            } else {
                LocalStringUtils.copyText(mContext, link)
                if (taoLink) {
                    showToast("复制链接成功")
                } else {
                    showToast("复制淘口令成功")
                }
            }
        }
    }

    // The popup is built once and shown each time beside the pressed view, which must not be null.
    // It sits at x 0 and y equal to the view's window top minus half its height. For example, a
    // title at window y 400 with height 60 places the popup at 370.
    private fun showCopyPopWindow(v: View?) {
        if (mPop == null) {
            val inflate = layoutInflater.inflate(R.layout.copy_title_item, null)
            mPop = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The token-copy entry and its divider are made visible in this popup.
            inflate.findViewById<View>(R.id.v_line_2).setVisibility(View.VISIBLE)
            inflate.findViewById<TextView>(R.id.tv_cpy_tk).setVisibility(View.VISIBLE)
            inflate.findViewById<TextView>(R.id.tv_cpy_title).setOnClickListener {
                LocalStringUtils.copyText(mContext, tvTitle.text.toString())
                showToast("标题复制成功")
                mPop?.dismiss()
            }
            inflate.findViewById<TextView>(R.id.tv_cpy_link).setOnClickListener {
                getGoodsLink(true)
                mPop?.dismiss()
            }

            inflate.findViewById<TextView>(R.id.tv_cpy_tk).setOnClickListener {
                getGoodsLink(false)
                mPop?.dismiss()
            }

            // Together with the background drawable on the next line, this lets a touch outside
            // the popup dismiss it.
            mPop!!.setOutsideTouchable(true)
            mPop!!.setBackgroundDrawable(BitmapDrawable())
        }
        val arr = IntArray(2)
        v!!.getLocationInWindow(arr)
        mPop!!.showAtLocation(v, Gravity.NO_GRAVITY, 0, arr[1] - v.height / 2)
    }

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
        // The low-price setting is fetched only when the max and min commission rates differ; the
        // answer arrives in doLowPriceTips.
        if (entity.maxCommissionRate != entity.minCommissionRate) {
            mPresenter?.checkTBLowpriceSetting()
        }
    }

    override fun doLowPriceTips(ruleTips: RuleTipEntity?) {
        // A null ruleTips gives an empty description and isLowPrice false. The flag is true only
        // when the status is exactly "1".
        ruleDescContent = ruleTips?.desc ?: ""
        isLowPrice = "1" == ruleTips?.tbRegulationStatus
        if ("1" == ruleTips?.tbRegulationStatus) {
            // The banner also needs non-empty tbRegulationContent. Nothing here hides the banner
            // again if a later call reports another status.
            if (!TextUtils.isEmpty(ruleTips?.tbRegulationContent)) {
                lly_low_price_tips.visibility = View.VISIBLE
                tv_lowprice_tips.text = ruleTips?.tbRegulationContent
                tv_show_tips.setOnClickListener {
                    WebviewLoadRichDataActivity.startAct(mContext, "淘宝新规说明", ruleTips?.desc)
                }
            }
        }
    }

    override fun doLikeList(list: List<DtkGoodsEntity>) {
        // The section is hidden when the list is empty. The click listener gets the same list as
        // the adapter, so positions match.
        llIsLike.visibility = setGone(list.isNotEmpty())
        val adapter = DtkCNXHShopAdapter2(list)
        mallFirseIndexList.adapter = adapter
        val manger = GridLayoutManager(mContext, 3)
        mallFirseIndexList.layoutManager = manger
        // Turning off nested scrolling lets the grid move with the outer scroll view instead of
        // scrolling on its own.
        mallFirseIndexList.isNestedScrollingEnabled = false
        adapter.onItemClickListener = LikeItemClickListener(list)

    }

    override fun doIsCollect(isCollect: Boolean) {
        // The two buttons always get opposite visibility, so exactly one of collect or uncollect
        // is shown.
        tvUnCollect.visibility = setGone(isCollect)
        tvCollect.visibility = setGone(!isCollect)
    }

    override fun doImgList(list: List<DtkGoodsDetailEntity>?) {
        // A null or empty list returns early and leaves any earlier image list in place.
        if (list == null || list.isEmpty()) return
        val imgList = ArrayList<String>()
        list.forEach {
            imgList.add(it.img!!)
        }
        val adapter = DtkImageAdapter(imgList)
        rvListImg?.adapter = adapter
        val manager = LinearLayoutManager(mContext)
        rvListImg?.layoutManager = manager
        //设置RecyclerView禁止嵌套滚动
        rvListImg.isNestedScrollingEnabled = false
    }

    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(entity: HdkGoodsEntity?) {
        item = entity
        tvMonthSales.text = "${entity!!.todaysale}人购买"
        // The title is prefixed with an ideographic space (U+3000).
        tvTitle.text = "　 " + entity.itemtitle
        val goodsFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity)
        mtvNewPrice2.text = goodsFee.goodsSalePrice
        gmtMoney.setMoney(goodsFee.goodsSalePrice)
        tvReceiveRemind.text = goodsFee.settlePriceDesc
        gmtMoney.setMoneyType(goodsFee.priceSaleType)
        // A price type of 1 puts a minus before the currency sign; every other type shows a plain
        // ¥.
        when (goodsFee.priceSaleType) {
            1 -> {
                mtvNewView2.text = "=  -¥"
            }
            else -> {
                mtvNewView2.text = "=  ¥"
            }
        }
        tvOldPrice.text = "¥" + entity.itemprice
        tvOldMoney.text = "¥" + entity.itemprice
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOldMoney.paint.flags = tvOldMoney.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val couponurl = entity.couponurl
        // A null couponurl leaves the coupon views untouched, while an empty one shows 0.00.
        if (couponurl != null) {
            if (couponurl.isNotEmpty()) {
                couponLink = couponurl
                tvTicketMoneys.text = "¥" + entity.couponmoney
                qtMoney.setTicketMoney(entity.couponmoney)
            } else {
                tvTicketMoneys.text = "¥" + "0.00"
                qtMoney.setTicketMoney("0.00")
            }
        }

        //显示什么平台
        if (entity.shoptype != null) {
            // Shop type "B" picks the Tmall text and icons. Any other value picks Taobao, and the
            // text is left alone when shoptype is null.
            tvShopType.text = if (entity.shoptype == "B") "天猫" else "淘宝"
            tvSkipPlat.text = if (entity.shoptype == "B") "跳转至天猫" else "跳转至淘宝"
        }
        ivPlateLogo.setImageResource(if (entity.shoptype == "B") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        ivMallPlat.setImageResource(if (entity.shoptype == "B") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)
        tvShopName.text = entity.shopname
        GlideImageUtil.loadFitCenterImage(mContext, entity.shopicon, imgShopLogo, if (entity.shoptype == "B") R.mipmap.icon_samll_tm else R.mipmap.icon_small_tb)

        // Gson parses untyped JSON objects as LinkedTreeMap. Only that shape shows the score row;
        // any other value hides it.
        if (entity.shop_score is LinkedTreeMap<*, *>) {
            lly_score_container.visibility = View.VISIBLE
            val map = entity.shop_score as LinkedTreeMap<*, *>
            tvDescScore.text = "宝贝描述" + map["desc_score"]
            tvServiceScore.text = "卖家服务" + map["serv_score"]
            tvShipScore.text = "物流服务" + map["post_score"]
        } else {
            lly_score_container.visibility = View.GONE
        }
        tvDesc.text = entity.guide_article
        if (entity.is_shipping?.contains("-") == true) {
            imgShip.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        if (entity.is_shipping?.contains("-") == true) {
            imgService.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        if (entity.is_shipping?.contains("-") == true) {
            imgDesc.setImageResource(R.mipmap.mall_ic_taobao_down)
        }
        // The same pay switch used in onCreate swaps the rebate amount for a buy label.
        if (SettleNoteFormatter.isAndroidPaySwitchOff()) {
            tvCommission.text = "立刻购买"
        } else {
            tvCommission.text = "¥" + PriceUtils.calcHdkRebate(entity)
        }
        tvShape.text = "¥" + PriceUtils.calcHdkRebate(entity)
        tvAllowanceMoney.text = "¥" + PriceUtils.calcHdkRebate(entity)
        tv_share_money.text = "预估收益¥" + PriceUtils.calcHdkRebate(entity)
        // The coupon count request converts itemprice from yuan to fen and sends the seller id and
        // name.
        if (cashCoupView != null) {
            val params = CashCouponNumParams()
            params.goodsId = entity.itemid
            params.pltType = PriceUtils.Platform.TAOBAO.name
            params.realPayMoney = LocalStringUtils.moneyYuanToFen(entity.itemprice)
            params.shopId = entity.seller_id
            params.shopName = entity.seller_name
            cashCoupView.getData(params)
        }
        tvDiscountPrice.text = SettleNoteFormatter.buildSettleText(entity.itemendprice, PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity))
    }

    override fun doBannerList(list: List<DtkGoodsDetailEntity>?) {
        // The loader below reads the list it captures by position, so the banner must be fed this
        // same list.
        image = list?.firstOrNull()?.img
        list?.let { xBanner.setBannerData(it) }
        xBanner.loadImage { _, model, view, position ->
            val img = view as ImageView
            GlideImageUtil.loadCenterCropImage(mContext, list!![position].img, img)
        }
    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {

    }

    override fun createPresenter(): HdkShopGoodsDetailContractPresenterImpl {
        return HdkShopGoodsDetailContractPresenterImpl()
    }

    override fun onScroll(scrollY: Int) {
        // Within the first 80dp the top bar and the scroll-to-top button are hidden.
        if (scrollY <= DisplayUtils.dp2px(mContext, 80)) {
            flTop.visibility = setGone(false)
            iv_scroll_top.visibility = View.GONE
        } else {
            flTop.visibility = setGone(true)
            iv_scroll_top.visibility = View.VISIBLE
            // Between 80dp and 375dp, alpha = 255 × (scrollY − 80dp) / 295dp. At density 1,
            // scrollY 200 gives 255 × 120/295 ≈ 103, and scrollY 375 gives 255. Beyond 375dp
            // the bar is fully opaque.
            if (scrollY > DisplayUtils.dp2px(mContext, 80) && scrollY <= DisplayUtils.dp2px(mContext, 375)) {
                val percentage: Float = (scrollY.toFloat() - DisplayUtils.dp2px(mContext, 80)).toFloat() / (DisplayUtils.dp2px(mContext, 375) - DisplayUtils.dp2px(mContext, 80)).toFloat()
                val alpha: Float = 255 * percentage
                flTop.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            } else {
                flTop.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        //title
        val location = IntArray(2)
        // scrollY is compared with the offset at which the image list's top sits 80dp below the
        // screen top.
        rvListImg.getLocationOnScreen(location)
        // Adding scrollY to both sides cancels out, so the test is just whether the image list's
        // screen top is more than 80dp down. At density 1, a list top of 300px shows ll_1 and
        // ll_4; at 50px, ll_2 and ll_3 show instead.
        if (scrollY < location[1] + scrollY - DisplayUtils.dp2px(mContext, 80)) {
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

    // A null or empty item id is ignored. Otherwise this detail route is opened again with the
    // tapped item's id, stacking a new page.
    inner class LikeItemClickListener(private val data: List<DtkGoodsEntity>) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            if (data[position].itemId == null || data[position].itemId == "") return
            ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withString("id", data[position].itemId)
                    .withString("isCollect", data[position].itemId).navigation()
        }
    }
}
