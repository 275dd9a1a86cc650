/*
 * Binds each collected goods entry to one list row. The entry's merchantType selects a platform
 * through PriceUtils.parsePlatform, and its dataOne JSON is parsed into that platform's goods
 * type. The parsed fields are copied into a fresh MallCollectEntity, which holds the picture,
 * title, sales, prices, coupon and commission, while PriceUtils.buildFeeByPlatform feeds the price
 * widgets. A shared block then fills the image, title, old price, coupon badge, commission,
 * platform logo and check icon from that entity. Two adapter-wide flags, isAllCheck and
 * isCheckVersion, change which parts of every row are shown.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.fee.PriceUtils
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import java.util.regex.Pattern

class MyCollectMallAdapter(data: MutableList<MallCollectEntity>?) :
    BaseQuickAdapter<MallCollectEntity, BaseViewHolder>(R.layout.mine_item_my_collect_mall, data) {
    /**
     * Drives the visibility of each row's check icon: BaseViewHolder.setGone shows the view when
     * passed true and removes it when passed false, so true puts every row into selection mode.
     */
    @JvmField
    var isAllCheck = false
    /**
     * When true, convert blanks the money widget's ticket label, removes llLayout and makes the
     * coupon badge invisible.
     */
    @JvmField
    var isCheckVersion=false


    /**
     * Calls notifyDataSetChanged so that rows already on screen rebind and pick up the new
     * check-icon visibility at once.
     */
    fun isAllCheck(ischeck: Boolean) {
        isAllCheck = ischeck
        notifyDataSetChanged()
    }
    /**
     * Unlike isAllCheck, this does not notify the adapter, so rows already bound keep their old
     * look until they are bound again.
     */
    fun isCheckVersions(ischeck: Boolean) {
        isCheckVersion = ischeck
    }

    /**
     * matches() must cover the whole string, so only runs of digits and dots pass: "12.5" is true
     * and "12a" is false.
     */
    fun String.isDigest(): Boolean {
        val pattern = Pattern.compile("[0-9\\.]*")
        return pattern.matcher(this).matches()
    }


    override fun convert(
        helper: BaseViewHolder,
        entity: MallCollectEntity
    ) {

        var  moneyTextView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        var  layout = helper.getView<LinearLayout>(R.id.llLayout)
        // Under isCheckVersion the label becomes blank; otherwise it reads "券+补贴".
        moneyTextView?.setTicketName(if(isCheckVersion) "" else "券+补贴")
        layout?.visibility=if (isCheckVersion)View.GONE else View.VISIBLE

        // This stays null only when a recognised platform's JSON yields null from parseJSON. In
        // that case the whole binding block below is skipped. Unknown platforms get an empty
        // entity instead.
        var dtkItemEntity: MallCollectEntity? = null

        when(PriceUtils.parsePlatform(entity.merchantType)){
                PriceUtils.Platform.TAOBAO ->{
                var t: DtkGoodsDetailEntity? =
                    GsonUtils.parseJSON(entity.dataOne, DtkGoodsDetailEntity::class.java)
                    if (t!=null){
                        dtkItemEntity = MallCollectEntity()
                        // Falls back to marketingMainPic when mainPic is null or empty.
                        dtkItemEntity.mainPic =
                            if (t.mainPic.isNullOrEmpty()) t.marketingMainPic else t.mainPic
                        dtkItemEntity.mainPic = dtkItemEntity.mainPic?.run {
                            if (!this.startsWith("http")) "https:" + this else this
                        }

                        dtkItemEntity.title = t.title
                        dtkItemEntity.salesNum = t.monthSales
                        dtkItemEntity.merchantType = entity.merchantType
                        dtkItemEntity.actualPrice = t.actualPrice
                        dtkItemEntity.originalPrice = t.originalPrice
                        dtkItemEntity.couponPrice = t.couponPrice
                        dtkItemEntity.commissionMoney = PriceUtils.calcDtkDetailRebate(t)
                        // The returned fee holds goodsSalePrice and priceSaleType. Both are sent
                        // to the money widget and to the commission widget's style, and the
                        // commission amount itself is set later in the shared block.
                        val buildFee    = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, t)
                        moneyTextView?.apply {
                            this.money = buildFee.goodsSalePrice
                        }
                        moneyTextView?.apply {
                            setMoneyType(buildFee.priceSaleType)
                        }
                        // Only the style is set here; the commission amount is applied at the
                        // shared setMoney call further down.
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(buildFee.priceSaleType, buildFee.goodsSalePrice)
                    }

                }
                PriceUtils.Platform.HDK -> {
                    var t: HdkGoodsEntity? =
                        GsonUtils.parseJSON(entity.dataOne, HdkGoodsEntity::class.java)
                    if (t!=null){
                        dtkItemEntity = MallCollectEntity()
                        dtkItemEntity.mainPic = t.itempic

                        // Same scheme fix as the Taobao branch.
                        dtkItemEntity.mainPic = dtkItemEntity.mainPic?.run {
                            if (!this.startsWith("http")) "https:" + this else this
                        }

                        dtkItemEntity.title = t.itemtitle
                        dtkItemEntity.salesNum = t.itemsale
                        dtkItemEntity.merchantType = entity.merchantType
                        dtkItemEntity.actualPrice = t.itemendprice
                        dtkItemEntity.originalPrice = t.itemprice
                        dtkItemEntity.couponPrice = t.couponmoney
                        dtkItemEntity.commissionMoney = PriceUtils.calcHdkRebate(t)

                        val buildFee    = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, t)
                        moneyTextView?.apply {
                            this.money = buildFee.goodsSalePrice
                        }
                        moneyTextView?.apply {
                            setMoneyType(buildFee.priceSaleType)
                        }
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(buildFee.priceSaleType, buildFee.goodsSalePrice)
                    }
                }
                PriceUtils.Platform.JD -> {
                    var t: JdGoodsEntity? =
                        GsonUtils.parseJSON(entity.dataOne, JdGoodsEntity::class.java)
                    if (t!=null){
                        dtkItemEntity = MallCollectEntity()
                        // Takes the first image URL, or null if any link in the chain is missing.
                        // No https prefix is added for this platform.
                        dtkItemEntity.mainPic =  t.imageInfo?.imageList?.firstOrNull()?.url

                        dtkItemEntity.title = t.skuName
                        dtkItemEntity.salesNum = t.inOrderCount30Days
                        dtkItemEntity.merchantType = entity.merchantType
                        dtkItemEntity.actualPrice = t.priceInfo?.lowestCouponPrice
                        dtkItemEntity.originalPrice = t.priceInfo?.lowestPrice
                        // 判断商品是否有券，而且正确填入券金额
                        val couponList = t.couponInfo
                        // A coupon price of "0.0" makes the shared block hide the coupon badge.
                        when {
                            null == couponList -> {
                                dtkItemEntity.couponPrice = "0.0"
                            }
                            else      -> {
                                if (t.couponInfo?.couponList.isNullOrEmpty()) {
                                    dtkItemEntity.couponPrice = "0.0"
                                } else {
                                    // Picks the coupon flagged isBest == "1". For example, with
                                    // coupons [A(isBest "0"), B(isBest "1")] the index is 1 and
                                    // B's discount is used.
                                    var selectedIndex: Int? = t.couponInfo?.couponList?.indexOfFirst {
                                        it.isBest == "1"
                                    }
                                    // When no coupon is flagged best, indexOfFirst returns -1 and
                                    // the first coupon is used. The list was checked non-empty
                                    // just above, so the later !! and get cannot hit a null or an
                                    // empty list.
                                    if (null != selectedIndex && selectedIndex == -1) selectedIndex = 0
                                    dtkItemEntity.couponPrice =
                                        t.couponInfo?.couponList?.get(selectedIndex!!)?.discount
                                }
                            }
                        }
                        dtkItemEntity.commissionMoney = PriceUtils.getJdCommission(t)

                        val buildFee    = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, t)
                        moneyTextView?.apply {
                            this.money = buildFee.goodsSalePrice
                        }
                        moneyTextView?.apply {
                            setMoneyType(buildFee.priceSaleType)
                        }
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(buildFee.priceSaleType, buildFee.goodsSalePrice)
                    }
                }
                PriceUtils.Platform.PDD -> {

                    var t: PddGoodsEntity? =
                        GsonUtils.parseJSON(entity.dataOne, PddGoodsEntity::class.java)
                    if (t!=null){
                        dtkItemEntity = MallCollectEntity()
                        dtkItemEntity.mainPic = t.goods_image_url
                        dtkItemEntity.title = t.goods_name
                        dtkItemEntity.salesNum = t.sales_tip
                        dtkItemEntity.merchantType = entity.merchantType
                        // PDD amounts are in fen, and moneyFenToyuan converts them to yuan.
                        if (t.coupon_discount.isNullOrBlank()) {
                            dtkItemEntity.actualPrice =
                                LocalStringUtils.moneyFenToyuan(t.min_group_price)
                        } else {
                            val coupon = t.coupon_discount!!.toDouble()
                            val minPrice = t.min_group_price.toDouble()
                            dtkItemEntity.actualPrice =
                                LocalStringUtils.moneyFenToyuan((minPrice - coupon).toString())
                        }
                        // The original price is the group price before the coupon.
                        dtkItemEntity.originalPrice =
                            LocalStringUtils.moneyFenToyuan(t.min_group_price)
                        dtkItemEntity.couponPrice =
                            LocalStringUtils.moneyFenToyuan(t.coupon_discount)
                        dtkItemEntity.commissionMoney = PriceUtils.getPddCommission(t)

                        val buildFee    = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, t)
                        moneyTextView?.apply {
                            this.money = buildFee.goodsSalePrice
                        }
                        moneyTextView?.apply {
                            setMoneyType(buildFee.priceSaleType)
                        }
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(buildFee.priceSaleType, buildFee.goodsSalePrice)
                    }
                }
                PriceUtils.Platform.SN  -> {
                    var t: SnGoodsEntity? =
                        GsonUtils.parseJSON(entity.dataOne, SnGoodsEntity::class.java)
                    if (t!=null){
                        dtkItemEntity = MallCollectEntity()
                        // Indexes the first picture directly, so an empty pictureUrl list throws.
                        dtkItemEntity.mainPic = t.commodityInfo.pictureUrl[0].picUrl

                        dtkItemEntity.title = t.commodityInfo.commodityName
                        dtkItemEntity.salesNum = t.commodityInfo.monthSales
                        dtkItemEntity.merchantType = entity.merchantType

                        // A coupon counts only when couponInfo exists with a non-empty couponUrl.
                        // With one, commodityPrice is the original price and afterCouponPrice is
                        // the actual price. Without one, snPrice is the original price and
                        // commodityPrice becomes the actual price.
                        dtkItemEntity.originalPrice =
                                if (t?.couponInfo != null && t?.couponInfo!!.couponUrl.isNotEmpty()) {
                                    t.commodityInfo.commodityPrice
                                } else {
                                    t.commodityInfo.snPrice
                                }

                        dtkItemEntity.actualPrice =
                                if (t?.couponInfo != null && t?.couponInfo!!.couponUrl.isNotEmpty()) {
                                    t.couponInfo.afterCouponPrice
                                } else {
                                    t.commodityInfo.commodityPrice
                                }

                        // couponValue is taken whenever couponInfo exists, even without a coupon
                        // URL, so the badge may still show.
                        dtkItemEntity.couponPrice = t.couponInfo?.couponValue

                        dtkItemEntity.commissionMoney = PriceUtils.getSnPriceText(t)

                        val buildFee    = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, t)
                        moneyTextView?.apply {
                            this.money = buildFee.goodsSalePrice
                        }
                        moneyTextView?.apply {
                            setMoneyType(buildFee.priceSaleType)
                        }
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(buildFee.priceSaleType, buildFee.goodsSalePrice)
                    }
                }
                PriceUtils.Platform.WPH  -> {
                    var t: WphGoodsEntity? =
                        GsonUtils.parseJSON(entity.dataOne, WphGoodsEntity::class.java)
                    if (t!=null){
                        dtkItemEntity = MallCollectEntity()
                        dtkItemEntity.mainPic = t.goodsMainPicture

                        dtkItemEntity.title = t.goodsName
                        // Sales are not read from the parsed goods; this fixed text "暂无" is shown
                        // instead.
                        dtkItemEntity.salesNum =  "暂无"
                        dtkItemEntity.merchantType = entity.merchantType
                        dtkItemEntity.actualPrice =  LocalStringUtils.moneyYuan2Point(t.vipPrice)
                        dtkItemEntity.originalPrice = LocalStringUtils.moneyYuan2Point(t.marketPrice)
                        // For this platform the coupon field carries a discount rather than an
                        // amount. The shared block shows it with the "折" label after converting it
                        // through wphCopSwitch.
                        dtkItemEntity.couponPrice = t.discount
                        dtkItemEntity.commissionMoney = PriceUtils.getWphCommission(t)
                        var buildFee    = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.WPH, t)
                        moneyTextView?.apply {
                            this.money =buildFee.goodsSalePrice
                        }
                        moneyTextView?.apply {
                            setMoneyType(buildFee.priceSaleType)
                        }
                        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(buildFee.priceSaleType, buildFee.goodsSalePrice)
                    }
                }
                else -> {
                    // An empty entity still runs the shared block, so the row's views are reset
                    // rather than left with a recycled row's content.
                    dtkItemEntity = MallCollectEntity()
                }
            }
        if (null != dtkItemEntity) {
            GlideImageUtil.loadCenterCropImage(
                mContext,
                dtkItemEntity.mainPic,
                helper.getView<ImageView>(R.id.img)
            )
            helper.setText(R.id.tvTitle, "　  " + dtkItemEntity.title)
            helper.setText(R.id.tvOldPrice, "¥" + dtkItemEntity.originalPrice)
            // Hidden by default, then shown below only for a non-zero coupon.
            helper.setGone(R.id.tv_coupon, false)
            if (dtkItemEntity.couponPrice.isNullOrEmpty() || dtkItemEntity.couponPrice!!.toDouble().compareTo(
                    0.0
                ) == 0
            ) {
                helper.setGone(R.id.tv_coupon, false)
            } else {
                helper.setGone(R.id.tv_coupon, true)
                // Re-parses the platform from the copied merchantType to choose between the
                // discount label and the coupon label.
                if (PriceUtils.parsePlatform(dtkItemEntity?.merchantType) == PriceUtils.Platform.WPH) {
                    helper.getView<QuanTextView>(R.id.tv_coupon).ticketName = "折"
                    helper.getView<QuanTextView>(R.id.tv_coupon).setWphTicketMoney(LocalStringUtils.wphCopSwitch(dtkItemEntity?.couponPrice))
                } else {
                    helper.getView<QuanTextView>(R.id.tv_coupon).ticketName = "券"
                    helper.getView<QuanTextView>(R.id.tv_coupon).setTicketMoney(
                        dtkItemEntity?.couponPrice)
                }
            }

            // Completes the commission widget whose style each platform branch set from buildFee.
            // The else branch sets no style first.
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(dtkItemEntity.commissionMoney)

            // Matches the raw merchantType string rather than the parsed platform. TAOBAO, DOUQUAN
            // and HDK share the Taobao icon, and any other value clears the logo with resource 0.
            when (entity.merchantType) {
                "TAOBAO" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_tb)
                }
                "DOUQUAN" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_tb)
                }
                "JD" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_jd)
                }
                "SN" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_sn)
                }
                "HDK" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_tb)
                }
                "PDD" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_pdd)
                }
                "WPH" -> {
                    helper.setImageResource(R.id.imgLogo, R.mipmap.ic_small_wph)

                }
                else -> {
                    helper.setImageResource(R.id.imgLogo, 0)
                }

            }
            // Shows the selected or unselected icon from the entry's own isCheck, so selection
            // state lives in the data list rather than in the adapter.
            helper.setImageResource(
                R.id.iv_check,
                if (entity.isCheck) R.mipmap.sel else R.mipmap.def
            )
            // Child clicks on the share and check views are reported through the adapter's
            // item-child click listener, not handled here.
            helper.addOnClickListener(R.id.imgShare)
            helper.setGone(R.id.iv_check, isAllCheck)
            helper.addOnClickListener(R.id.iv_check)
            // Runs after all the coupon logic, so under isCheckVersion it overrides any earlier
            // show. setVisible(false) leaves the badge invisible but still taking up space.
            if (isCheckVersion)helper.setVisible(R.id.tv_coupon, false)
        }
    }

}
