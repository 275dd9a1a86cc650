/*
 * Binds HDK goods into list rows showing image, title, shop, struck-through item price, sales
 * count and coupon amount. PriceCalculator.buildFeeByPlatform with the HDK platform gives a sale
 * price and sale type. These drive both the money view and the commission view's style. The rebate
 * on the commission view comes from a separate HdkGoodsEntity.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

import app.fee.PriceUtils as PriceCalculator

class HDKShopAdapter(data: List<HDKGoodsEntity>?) :
    BaseQuickAdapter<HDKGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_jhs_shop, data) {

    override fun convert(helper: BaseViewHolder, itemO: HDKGoodsEntity?) {
        // A null item skips the whole body, so a recycled row keeps the previous item's content.
        itemO?.run {
            var moneyView=helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)

            GlideImageUtil.loadCenterCropImage(mContext, itemO?.itempic, helper.getView(R.id.img))
            // The title starts with a full-width space and two spaces, which indents its first
            // line.
            helper.setText(R.id.tvTitle, "　  " + itemO?.itemtitle)
            helper.setText(R.id.tvShopName, itemO?.shopname)
            // itemprice is shown as given after ¥, without LocalStringUtils formatting.
            helper.setText(R.id.tvOldPrice, "¥" + itemO?.itemprice)

            helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or
                Paint.STRIKE_THRU_TEXT_FLAG }

            val priceFee = PriceCalculator.buildFeeByPlatform(
                PriceCalculator.Platform.HDK,
                itemO
            )
            //券后价格
            moneyView?.setMoney(priceFee.goodsSalePrice)
            //券前 券后
            moneyView?.setMoneyType(priceFee.priceSaleType)
            //ui  券后 or 券前风格
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)
            //返利
            val entity = HdkGoodsEntity().apply {
                // calcHdkRebate takes an HdkGoodsEntity, so only tkmoney and tkrates are copied
                // over; no other field is set.
                tkmoney = itemO?.tkmoney
                tkrates = itemO?.tkrates
            }
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setMoney(PriceCalculator.calcHdkRebate(entity))

            // A null itemsale shows as the word "null" after the prefix.
            helper.setText(R.id.tvSale, "已售" + itemO?.itemsale)

            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(itemO?.couponmoney)
        }
    }


}
