/*
 * Binds mall goods rows in a multi-type list. convert picks a platform code for each entity: the
 * entity's own type, or else the adapter-wide platCode. It maps short codes such as DTK or ZT to
 * GoodsPlatform names and hands the row to one per-platform binder. Before that it fills the
 * shared sale-price views from PriceUtils.buildAllGoodsFee and re-shows llItem. Each binder reads
 * that platform's fields into the same view ids (image, titled icon, struck old price, coupon
 * badge, rebate, sales) and sets a click listener. Theme rows unpack nested goods JSON, reuse
 * those binders and take the color1/color2 gradient.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.google.gson.Gson
import java.text.DecimalFormat
import app.activity.handler.GoodsPlatform
import app.fee.PriceUtils

class GoodsBrowNewAdapter(data: List<AllGoodsEntity>?) :
    BaseMultiItemQuickAdapter<AllGoodsEntity, BaseViewHolder>(data) {
    /**
     * Fallback platform code used by convert for entities whose own type is empty; when both are
     * empty the row is left unbound.
     */
    var platCode: String? = ""
    /**
     * Start colour of the theme row gradient, also used as the theme price text colour; parsed
     * through ShapeUtil on every theme bind, so a new value applies to rows bound afterwards.
     */
    var color1 = "#FF6F41"
    /**
     * End colour of the theme row gradient, paired with color1 in converTheme.
     */
    var color2 = "#FFA667"

    /**
     * Registers item types 1 and 2 with their layouts; BaseMultiItemQuickAdapter picks the layout
     * from each entity's item type. Both layouts go through the same convert, so each is looked up
     * for the same view ids (llItem, gmtMoney, tv_commission and the rest).
     */
    init {
        addItemType(1, R.layout.mall_item_mall_theme)
        addItemType(2, R.layout.mall_item_mall_theme_single)
    }


    /**
     * Binds a theme ("ZT") row: it tints the card, then re-parses the nested goodsInfo JSON into a
     * fresh AllGoodsEntity and binds it with the matching platform binder on the same holder.
     */
    private fun converTheme(helper: BaseViewHolder, item: AllGoodsEntity?) {

        helper.setTextColor(R.id.tvPrice, ShapeUtil.parseColor(color1))

        val colors = intArrayOf(
            ShapeUtil.parseBackground(color1),
            ShapeUtil.parseBackground(color2)
        )
        // The gradient background is rebuilt on every bind with a 10dp corner radius converted to
        // pixels for this context.
        helper.getView<LinearLayout>(R.id.llItem).background = GradientDrawable(
            ShapeUtil.setAngle("90"),
            colors
        ).apply { cornerRadius = DisplayUtils.dp2px(mContext, 10).toFloat() }

        // Theme items carry the real goods as JSON; merchantType selects the platform layout
        when (item?.merchantType) {
            // merchantType 1 binds as Taobao (convertDtk), 2 as JD, 3 as PDD, 4 as SN and 5 as
            // WPH. The try wraps both the Gson parse and the binder call, so a malformed JSON or
            // any exception thrown while binding hides the whole row instead of failing the list.
            1 -> {
                try {
                    val goods = Gson().fromJson(item.goodsInfo, AllGoodsEntity::class.java)
                    convertDtk(helper, goods)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            2 -> {
                try {
                    val goods = Gson().fromJson(item.goodsInfo, AllGoodsEntity::class.java)
                    convertJd(helper, goods)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            3 -> {
                try {
                    val goods = Gson().fromJson(item.goodsInfo, AllGoodsEntity::class.java)
                    convertPdd(helper, goods)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            4 -> {
                try {
                    val goods = Gson().fromJson(item.goodsInfo, AllGoodsEntity::class.java)
                    convertSn(helper, goods)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            5 -> {
                try {
                    val goods = Gson().fromJson(item.goodsInfo, AllGoodsEntity::class.java)
                    convertWph(helper, goods)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            else -> {
                helper.setGone(R.id.llItem, false)
            }
        }

    }

    /**
     * Binds a Taobao-style row from mainPic/marketingMainPic, title, originalPrice, monthSales and
     * coupon fields, with the Taobao rebate and a Taobao click listener.
     */
    private fun convertDtk(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.run {
                if (this.mainPic != null && !this.mainPic!!.isEmpty()) {
                    this.mainPic
                } else {
                    this.marketingMainPic
                }
            }?.run {
                if (this.startsWith("http")) {
                    this
                } else {
                    "http:$this"
                }
            },
            helper.getView(R.id.img)
        )
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = MallStringHelper.createStringWithIcon(
            mContext,
            item?.title,
            PriceUtils.Platform.TAOBAO
        )
        // The old price is shown as "¥" plus the raw string; a null originalPrice shows as
        // "¥null".
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        // Strike-through is added to the existing paint flags. It runs on every
        // bind, so recycled rows keep the strike.
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val goodsMoneyTV: GoodsMoneyShareZTextView =
            helper.getView(R.id.tv_commission)
        val accountMoney = PriceUtils.calcAllGoodsRebate(PriceUtils.Platform.TAOBAO, item)
        goodsMoneyTV.setMoney(accountMoney)
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")
        // A null, empty or "0" couponTotalNum means no coupons left. When coupons exist,
        // tv_couponmoney shows couponPrice.
        if (item?.couponTotalNum.isNullOrEmpty() || item?.couponTotalNum == "0") {
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
        }

        helper.itemView.setOnClickListener(ConvertDtkClickListener(item))


    }

    /**
     * Binds an HDK row from the itempic/itemtitle/itemprice/couponmoney/itemsale fields. Unlike
     * the other binders it always shows the coupon badge and clears the row click listener.
     */
    private fun convertHDK(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.itempic,
            helper.getView(R.id.img)
        )
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = MallStringHelper.createStringWithIcon(
            mContext,
            item?.itemtitle,
            PriceUtils.Platform.TAOBAO
        )
        helper.setText(R.id.tvOldPrice, "¥${item?.itemprice}")
        val goodsMoneyTV: QuanTextView =
            helper.getView(R.id.tv_couponmoney)
        goodsMoneyTV.setTicketMoney(item?.couponmoney)
        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val goodsMoneyShareTV: GoodsMoneyShareZTextView =
            helper.getView(R.id.tv_commission)
        val accountMoney = PriceUtils.calcAllGoodsRebate(PriceUtils.Platform.HDK, item)
        goodsMoneyShareTV.setMoney(accountMoney)
        helper.setText(R.id.tvSale, "${item?.itemsale}人已买")
        // Clearing the listener keeps a recycled holder from firing a click listener left from an
        // earlier bind of another platform.
        helper.itemView.setOnClickListener(null)

    }

    /**
     * Binds a JD row. The image is the first entry of imageInfo.imageList, passed as a string
     * template, so a missing URL reaches the loader as "null".
     */
    private fun convertJd(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            "${item?.imageInfo?.imageList?.get(0)?.url}",
            helper.getView(R.id.img)
        )
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = MallStringHelper.createStringWithIcon(
            mContext,
            item?.skuName,
            PriceUtils.Platform.JD
        )

        // finalPrice stays 0.0 unless a coupon is found; it only feeds the old-price text further
        // down.
        var finalPrice = 0.0
        if (item?.couponInfo == null) {
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            if (item?.couponInfo?.couponList.isNullOrEmpty()) {
                helper.setGone(R.id.tv_couponmoney, false)

            } else {
                // Picks the coupon flagged isBest == "1", falling back to the first coupon when
                // none is flagged. With isBest values ["0","1"] the index is 1; with ["0","0"]
                // indexOfFirst gives -1 and the index becomes 0.
                var couponSort:Int? =  item?.couponInfo?.couponList?.indexOfFirst {
                    it.isBest == "1"
                }
                if(couponSort != null && couponSort == -1){
                    couponSort = 0
                }
                helper.setGone(R.id.tv_couponmoney, true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    .setTicketMoney(item.couponInfo?.couponList?.get(couponSort!!)?.discount)
                // finalPrice is lowestPrice plus the chosen coupon's discount, e.g. lowestPrice
                // "89.9" and discount "10" give 99.9. If either value is null the result is 0.0.
                finalPrice =
                    item.couponInfo?.couponList?.get(couponSort!!)?.discount?.toDouble()
                        ?.let { discount ->
                            item.priceInfo?.lowestPrice?.toDouble()?.plus(discount)
                        } ?: 0.0
            }
        }
        val goodsMoneyTV: GoodsMoneyShareZTextView =
            helper.getView(R.id.tv_commission)
        // Rebate is computed from the JD fields of the whole entity, independent of which coupon
        // was picked above.
        val accountMoney = PriceUtils.calcAllGoodsRebate(PriceUtils.Platform.JD, item)
        goodsMoneyTV.setMoney(accountMoney)
        helper.setText(R.id.tvOldPrice, "¥${item?.priceInfo?.lowestPrice}")

        // The computed price replaces the old price only when lowestCouponPrice is empty;
        // otherwise "¥lowestPrice" from above stays.
        if (item?.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
            // When finalPrice is positive it is printed with two decimals, so 99.9 shows as
            // "¥99.90".
            if (finalPrice > 0) {
                helper.setText(
                    R.id.tvOldPrice,
                    "¥" + String.format("%.2f", finalPrice)
                )

            } else {
                helper.setText(
                    R.id.tvOldPrice,
                    "¥${item?.priceInfo?.lowestPrice}"
                )
            }
        }
        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Sales come from inOrderCount30Days, shown with a "人已购买" suffix.
        helper.setText(R.id.tvSale, "${item?.inOrderCount30Days}人已购买")

        helper.itemView.setOnClickListener(ConvertJdClickListener(item))

    }

    /**
     * Binds a PDD row. coupon_discount is read as a number divided by 100 for display, and
     * min_group_price goes through LocalStringUtils.moneyFenToyuanByFormat for the old price.
     */
    private fun convertPdd(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext, "${item?.goods_image_url}",
            helper.getView(R.id.img)
        )
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = MallStringHelper.createStringWithIcon(
            mContext,
            item?.goods_name,
            PriceUtils.Platform.PDD
        )
        if (item?.coupon_discount.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            val price = item?.coupon_discount?.toDouble() ?: 0.0
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney(String.format("%.2f", price / 100))
            // The PDD rebate on tv_commission is written only in this coupon branch; rows without
            // a coupon_discount keep whatever tv_commission already held.
            val goodsMoneyTV: GoodsMoneyShareZTextView =
                helper.getView(R.id.tv_commission)
            val accountMoney = PriceUtils.calcAllGoodsRebate(PriceUtils.Platform.PDD, item)
            goodsMoneyTV.setMoney(accountMoney)
            // A discount that rounds to "0.00", e.g. "0" or "0.4", hides the badge that was just
            // shown.
            if (String.format("%.2f", price / 100) == "0.00") {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        }
        helper.setText(
            R.id.tvOldPrice,
            LocalStringUtils.moneyFenToyuanByFormat(item?.min_group_price)
        )

        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tvSale, "${item?.sales_tip}人已购买")

        helper.itemView.setOnClickListener(ConvertPddClickListener(item))

    }

    /**
     * Binds an SN row from the nested commodityInfo and couponInfo objects; the image is the first
     * pictureUrl entry, passed as a string template so a missing one reaches the loader as "null".
     */
    private fun convertSn(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext, "${item?.commodityInfo?.pictureUrl?.firstOrNull()?.picUrl}",
            helper.getView(R.id.img)
        )

        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = MallStringHelper.createStringWithIcon(
            mContext,
            item?.commodityInfo?.commodityName,
            PriceUtils.Platform.SN
        )

        val couponInfo = item?.couponInfo
        // Without a usable couponValue the old price shows snPrice; with a coupon it shows
        // commodityPrice. Either price is written as-is, with no "¥" prefix. When the chosen price
        // is null the text is not touched, so a recycled row keeps its previous value.
        if (couponInfo == null || couponInfo.couponValue.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, false)
            item?.commodityInfo?.snPrice?.let {
                helper.setText(R.id.tvOldPrice, it)
            }

        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney(couponInfo.couponValue)
            item?.commodityInfo?.commodityPrice?.let {
                helper.setText(R.id.tvOldPrice, it)
            }

        }
        val goodsMoneyTV: GoodsMoneyShareZTextView =
            helper.getView(R.id.tv_commission)
        val accountMoney = PriceUtils.calcAllGoodsRebate(PriceUtils.Platform.SN, item)
        goodsMoneyTV.setMoney(accountMoney)
        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(
            R.id.tvSale,
            "${item?.commodityInfo?.monthSales}人已购买"
        )
        helper.itemView.setOnClickListener(ConvertSnClickListener(item))


    }

    /**
     * Binds a WPH row from goodsMainPicture, goodsName, marketPrice and discount. It writes no
     * sales text, so tvSale keeps whatever the layout or a previous bind left there.
     */
    private fun convertWph(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext, item?.goodsMainPicture,
            helper.getView(R.id.img)
        )
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = MallStringHelper.createStringWithIcon(
            mContext,
            item?.goodsName,
            PriceUtils.Platform.WPH
        )
        val goodsMoneyTV: GoodsMoneyShareZTextView =
            helper.getView(R.id.tv_commission)
        val accountMoney = PriceUtils.calcAllGoodsRebate(PriceUtils.Platform.WPH, item)
        goodsMoneyTV.setMoney(accountMoney)
        //设置原价
        if (item?.marketPrice?.toDoubleOrNull() != null) {
            // DecimalFormat("######.##") drops trailing zeros and keeps at most two decimals:
            // 199.0 shows "199" and 199.5 shows "199.5". A marketPrice that is not numeric skips
            // this and leaves tvOldPrice unchanged.
            val format = DecimalFormat("######.##")
            val dVouchers = format.format(item.marketPrice?.toDoubleOrNull())
            helper.setText(R.id.tvOldPrice, "¥$dVouchers")
        }
        // The coupon badge shows the wphCopSwitch result of discount and is hidden when that
        // result is null or empty.
        val dPriceCop = LocalStringUtils.wphCopSwitch(item?.discount)
        if (dPriceCop.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(dPriceCop)
        }

        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice.paint.flags = tvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.itemView.setOnClickListener(ConvertWphClickListener(item))


    }


    /**
     * Entry point for every row: it resolves the platform code, fills the shared price views,
     * re-shows the row and dispatches to a binder.
     */
    override fun convert(helper: BaseViewHolder, entity: AllGoodsEntity?) {
        // The entity's own type wins over the adapter-wide platCode; when both are empty the
        // method returns before any view is touched.
        var temPlatCode = platCode
        if (!TextUtils.isEmpty(entity?.type)) {
            temPlatCode = entity?.type
        }
        if (TextUtils.isEmpty(temPlatCode)) {
            return
        }
        // The resolved code is written back into the entity before the short-code mapping below. A
        // row that fell back to platCode "JD" therefore keeps type "JD" (not the GoodsPlatform
        // name) for buildAllGoodsFee and later binds.
        entity?.type = temPlatCode ?: ""
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // Sale price and its type come from PriceUtils.buildAllGoodsFee on the outer entity; for
        // theme rows these views are not recomputed from the nested goods.
        val fee = PriceUtils.buildAllGoodsFee(entity)
        gmtMoney.setMoney(fee.goodsSalePrice)
        gmtMoney.setMoneyType(fee.priceSaleType)
        val goodsShowMoney = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        goodsShowMoney.setStyle(fee.priceSaleType, fee.goodsSalePrice)
        // Re-showing llItem undoes a hide left by converTheme on a recycled holder; it must run
        // before dispatch so a theme binder can still hide it again.
        helper.setGone(R.id.llItem, true)
        // Registers llItem for the adapter's child-click callback, alongside the per-platform
        // itemView listener set by each binder.
        helper.addOnClickListener(R.id.llItem)
        // Short codes are rewritten to GoodsPlatform names ("DTK" to TAOBAO, "ZT" to THEME). Any
        // other value passes through unchanged, so a code already equal to a GoodsPlatform name
        // also resolves below.
        when (temPlatCode) {
            "DTK" -> {
                temPlatCode = GoodsPlatform.TAOBAO.name
            }
            "PDD" -> {
                temPlatCode = GoodsPlatform.PDD.name
            }
            "JD" -> {
                temPlatCode = GoodsPlatform.JD.name
            }
            "SN" -> {
                temPlatCode = GoodsPlatform.SN.name
            }
            "WPH" -> {
                temPlatCode = GoodsPlatform.WPH.name
            }
            "ZT" -> {
                temPlatCode = GoodsPlatform.THEME.name
            }
            "HDK" -> {
                temPlatCode = GoodsPlatform.HDK.name
            }
        }
        // A code that is neither a short code mapped above nor a GoodsPlatform name binds no
        // platform fields.
        when (try { GoodsPlatform.valueOf(temPlatCode ?: "") } catch (e: IllegalArgumentException) { null }) {
            GoodsPlatform.TAOBAO -> {
                convertDtk(helper, entity)
            }
            GoodsPlatform.PDD -> {
                convertPdd(helper, entity)
            }
            GoodsPlatform.JD -> {
                convertJd(helper, entity)
            }
            GoodsPlatform.SN -> {
                convertSn(helper, entity)
            }
            GoodsPlatform.WPH -> {
                convertWph(helper, entity)
            }
            GoodsPlatform.THEME -> {
                converTheme(helper, entity)
            }
            GoodsPlatform.HDK -> {
                convertHDK(helper, entity)
            }
            else -> {
            }
        }
    }
}
