/*
 * Binds one DtkGoodsEntity to a row of the mall_item_mall_dtk_shop layout. convert picks an image
 * URL and a title from fallback fields, then writes the item's originalPrice and actualPrice back
 * onto the entity from zk_final_price. The item then goes to PriceCalculator for the sale price,
 * price type and rebate shown in the money views. The price write-back comes first, so the updated
 * entity is what reaches buildFeeByPlatform and the struck-through old price.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils as PriceCalculator
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class DtkShopAdapter3(data: List<DtkGoodsEntity>?) :
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dtk_shop, data) {

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {

        val url = if (item != null) {
            // The image comes from mainPic first, then pict_url, then marketingMainPic, and a null
            // result becomes an empty string.
            val pic = when {
                !item.mainPic.isNullOrEmpty() -> {
                    item.mainPic
                }
                !item.pict_url.isNullOrEmpty() -> {
                    item.pict_url
                }
                else -> {
                    item.marketingMainPic
                }
            } ?: ""
            //补全协议头
            if (pic.startsWith("http")) pic else "https:$pic"
        } else {
            null
        }

        val itemTitle = if (item?.itemtitle.isNullOrEmpty()) {
            item?.title
        } else {
            item?.itemtitle
        }

        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)

        //一定要更新下原价和券后价
        if (item != null) {
            // With zk_final_price present it becomes the original price; otherwise the existing
            // value is kept, and null falls to "0.00".
            item.originalPrice = (if (item.zk_final_price.isNullOrEmpty()) item.originalPrice else item.zk_final_price) ?: "0.00"
            item.actualPrice = try {
                // Any parse failure or a null couponPrice lands in the catch, for example
                // zk_final_price "30.00" with couponPrice "5" gives "25.0".
                if (item.zk_final_price.isNullOrEmpty()) item.actualPrice else item.zk_final_price?.toDouble()!!.minus(item.couponPrice!!.toDouble()).toString()
            } catch (e: Exception) {
                item.zk_final_price
            } ?: "0.00"
        }

        val goodsFee = PriceCalculator.buildFeeByPlatform(PriceCalculator.Platform.TAOBAO, item)

        gmtMoney?.setMoney(goodsFee.goodsSalePrice)
        gmtMoney?.setMoneyType(goodsFee.priceSaleType)

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(goodsFee.priceSaleType, goodsFee.goodsSalePrice)

        GlideImageUtil.loadCenterCropImage(mContext, url, helper.getView(R.id.img))
        helper.setText(R.id.tvTitle, itemTitle)
        helper.setText(R.id.tvShopName, item?.shopName)
        helper.setText(R.id.tvOldPrice, "¥" + item?.originalPrice)
        //中划线
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")

        //优惠券
        val couponPrice = item?.couponTotalNum

        // The badge depends on couponTotalNum, while the amount it shows comes from couponPrice.
        if (couponPrice.isNullOrEmpty() || item?.couponTotalNum == ("0")) {
            // setGone with false hides the view, so a total of "0" or an empty total shows no
            // coupon.
            helper.setGone(R.id.tv_couponmoney,false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
        }
        // This runs after setStyle on the same view, so the rebate is set once the style from
        // goodsFee is applied.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceCalculator.calcDtkRebate(item))
    }
}
