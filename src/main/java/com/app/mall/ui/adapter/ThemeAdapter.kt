/*
 * Binds ThemeEntity rows into goods cards for a BaseQuickAdapter list. convert paints each card's
 * gradient background from color1 and color2 and resets views that a recycled holder may have
 * changed. It then picks a goods class by merchantType, parses the goodsInfo JSON into it with
 * Gson and hands it to the matching private convert method. Each of those methods fills the same
 * view ids (image, title, sale price, commission, coupon tag, struck-through old price, sales
 * count) from its own entity's fields, with prices worked out through PriceUtils. setColor
 * replaces the two gradient colors and rebinds every row, and an unknown type or any exception in
 * a branch hides the card and shows an EmptyView in llView instead.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.EmptyView
import com.google.gson.Gson

//主题adapter
class ThemeAdapter(data: List<ThemeEntity>?) : BaseQuickAdapter<ThemeEntity, BaseViewHolder>(R.layout.mall_item_mall_theme,data) {
    //主题图片颜色
    var color1:String="#FF5302"
    /**
     * Gradient end color, read on every bind in convert and changed through setColor or by direct
     * assignment.
     */
    var color2:String="#FFA63F"

    /**
     * Fills the card from a DtkGoodsEntity; the fee lookup has its own try, so a failure there
     * shows 0.00 instead of blanking the whole card through convert's catch.
     */
    private fun convertDtk(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        if (item == null) {
            return
        }
        GlideImageUtil.loadCenterCropImage(mContext, item?.mainPic, helper?.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).setText( MallStringHelper.createStringWithIcon(
            mContext,
            item.title,
            PriceUtils.Platform.TAOBAO
        ))
        helper.setText(R.id.tvOldPrice, "¥" + item?.originalPrice)
        val priceTextView: TextView = helper.getView<TextView>(R.id.tvOldPrice)
        val paint1: TextPaint = priceTextView.getPaint()
        // The assignment adds the strike-through flag to the paint flags, drawing the old
        // price crossed out.
        paint1.flags = paint1.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tvSale,"已售"+item?.monthSales)

        val couponTotalNum = item.couponTotalNum

        // The coupon tag shows only when couponTotalNum is non-empty and not the string "0"; e.g.
        // "120" shows couponPrice, while "" or "0" hides the tag.
        if (couponTotalNum.isNullOrEmpty() || item.couponTotalNum=="0") {
            helper.setGone(R.id.tv_couponmoney,false)
        }else{
            helper.setGone(R.id.tv_couponmoney,true)
            val quanTextView = helper.getView<QuanTextView>(R.id.tv_couponmoney)
            quanTextView.setTicketMoney(item.couponPrice)
        }

        val ht = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        try {
            val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
            ht?.setMoney(fee?.goodsSalePrice)
            ht?.setMoneyType(fee.priceSaleType)
            val shareZTextView = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            shareZTextView.setStyle(fee.priceSaleType, fee.goodsSalePrice)
        } catch (e: Exception) {
            // On failure only the sale price is set; setStyle on the commission view is skipped.
            ht?.setMoney("0.00")
        }

        // Runs outside the try, so the commission amount comes from calcDtkRebate even when the
        // fee could not be built, and an exception here reaches convert's catch.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcDtkRebate(item))

    }

    /**
     * Fills the card from a JdGoodsEntity; it has no local try, so any exception, such as from the
     * !! on a missing lowestPrice or discount, reaches convert's catch and the card is replaced by
     * an EmptyView.
     */
    private fun convertJd(helper: BaseViewHolder, itemO: JdGoodsEntity?) {
        if (itemO == null) {
            return
        }
        val ht = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, itemO)
        ht?.setMoney(fee?.goodsSalePrice)
        ht?.setMoneyType(fee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(fee.priceSaleType, fee.goodsSalePrice)

        GlideImageUtil.loadCenterCropImage(mContext, itemO?.imageInfo?.imageList?.get(0)?.url.toString(), helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).setText( MallStringHelper.createStringWithIcon(
            mContext,
            itemO.skuName,
            PriceUtils.Platform.JD
        ))

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.getJdCommission(itemO))


        // Holds lowestPrice plus the best coupon's discount; it stays 0.0 when there is no coupon
        // list, which makes the check further down fall back to lowestPrice.
        var price=0.00
        // The elvis after this block hides the coupon tag when couponInfo itself is null; the
        // empty-list case is handled inside the block.
        itemO.couponInfo?.let { couponInfo ->
            val couponList = couponInfo.couponList
            if (!couponList.isNullOrEmpty()) {
                // Picks the coupon flagged isBest == "1", or the first coupon when none is
                // flagged; e.g. with three coupons and only the second flagged, index 1 is used,
                // and with none flagged, index 0.
                val tempIndex = couponList.indexOfFirst { it.isBest == "1" } // 最优优惠券
                val bestCouponIndex = if (tempIndex == -1) 0 else tempIndex
                helper.setGone(R.id.tv_couponmoney,true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(
                    couponList[bestCouponIndex].discount
                )
                // The price before the coupon is rebuilt as lowestPrice + discount, e.g. "89.00"
                // and "10" give 99.0.
                price= (itemO.priceInfo?.lowestPrice)!!.toDouble() + couponList[bestCouponIndex].discount!!.toDouble()
            }else{
                helper.setGone(R.id.tv_couponmoney,false)
            }
        } ?: helper.setGone(R.id.tv_couponmoney,false)

        // Default old price, overwritten below only when lowestCouponPrice is null or empty.
        helper.setText(R.id.tvOldPrice,"¥"+itemO.priceInfo?.lowestPrice)

        val coupon=itemO.priceInfo?.lowestCouponPrice
        if (coupon.isNullOrEmpty()){
            // With price 99.0 the old price reads "¥99.00"; when no coupon was found, price is 0.0
            // and lowestPrice is kept.
            if (price>0){
                helper.setText(R.id.tvOldPrice,"¥"+String.format("%.2f",price))
            }else{
                helper.setText(R.id.tvOldPrice,"¥"+itemO.priceInfo?.lowestPrice )
            }
        }

        val priceTextView: TextView = helper.getView<TextView>(R.id.tvOldPrice)
        priceTextView.paint.flags = priceTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tvSale,"${itemO?.inOrderCount30Days}人已购买")

    }

    /**
     * Fills the card from a PddGoodsEntity, passing both the coupon value and min_group_price
     * through LocalStringUtils.moneyFenToyuan before display.
     */
    private fun convertPdd(helper: BaseViewHolder, itemOri: PddGoodsEntity?) {
        if (itemOri == null) {
            return
        }
        val ht = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, itemOri)
        ht?.setMoney(fee?.goodsSalePrice)
        ht?.setMoneyType(fee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(fee.priceSaleType, fee.goodsSalePrice)

        GlideImageUtil.loadCenterCropImage(mContext, itemOri.goods_image_url.toString(), helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).setText( MallStringHelper.createStringWithIcon(
            mContext,
            itemOri.goods_name,
            PriceUtils.Platform.PDD
        ))

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.getPddCommission(itemOri))

        helper.setVisible(R.id.tvOldPrice,true)

        if (!itemOri.coupon_discount.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney,true)
            // coupon_discount is parsed as a double, and its string form, e.g. "500.0" for "500",
            // is what moneyFenToyuan receives; a non-numeric value throws and reaches convert's
            // catch.
            val coupon_discount_yuan =
                if (itemOri.coupon_discount != null) itemOri.coupon_discount.toDouble() else 0.toDouble()
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(
                LocalStringUtils.moneyFenToyuan(
                    coupon_discount_yuan.toString()
                )
            )
            // A parsed value of zero or less hides the tag again after it was shown above, so "0"
            // yields no coupon tag.
            if (coupon_discount_yuan <= 0) {
                helper.setGone(R.id.tv_couponmoney,false)
            }
        }else{
            helper.setGone(R.id.tv_couponmoney,false)
        }

        helper.setText(R.id.tvSale,"${itemOri.sales_tip}人已购买")
        helper.setText(R.id.tvOldPrice,"¥"+LocalStringUtils.moneyFenToyuan(itemOri.min_group_price))
        val priceTextView: TextView = helper.getView<TextView>(R.id.tvOldPrice)
        priceTextView.paint.flags = priceTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Fills the card from a SnGoodsEntity; the old price comes from commodityPrice when a coupon
     * value exists and from snPrice otherwise.
     */
    private fun convertSn(helper: BaseViewHolder, itemO: SnGoodsEntity?) {
        if (itemO == null) {
            return
        }
        val ht = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, itemO)
        ht?.setMoney(fee?.goodsSalePrice)
        ht?.setMoneyType(fee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(fee.priceSaleType, fee.goodsSalePrice)

        GlideImageUtil.loadCenterCropImage(mContext, itemO.commodityInfo?.pictureUrl?.get(0)?.picUrl.toString(), helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).setText( MallStringHelper.createStringWithIcon(
            mContext,
            itemO?.commodityInfo?.commodityName,
            PriceUtils.Platform.SN
        ))
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.getSnPriceText(itemO))
        // Cleared first so that when the chosen price field is null the row shows no old price,
        // instead of text left from an earlier bind of this reused holder.
        helper.setText(R.id.tvOldPrice,"")
        if (itemO.couponInfo != null && !itemO.couponInfo.couponValue.isNullOrEmpty() ) {
            helper.setGone(R.id.tv_couponmoney,true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(itemO.couponInfo.couponValue)
            itemO.commodityInfo?.let { it ->
                if (itemO.commodityInfo.commodityPrice != null) {
                    helper.setText(R.id.tvOldPrice,"¥"+itemO.commodityInfo.commodityPrice)
                }
            }
        }else{
            helper.setGone(R.id.tv_couponmoney,false)
            itemO.commodityInfo?.let { it ->
                if (itemO.commodityInfo.snPrice != null) {
                    helper.setText(R.id.tvOldPrice,"¥"+itemO.commodityInfo.snPrice)
                }
            }
        }

        val priceTextView: TextView = helper.getView<TextView>(R.id.tvOldPrice)
        priceTextView.paint.flags = priceTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tvSale,"${itemO?.commodityInfo?.monthSales}人已购买")

    }

    /**
     * Fills the card from a WphGoodsEntity; here the coupon tag carries the discount converted by
     * wphCopSwitch, with the ticket character hidden.
     */
    private fun convertWph(helper: BaseViewHolder, item: WphGoodsEntity?) {
        if (item == null) {
            return
        }
        val ht = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.WPH, item)
        ht?.setMoney(fee?.goodsSalePrice)
        ht?.setMoneyType(fee.priceSaleType)
        // Hides the ticket part of the sale price; convert turns it back on before every bind, so
        // other row types are unaffected.
        ht?.setTicketShow(View.GONE)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(fee.priceSaleType, fee.goodsSalePrice)

        // No tag when commissionRate is null, empty or exactly the string "10"; e.g. "10.0" or
        // "20" still shows it. setVisible is used here rather than setGone, so a hidden tag keeps
        // its layout space.
        if (item.commissionRate.isNullOrEmpty() || "10"==item.commissionRate){
            helper.setVisible(R.id.tv_couponmoney,false)
        }else{
            //有返佣
            helper.setVisible(R.id.tv_couponmoney,true)
            // convert resets this to VISIBLE before each bind, so the hidden ticket character does
            // not carry over to other rows.
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketCharVisible(View.GONE)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(LocalStringUtils.wphCopSwitch(item.discount))
        }

        GlideImageUtil.loadCenterCropImage(mContext, item.goodsMainPicture, helper.getView(R.id.img))
        helper.getView<TextView>(R.id.tvTitle).setText( MallStringHelper.createStringWithIcon(
            mContext,
            item.goodsName,
            PriceUtils.Platform.WPH
        ))
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceUtils.getWphCommission(item))

        // When marketPrice is null, tvOldPrice is left empty.
        helper.setText(R.id.tvOldPrice,"")
        item.marketPrice?.let {
            helper.setText(R.id.tvOldPrice,"¥"+LocalStringUtils.moneyYuan2PointFormat(it))
        }

        val priceTextView: TextView = helper.getView<TextView>(R.id.tvOldPrice)
        priceTextView.paint.flags = priceTextView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }


    /**
     * Null or empty arguments fall back to the same defaults the fields start with; e.g.
     * setColor(null, "#00FF00") gives a #FF5302 to #00FF00 gradient. notifyDataSetChanged rebinds
     * every row so convert repaints each background.
     */
    fun setColor(startColor:String?,endColor:String?){
        color1=if (TextUtils.isEmpty(startColor))"#FF5302".toString() else startColor!!
        color2=if (TextUtils.isEmpty(endColor))"#FFA63F".toString() else endColor!!
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, entity: ThemeEntity?) {
        // A new GradientDrawable is built on every bind from the current color1 and color2, with
        // the orientation from ShapeUtil.setAngle("90") and the colors parsed by
        // ShapeUtil.parseBackground.
        val gd = GradientDrawable(
            ShapeUtil.setAngle("90"),
            intArrayOf(
                ShapeUtil.parseBackground(color1),
                ShapeUtil.parseBackground(color2)
            )
        )
        gd.cornerRadius = DisplayUtils.dp2px(mContext, 10).toFloat() //圆角
        helper.getView<LinearLayout>(R.id.llItem).background = gd

        val llView = helper.getView<LinearLayout>(R.id.llView)
        // Clears any EmptyView added on an earlier bind of this holder. The next lines restore the
        // card and the ticket parts that the failure path and convertWph change, so each row
        // starts from the same state.
        llView.removeAllViews()
        helper.setGone(R.id.llItem,true)
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setTicketShow(View.VISIBLE)
        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.setTicketCharVisible(View.VISIBLE)
        // Taps on the card are reported through the adapter's child click listener for llItem.
        helper.addOnClickListener(R.id.llItem)

        // A null entity or merchantType falls into the else branch and shows the empty view.
        when (entity?.merchantType) {
            1 -> try {//大淘客
                val goodsEntity = Gson().fromJson(
                    entity!!.goodsInfo,
                    DtkGoodsEntity::class.java
                )
                // A non-empty goodsImg on the theme entry replaces the picture parsed from
                // goodsInfo; each branch below does the same for its own image field.
                if (entity.goodsImg.length>0){
                    goodsEntity.mainPic=entity.goodsImg
                }
                convertDtk(helper,goodsEntity)
            } catch (e: Exception) {
                // Any exception from parsing, the image override or the convert call lands here:
                // the card is hidden and one EmptyView fills llView.
                llView.visibility=View.VISIBLE
                helper.setGone(R.id.llItem,false)
                llView.addView(EmptyView(mContext))
            }
            2 -> try {//京东
                val goodsEntity=Gson().fromJson(
                    entity!!.goodsInfo,
                    JdGoodsEntity::class.java
                )
                if (entity.goodsImg.length>0){
                    // Safe calls make the override do nothing when imageInfo or imageList is null,
                    // but get(0) on an empty list still throws.
                    goodsEntity.imageInfo?.imageList?.get(0)?.url= entity.goodsImg
                }
               convertJd(helper,goodsEntity)
            } catch (e: Exception) {
                llView.visibility=View.VISIBLE
                helper.setGone(R.id.llItem,false)
                llView.addView(EmptyView(mContext))
            }
            3 -> try {//拼多多
                val goodsEntity=Gson().fromJson(
                    entity!!.goodsInfo,
                    PddGoodsEntity::class.java
                )
                if (entity.goodsImg.length>0){
                    goodsEntity.goods_image_url=entity.goodsImg
                }
                convertPdd(helper,goodsEntity)
            } catch (e: Exception) {
                llView.visibility=View.VISIBLE
                helper.setGone(R.id.llItem,false)
                llView.addView(EmptyView(mContext))
            }
            4 -> try {//苏宁
                val goodsEntity=Gson().fromJson(
                    entity!!.goodsInfo,
                    SnGoodsEntity::class.java
                )

                if (entity.goodsImg.length>0){
                    // This line has no safe calls, so a missing commodityInfo or pictureUrl throws
                    // and the row falls back to the empty view.
                    goodsEntity.commodityInfo.pictureUrl.get(0).picUrl= entity.goodsImg
                }

                convertSn(helper,goodsEntity)
            } catch (e: Exception) {
                llView.visibility=View.VISIBLE
                helper.setGone(R.id.llItem,false)
                llView.addView(EmptyView(mContext))
            }
            5 -> try {//唯品会
                val goodsEntity=Gson().fromJson(
                    entity!!.goodsInfo,
                    WphGoodsEntity::class.java
                )
                if (entity.goodsImg.length>0){
                    goodsEntity.goodsMainPicture= entity.goodsImg
                }

                convertWph(helper,goodsEntity)
            } catch (e: Exception) {
                llView.visibility=View.VISIBLE
                helper.setGone(R.id.llItem,false)
                llView.addView(EmptyView(mContext))
            }
            else -> {
                // Unknown merchantType values, e.g. 0 or 6, get the same empty view as a failed
                // parse.
                llView.visibility=View.VISIBLE
                llView.removeAllViews()
                helper.setGone(R.id.llItem,false)
                llView.addView(EmptyView(mContext))
            }
        }
    }
}
