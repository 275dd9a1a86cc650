/*
 * Binds AllGoodsEntity rows into a two-layout list whose layout is picked by each entity's item
 * type. convert resets the row, then chooses a per-platform binder by the shared `plat` string.
 * Any `plat` value that isn't a platform name, including the empty default, goes through
 * converThemData. That method reads a merchant type and a JSON goods payload from the row, parses
 * the payload with Gson and hands the result to the matching binder. Each binder fills in the
 * image, the title with its platform icon, the sale price and rebate from PriceUtils, the coupon
 * badge and a struck-through reference price. `plat` must be set before rows are bound.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fee.PriceUtils
import app.fee.PriceUtils.Platform
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import java.text.DecimalFormat

/**
 * The base adapter looks up the layout for each row by the item-type value the entity reports, so
 * every entity must report one of the two constants registered below.
 */
class ShopCommodityAdapter(data: List<AllGoodsEntity>?) :
    BaseMultiItemQuickAdapter<AllGoodsEntity, BaseViewHolder>(data) {

    /**
     * Type 2 selects the single-column layout and type 1 the theme layout; these values must match
     * what AllGoodsEntity returns as its item type.
     */
    val dataType_single_list = 2
    val dataType_double_list = 1

    /**
     * Both layouts are registered here at construction, so they are in place before the first row
     * is bound.
     */
    init {
        //        注册layout
        addItemType(dataType_double_list, R.layout.mall_item_mall_theme)
        addItemType(dataType_single_list, R.layout.mall_item_mall_theme_single)
    }

    /**
     * Every row reads this one value, so changing it only affects rows that are bound again; it is
     * compared against Platform enum names, and "" falls to the parsed-payload path.
     */
    var plat: String = ""

    /**
     * Theme rows carry their platform per item as a merchant type plus a JSON string, so this
     * method has to decode each row before it can bind it.
     */
    private fun converThemData(
        helper: BaseViewHolder,
        item: AllGoodsEntity,
        llView: LinearLayout
    ) {
        // A nested goods object takes precedence: when goods is non-null its merchantType is used
        // even if that value is null, which then lands in the else branch and hides the row.
        var merchantType: Int? = null
        merchantType = if (item.goods == null) {
            item.merchantType
        } else {
            item.goods?.merchantType
        }
        // The JSON source follows the same rule as merchantType, so the type and the payload
        // always come from the same object.
        var jsonString: String? = null
        jsonString = if (item.goods == null) {
            item.goodsInfo
        } else {
            item.goods?.goodsInfo
        }

        // Codes 1 to 5 map to the DTK, JD, PDD, SN and WPH binders. Each try also covers the
        // binder call, so any exception thrown while binding falls back too: llView is shown and
        // llItem hidden. A null jsonString makes Gson return null, so the goodsImg assignment
        // throws and takes the same fallback.
        when (merchantType) {
            1 -> {
                //淘宝数据
                try {
                    val goods = Gson().fromJson<AllGoodsEntity>(jsonString, AllGoodsEntity::class.java)
                    // The outer row's image is copied onto the parsed object, and the binders
                    // prefer goodsImg whenever it is non-empty.
                    goods.goodsImg = item.goodsImg;
                    convertDtk(helper, goods)
                } catch (exception: Exception) {
                    llView.visibility = View.VISIBLE
                    helper.setGone(R.id.llItem, false)
                }
            }
            2 -> {
                //京东数据
                try {
                    val goods = Gson().fromJson<AllGoodsEntity>(jsonString, AllGoodsEntity::class.java)
                    goods.goodsImg = item.goodsImg;
                    convertJd(helper, goods)
                } catch (exception: Exception) {
                    llView.visibility = View.VISIBLE
                    helper.setGone(R.id.llItem, false)
                }
            }
            3 -> {
                //拼多多数据
                try {
                    val goods = Gson().fromJson<AllGoodsEntity>(jsonString, AllGoodsEntity::class.java)
                    goods.goodsImg = item.goodsImg;
                    convertPdd(helper, goods)
                } catch (exception: Exception) {
                    llView.visibility = View.VISIBLE
                    helper.setGone(R.id.llItem, false)
                }
            }
            4 -> {
                //苏宁数据
                try {
                    val goods = Gson().fromJson<AllGoodsEntity>(jsonString, AllGoodsEntity::class.java)
                    goods.goodsImg = item.goodsImg;
                    convertSn(helper, goods)
                } catch (exception: Exception) {
                    llView.visibility = View.VISIBLE
                    helper.setGone(R.id.llItem, false)
                }
            }
            5 -> {
                //唯品会数据
                try {
                    val goods = Gson().fromJson<AllGoodsEntity>(jsonString, AllGoodsEntity::class.java)
                    goods.goodsImg = item.goodsImg;
                    convertWph(helper, goods)
                } catch (exception: Exception) {
                    llView.visibility = View.VISIBLE
                    helper.setGone(R.id.llItem, false)
                }
            }
            else -> {
                //数据错误
                llView.visibility = View.VISIBLE
                helper.setGone(R.id.llItem, false)
            }
        }
    }

    /**
     * Used for both TAOBAO and DTK rows and for merchant type 1. It reads mainPic, title,
     * originalPrice, couponTotalNum and couponPrice. Only this binder passes its image URL through
     * converGoodsImagePath.
     */
    private fun convertDtk(helper: BaseViewHolder, item: AllGoodsEntity) {
        var imgUrl = if (item.goodsImg.isNullOrEmpty()) {
            item.mainPic;
        } else {
            item.goodsImg
        }
        GlideImageUtil.loadCenterCropImage(mContext, LocalStringUtils.converGoodsImagePath(imgUrl), helper.getView(R.id.img))

        var gmtMoneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // The type is written onto the entity itself, so it stays in the adapter's data;
        // buildAllGoodsFee receives the item after the write.
        item.type = Platform.DTK.name
        var priceFee = PriceUtils.buildAllGoodsFee(item)
        gmtMoneyView.setMoney(priceFee.goodsSalePrice)
        gmtMoneyView.setMoneyType(priceFee.priceSaleType)
        // The commission view is styled from the sale type and sale price first, and then gets its
        // amount from calcAllGoodsRebate further down.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
        helper.getView<TextView>(R.id.tvTitle).text =
            MallStringHelper.createStringWithIcon(mContext, item.title, Platform.TAOBAO)
        helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
        // The strike-through bit is OR'd into the existing paint flags; nothing in this adapter
        // clears it, so a recycled view keeps it.
        helper.getView<TextView>(R.id.tvOldPrice).paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcAllGoodsRebate(Platform.TAOBAO, item))

        // The badge shows only for a non-empty count other than "0". For example, "12" shows
        // couponPrice, while "0" or null hides the badge.
        if (!item.couponTotalNum.isNullOrEmpty() && item.couponTotalNum != "0") {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney(item.couponPrice);
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }

    }

    /**
     * Reached only when plat is HDK. It writes plat itself into item.type and reads the itempic,
     * itemtitle, itemprice and couponmoney fields. The title uses the TAOBAO icon, but the rebate
     * is computed for Platform.HDK.
     */
    private fun convertHDK(helper: BaseViewHolder, item: AllGoodsEntity) {
        //黄豆客
        var imgUrl = if (item.goodsImg.isNullOrEmpty()) {
            item.itempic;
        } else {
            item.goodsImg
        }
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, helper.getView(R.id.img))
        var gmtMoneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        item.type = plat
        var priceFee = PriceUtils.buildAllGoodsFee(item)
        gmtMoneyView.setMoney(priceFee.goodsSalePrice)
        gmtMoneyView.setMoneyType(priceFee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
        helper.getView<TextView>(R.id.tvTitle).text =
            MallStringHelper.createStringWithIcon(mContext, item.itemtitle, Platform.TAOBAO)
        helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
        //couponmoney
        helper.getView<QuanTextView>(R.id.tv_couponmoney)
            .setTicketMoney(item.couponmoney)
        helper.getView<TextView>(R.id.tvOldPrice).paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        val buildFeeByPlatform = PriceUtils.calcAllGoodsRebate(Platform.HDK, item)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(buildFeeByPlatform)
    }

    /**
     * Reads skuName, imageInfo, priceInfo and couponInfo from JD-shaped data, and builds the
     * reference price from the chosen coupon.
     */
    private fun convertJd(helper: BaseViewHolder, item: AllGoodsEntity) {
        //京东商品
        var imgUrl = if (item.goodsImg.isNullOrEmpty()) {
            // When any link in this chain is null, Kotlin's nullable toString produces the text
            // "null" rather than a null URL.
            item.imageInfo?.imageList?.get(0)?.url.toString();
        } else {
            item.goodsImg
        }
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).text =
            MallStringHelper.createStringWithIcon(mContext, item.skuName, Platform.JD)
        var gmtMoneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        item.type = Platform.JD.name
        var priceFee = PriceUtils.buildAllGoodsFee(item)
        gmtMoneyView.setMoney(priceFee.goodsSalePrice)
        gmtMoneyView.setMoneyType(priceFee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcAllGoodsRebate(Platform.JD, item))
        //优惠价格
        var couponprice = 0.toDouble()
        if (item.couponInfo != null) {
            if (!item.couponInfo!!.couponList.isNullOrEmpty()) {
                // indexOfFirst returns -1 when no coupon has isBest "1", and the next step turns
                // that into 0. For example, flags ["0","1"] pick index 1, while ["0","0"] pick
                // index 0.
                val best = item.couponInfo!!.couponList?.indexOfFirst { it.isBest == "1" }
                val bestIndex = if (best == -1) {//没有最好的券默认使用第0张券
                    0
                } else {
                    best
                }
                helper.setGone(R.id.tv_couponmoney, true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney)
                    .setTicketMoney(item.couponInfo!!.couponList?.get(bestIndex!!)?.discount);
                // The coupon's discount is added to lowestPrice. For example, discount "5" and
                // lowestPrice "19.9" give 24.9, which is shown as "¥24.90" when lowestCouponPrice
                // is empty. A null discount or lowestPrice throws here.
                couponprice =
                    item.couponInfo!!.couponList?.get(bestIndex!!)?.discount!!.toDouble() + item.priceInfo?.lowestPrice!!.toDouble();
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }

        // This is the default text. It is replaced only when lowestCouponPrice is empty: by the
        // coupon sum when that is positive, else by the same "¥" and lowestPrice.
        helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.lowestPrice}")
        if (item.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
            if (couponprice > 0) {
                helper.setText(
                    R.id.tvOldPrice,
                    "¥" + String.format("%.2f", couponprice)
                )
            } else {
                helper.setText(R.id.tvOldPrice, "¥${item.priceInfo?.lowestPrice}")
            }
        }
        helper.getView<TextView>(R.id.tvOldPrice).paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    /**
     * Reads goods_image_url, goods_name, coupon_discount and min_group_price. The money values are
     * in fen and are converted to yuan for display.
     */
    private fun convertPdd(helper: BaseViewHolder, item: AllGoodsEntity) {
        //pdd
        var imgUrl = if (item.goodsImg.isNullOrEmpty()) {
            item.goods_image_url.toString()
        } else {
            item.goodsImg
        }
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).text =
            MallStringHelper.createStringWithIcon(mContext, item.goods_name, Platform.PDD)
        var gmtMoneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        item.type = Platform.PDD.name
        var priceFee = PriceUtils.buildAllGoodsFee(item)
        gmtMoneyView.setMoney(priceFee.goodsSalePrice)
        gmtMoneyView.setMoneyType(priceFee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcAllGoodsRebate(Platform.PDD, item))

        if (!item.coupon_discount.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, true)
            val couponPrice = if (item.coupon_discount != null) {
                item.coupon_discount?.toDouble()
            } else {
                0.toDouble()
            }
            // The badge is shown and filled first, then hidden again by the check below if the
            // discount rounds to nothing.
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(
                LocalStringUtils.moneyFenToyuan(
                    couponPrice.toString()
                )
            )
            // The discount in fen is divided by 100 and rounded to two places. For example, "0"
            // gives "0.00", which hides the badge, while "1000" gives "10.00", which keeps it.
            if (String.format("%.2f", couponPrice!! / 100) == "0.00") {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }
        // No "¥" prefix is added here; the text comes entirely from moneyFenToyuan.
        helper.setText(
            R.id.tvOldPrice,
            LocalStringUtils.moneyFenToyuan(item.min_group_price)
        );//单位：分
    }

    /**
     * Reads commodityInfo for the image, name and prices, and couponInfo.couponValue for the
     * badge.
     */
    private fun convertSn(helper: BaseViewHolder, item: AllGoodsEntity) {
        //sn
        var imgUrl = if (item.goodsImg.isNullOrEmpty()) {
            item.commodityInfo?.pictureUrl?.firstOrNull()?.picUrl
        } else {
            item.goodsImg
        }
        // A missing picture list leaves imgUrl null, and toString passes the text "null" to the
        // loader.
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl.toString(), helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).text =
            MallStringHelper.createStringWithIcon(mContext, item.commodityInfo?.commodityName, Platform.SN)
        var gmtMoneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        item.type = Platform.SN.name
        var priceFee = PriceUtils.buildAllGoodsFee(item)
        gmtMoneyView.setMoney(priceFee.goodsSalePrice)
        gmtMoneyView.setMoneyType(priceFee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcAllGoodsRebate(Platform.SN, item))
        // With a coupon value present, the reference price shown is commodityPrice; without one it
        // is snPrice. In both cases an empty source leaves the text blank.
        if (item.couponInfo != null && !item.couponInfo?.couponValue.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponInfo?.couponValue);
            if (item.commodityInfo?.commodityPrice.isNullOrEmpty()) {
                helper.setText(R.id.tvOldPrice, "")
            } else {
                helper.setText(
                    R.id.tvOldPrice,
                    LocalStringUtils.moneyYuanByFormat(item.commodityInfo?.commodityPrice.toString())
                )
            }
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
            if (item.commodityInfo?.snPrice.isNullOrEmpty()) {
                helper.setText(R.id.tvOldPrice, "")
            } else {
                helper.setText(
                    R.id.tvOldPrice,
                    LocalStringUtils.moneyYuanByFormat(item.commodityInfo?.snPrice.toString())
                )
            }
        }
        helper.getView<TextView>(R.id.tvOldPrice).paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    /**
     * Reads discount, goodsMainPicture, goodsName and marketPrice. The badge text comes from
     * wphCopSwitch applied to discount.
     */
    private fun convertWph(helper: BaseViewHolder, item: AllGoodsEntity) {
        //wph
        if (item.discount.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(LocalStringUtils.wphCopSwitch(item.discount));
        }
        var imgUrl = if (item.goodsImg.isNullOrEmpty()) {
            item.goodsMainPicture
        } else {
            item.goodsImg
        }
        var gmtMoneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        item.type = Platform.WPH.name
        var priceFee = PriceUtils.buildAllGoodsFee(item)
        gmtMoneyView.setMoney(priceFee.goodsSalePrice)
        gmtMoneyView.setMoneyType(priceFee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).text =
            MallStringHelper.createStringWithIcon(mContext, item.goodsName, Platform.WPH)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcAllGoodsRebate(Platform.WPH, item))
        helper.setText(
            R.id.tvOldPrice,
            if (item.marketPrice?.toDoubleOrNull() != null) {
                // At most two decimals are shown and trailing zeros are dropped. For example,
                // "199.00" becomes "199" and "12.346" becomes "12.35". A non-numeric marketPrice
                // shows nothing.
                DecimalFormat("######.##").format(item.marketPrice?.toDoubleOrNull())
            } else {
                ""
            }
        )
        helper.getView<TextView>(R.id.tvOldPrice).paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    /**
     * Entry point for every bound row. A null item returns before any view is touched, so that row
     * keeps whatever a recycled holder last showed.
     */
    public override fun convert(helper: BaseViewHolder, item: AllGoodsEntity?) {
        if (item == null) {
            return
        }

        // Rows are recycled, and converThemData may earlier have shown llView and hidden llItem.
        // Resetting both here undoes that state before the new row is bound.
        val llView = helper.getView<LinearLayout>(R.id.llView)
        llView.visibility = View.GONE
        helper.setGone(R.id.llItem, true)
        // Registers llItem as a child-click target, so taps reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.llItem)

        // TAOBAO and DTK share one binder. "ZT" and every unmatched value go to converThemData.
        // Only that path wraps the binders in try/catch; the direct calls let exceptions
        // propagate.
        when (plat) {
            Platform.SN.name -> {
                convertSn(helper, item)
            }
            Platform.WPH.name -> {
                convertWph(helper, item)
            }
            Platform.JD.name -> {
                convertJd(helper, item)
            }
            Platform.PDD.name -> {
                convertPdd(helper, item)
            }
            Platform.HDK.name -> {
                convertHDK(helper, item)
            }
            Platform.TAOBAO.name, Platform.DTK.name -> {
                convertDtk(helper, item)
            }
            "ZT" -> {
                converThemData(helper, item, llView)
            }
            else -> {
                converThemData(helper, item, llView)
            }
        }
    }

}
