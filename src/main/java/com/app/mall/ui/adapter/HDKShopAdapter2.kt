/*
 * Binds HDK goods into rows of the gyzc layout. It uses the same price, rebate and coupon logic as
 * HDKShopAdapter. Unlike that adapter, the title has no leading spaces and no sales count is
 * shown.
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

class HDKShopAdapter2(data: List<HDKGoodsEntity>?) :
    BaseQuickAdapter<HDKGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_gyzc_shop, data) {

    override fun convert(helper: BaseViewHolder, item: HDKGoodsEntity?) {
        // A null item leaves the row untouched, so a recycled holder keeps its previous content.
        if (item != null) {

            var moneyView=helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)

            GlideImageUtil.loadCenterCropImage(mContext, item?.itempic, helper.getView(R.id.img))
            helper.setText(R.id.tvTitle, item?.itemtitle)
            helper.setText(R.id.tvShopName, item?.shopname)
            helper.setText(R.id.tvOldPrice, "¥" + item?.itemprice)

            helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or
                Paint.STRIKE_THRU_TEXT_FLAG }

            // buildFeeByPlatform with Platform.HDK yields the sale price and its type. Both go to
            // the money view and to setStyle on the commission view.
            val priceFee = PriceCalculator.buildFeeByPlatform(
                PriceCalculator.Platform.HDK,
                item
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
                // Only tkmoney and tkrates are copied into the HdkGoodsEntity that calcHdkRebate
                // takes.
                tkmoney = item?.tkmoney
                tkrates = item?.tkrates
            }
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setMoney(PriceCalculator.calcHdkRebate(entity))


            // couponmoney is passed to the coupon widget as given, without formatting.
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponmoney)
        }
    }


}
