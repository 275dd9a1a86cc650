/*
 * Binds a footprint list in which each entry is either a header row showing a title or a goods row
 * whose details are stored as JSON in dataOne. For goods rows, convert parses that JSON into the
 * model of the platform chosen from merchantType and copies picture, title, sales, prices, coupon
 * and commission into a fresh MallCollectEntity. While doing so it writes each platform's fee
 * result straight onto the price and commission views. Afterwards, one shared block renders that
 * entity into the row, so every platform branch must fill the same fields.
 */
package com.app.mine.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import app.fee.PriceUtils
import app.fee.PriceUtils.Platform
import com.app.mine.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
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

/**
 * Entries are expected to carry itemType 0 for headers and 1 for goods rows; the adapter picks the
 * layout from this value.
 */
class MyFootprintsAdapter(data: MutableList<MallCollectEntity>?) :
    BaseMultiItemQuickAdapter<MallCollectEntity, BaseViewHolder>(data) {
    init {
        // Each registered type is paired with its own layout, and convert branches on the same two
        // values, so adding a type needs both a layout here and a branch in convert.
        addItemType(0, R.layout.mine_item_my_footprints_header)
        addItemType(1, R.layout.mine_item_my_footprints)
    }

    /**
     * Runs once per row bound. The raw entity is never changed; goods rows build a separate
     * display entity and render from that.
     */
    override fun convert(helper: BaseViewHolder?, entity: MallCollectEntity) {
        // The price view is fetched once, before branching, so that every platform's fee block
        // below can write to it.
        val gmtMoney = helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)

        if (entity.itemType == 0) {
            // For header rows, only the title is set, in the time view.
            helper?.setText(R.id.tvTime, entity.title)
        } else {

            // Stays null when the JSON for a known platform fails to parse, because each branch
            // builds its entity inside data?.let; only the else branch always yields an entity,
            // and that one is empty.
            var collectEntity: MallCollectEntity? = null

            when (PriceUtils.parsePlatform(entity.merchantType)) {
                Platform.TAOBAO -> {
                    val data = GsonUtils.parseJSON(entity.dataOne, DtkGoodsDetailEntity::class.java)
                    collectEntity = data?.let {
                        MallCollectEntity().apply {
                            // A null or empty mainPic falls back to marketingMainPic.
                            mainPic = if (data.mainPic.isNullOrEmpty()) {
                                data.marketingMainPic
                            } else {
                                data.mainPic
                            }
                            // Picture values that lack an http or https scheme get "https:"
                            // prepended, so a value that begins with two slashes becomes a full
                            // https address; values that already start with http are kept as they
                            // are.
                            mainPic = mainPic?.let {
                                if (!it.startsWith("http"))
                                    "https:" + mainPic
                                else
                                    it
                            }
                            title = data.title
                            salesNum = data.monthSales
                            merchantType = entity.merchantType
                            actualPrice = data.actualPrice
                            originalPrice = data.originalPrice
                            couponPrice = data.couponPrice
                            commissionMoney = PriceUtils.calcDtkDetailRebate(data)
                            // The fee result is not stored in the entity; its sale price and sale
                            // type go straight onto gmtMoney, and the same pair sets the style of
                            // tv_commission. The amount of tv_commission is written later, from
                            // commissionMoney, in the shared block.
                            PriceUtils.buildFeeByPlatform(Platform.TAOBAO, data).let { fee ->
                                gmtMoney?.setMoney(fee.goodsSalePrice)
                                gmtMoney?.setMoneyType(fee.priceSaleType)
                                helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    ?.setStyle(fee.priceSaleType, fee.goodsSalePrice)
                            }
                        }
                    }
                }
                Platform.JD -> {
                    val data = GsonUtils.parseJSON(entity.dataOne, JdGoodsEntity::class.java)
                    collectEntity = data?.let {
                        MallCollectEntity().apply {
                            // Only the first image in the list is used as the picture.
                            mainPic = data.imageInfo?.imageList?.get(0)?.url.toString()
                            title = data.skuName
                            salesNum = data.inOrderCount30Days
                            merchantType = entity.merchantType
                            actualPrice = data.priceInfo?.lowestCouponPrice
                            originalPrice = data.priceInfo?.lowestPrice
                            // 优先取最优券，没有则取第一张
                            couponPrice = if (data?.couponInfo?.couponList == null || data?.couponInfo?.couponList?.isEmpty() == true) {
                                "0.0"
                            } else {
                                // Worked example: for coupons whose isBest values are "0" and "1",
                                // indexOfFirst returns 1 and that coupon's discount is used; if
                                // none is "1", the result is -1 and index 0 is used. An absent or
                                // empty list gives "0.0", which later hides the coupon badge.
                                var couponPosition =
                                    data.couponInfo!!.couponList?.indexOfFirst { it.isBest == "1" }
                                if (couponPosition == -1) {
                                    couponPosition = 0
                                }
                                data.couponInfo!!.couponList?.get(couponPosition!!)?.discount
                            }
                            commissionMoney = PriceUtils.getJdCommission(data)
                            PriceUtils.buildFeeByPlatform(Platform.JD, data).let { fee ->
                                gmtMoney?.setMoney(fee.goodsSalePrice)
                                gmtMoney?.setMoneyType(fee.priceSaleType)
                                helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    ?.setStyle(fee.priceSaleType, fee.goodsSalePrice)
                            }
                        }
                    }
                }
                Platform.PDD -> {
                    val data = GsonUtils.parseJSON(entity.dataOne, PddGoodsEntity::class.java)
                    collectEntity = data?.let {
                        MallCollectEntity().apply {
                            mainPic = data.goods_image_url
                            title = data.goods_name
                            salesNum = data.sales_tip
                            merchantType = entity.merchantType

                            actualPrice = if (data.coupon_discount.isNullOrBlank()) {
                                LocalStringUtils.moneyFenToyuan(data.min_group_price)
                            } else {
                                LocalStringUtils.moneyFenToyuan((data.min_group_price.toDouble() - data.coupon_discount.toDouble()).toString())
                            }
                            // The original price is the group price before the coupon, converted
                            // the same way as the actual price.
                            originalPrice = LocalStringUtils.moneyFenToyuan(data.min_group_price)
                            couponPrice = LocalStringUtils.moneyFenToyuan(data.coupon_discount)
                            commissionMoney = PriceUtils.getPddCommission(data)
                            PriceUtils.buildFeeByPlatform(Platform.PDD, data).let { fee ->
                                gmtMoney?.setMoney(fee.goodsSalePrice)
                                gmtMoney?.setMoneyType(fee.priceSaleType)
                                helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    ?.setStyle(fee.priceSaleType, fee.goodsSalePrice)
                            }
                        }
                    }
                }
                Platform.SN -> {
                    val data = GsonUtils.parseJSON(entity.dataOne, SnGoodsEntity::class.java)
                    collectEntity = data?.let {
                        MallCollectEntity().apply {
                            mainPic = data.commodityInfo.pictureUrl[0].picUrl
                            title = data.commodityInfo.commodityName
                            salesNum = data.commodityInfo.monthSales
                            merchantType = entity.merchantType
                            // With no coupon (couponInfo is null or its couponUrl is empty),
                            // snPrice is shown as the original price and commodityPrice as the
                            // actual one. With a coupon, commodityPrice moves to the original
                            // price and afterCouponPrice becomes the actual one.
                            if (data.couponInfo == null || data.couponInfo.couponUrl.isEmpty()) {
                                originalPrice = data.commodityInfo.snPrice
                                actualPrice = data.commodityInfo.commodityPrice

                            } else {
                                originalPrice = data.commodityInfo.commodityPrice
                                actualPrice = data.couponInfo.afterCouponPrice
                            }
                            // This is null whenever couponInfo is null, which hides the coupon
                            // badge in the shared block.
                            couponPrice = data.couponInfo?.couponValue
                            commissionMoney = PriceUtils.getSnPriceText(data)
                            PriceUtils.buildFeeByPlatform(Platform.SN, data).let { fee ->
                                gmtMoney?.setMoney(fee.goodsSalePrice)
                                gmtMoney?.setMoneyType(fee.priceSaleType)
                                helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    ?.setStyle(fee.priceSaleType, fee.goodsSalePrice)
                            }
                        }
                    }
                }
                Platform.WPH -> {
                    val data = GsonUtils.parseJSON(entity.dataOne, WphGoodsEntity::class.java)
                    collectEntity = data?.let {
                        MallCollectEntity().apply {
                            mainPic = data.goodsMainPicture
                            title = data.goodsName
                            // This platform provides no sales figure, so fixed text is shown
                            // instead.
                            salesNum = "暂无"
                            merchantType = entity.merchantType
                            actualPrice = LocalStringUtils.moneyYuan2Point(data.vipPrice)
                            originalPrice = LocalStringUtils.moneyYuan2Point(data.marketPrice)
                            // The discount is stored unconverted; it goes through wphCopSwitch
                            // only when the coupon badge is rendered.
                            couponPrice = data.discount
                            commissionMoney = PriceUtils.getWphCommission(data)
                            PriceUtils.buildFeeByPlatform(Platform.WPH, data).let { fee ->
                                gmtMoney?.setMoney(fee.goodsSalePrice)
                                gmtMoney?.setMoneyType(fee.priceSaleType)
                                helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    ?.setStyle(fee.priceSaleType, fee.goodsSalePrice)
                            }
                        }
                    }
                }
                Platform.HDK -> {
                    val data = GsonUtils.parseJSON(entity.dataOne, HdkGoodsEntity::class.java)
                    collectEntity = data?.let {
                        MallCollectEntity().apply {
                            // Receives the same scheme fix as the TAOBAO picture above.
                            mainPic = data.itempic
                            mainPic = mainPic?.let {
                                if (!it.startsWith("http"))
                                    "https:" + mainPic
                                else
                                    it
                            }
                            title = data.itemtitle
                            salesNum = data.itemsale
                            merchantType = entity.merchantType
                            actualPrice = data.itemendprice
                            originalPrice = data.itemprice
                            couponPrice = data.couponmoney
                            commissionMoney = PriceUtils.calcHdkRebate(data)
                            PriceUtils.buildFeeByPlatform(Platform.HDK, data).let { fee ->
                                gmtMoney?.setMoney(fee.goodsSalePrice)
                                gmtMoney?.setMoneyType(fee.priceSaleType)
                                helper?.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                                    ?.setStyle(fee.priceSaleType, fee.goodsSalePrice)
                            }
                        }
                    }
                }
                else -> collectEntity = MallCollectEntity()
            }

            // A null entity, from a failed parse, skips all of the binding below, so the picture,
            // title, prices, coupon and logo views of this row are not set on this pass.
            if (collectEntity != null) {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    collectEntity.mainPic,
                    helper?.getView<ImageView>(R.id.img)
                )

                // The title is indented by one ideographic space (U+3000) and two ordinary spaces.
                helper?.setText(R.id.tvTitle, "\u3000  ${collectEntity.title}")
                helper?.setText(R.id.tvOldPrice, "\u00a5${collectEntity.originalPrice}")

                // Strike-through is added to the paint flags already set on tvOldPrice.
                helper?.getView<TextView>(R.id.tvOldPrice)?.paint?.let { p ->
                    p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }


                // In this adapter library, setGone(id, true) makes the view visible and false sets
                // it to GONE. The badge is first shown, and then each branch below decides its
                // final state. The !! throws if the holder is null, unlike the safe calls used
                // above.
                helper!!.setGone(R.id.tv_coupon, true)
                // A null or empty coupon hides the badge.
                if (collectEntity.couponPrice.isNullOrEmpty()) {
                    helper.setGone(R.id.tv_coupon, false)
                } else if ((collectEntity.couponPrice
                        ?: "0.0").toDouble().compareTo(0.0) == 0
                ) {
                    // 优惠券金额为0时隐藏优惠券
                    helper.setGone(R.id.tv_coupon, false)
                } else {
                    helper.setGone(R.id.tv_coupon, true)
                    // Only WPH coupon amounts pass through wphCopSwitch before display; all other
                    // platforms show couponPrice as it is.
                    if (PriceUtils.parsePlatform(collectEntity.merchantType) == Platform.WPH) {
                        helper.getView<QuanTextView>(R.id.tv_coupon)
                            .setTicketMoney(LocalStringUtils.wphCopSwitch(collectEntity.couponPrice))
                    } else {
                        helper.getView<QuanTextView>(R.id.tv_coupon)
                            .setTicketMoney(collectEntity.couponPrice)
                    }
                }

                // Sets the commission amount after the platform branch has already styled this
                // view with the fee's sale type and price.
                helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                    .setMoney(collectEntity.commissionMoney)


                // The logo is chosen from the raw merchantType string, not the parsed Platform:
                // DOUQUAN and HDK share the TAOBAO icon, and any other value gives 0.
                val res = when (entity.merchantType) {
                    "TAOBAO", "DOUQUAN", "HDK" -> R.mipmap.ic_small_tb
                    "JD" -> R.mipmap.ic_small_jd
                    "SN" -> R.mipmap.ic_small_sn
                    "PDD" -> R.mipmap.ic_small_pdd
                    "WPH" -> R.mipmap.ic_small_wph
                    else -> 0
                }

                // The resource chosen above, possibly 0, is always applied, so the logo is
                // refreshed on every bind of a goods row that reaches this block.
                helper.setImageResource(R.id.imgLogo, res)
            }
        }

    }


}
