/*
 * Binds one Taobao goods cell of the ad-mixed grid: showGoodsItem, the override that fills a goods
 * row, reads a DtkGoodsEntity into the mall_item_mall_dtk_shop layout. Sale price, price type and
 * rebate come from PriceUtils: buildFeeByPlatform with the Taobao platform, and calcDtkRebate.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

/**
 * 淘宝商品双列列表（带广告），与其他Dtk列表共用商品格子
 */
class DtkGoodsAdapterWithAd : BaseAdapterWithAd<DtkGoodsEntity>(R.layout.mall_item_mall_dtk_shop) {

    override fun showGoodsItem(helper: BaseViewHolder?, item: DtkGoodsEntity?) {
        // A null holder or item leaves the cell unbound.
        if (helper == null || item == null) return
        // The main picture and the title each fall back to the marketing picture and the plain
        // title when empty or null.
        val url = if (item.mainPic.isNullOrEmpty()) item.marketingMainPic else item.mainPic
        val title = if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle
        val goodsFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        gmtMoney?.setMoney(goodsFee.goodsSalePrice)
        gmtMoney?.setMoneyType(goodsFee.priceSaleType)
        // The commission view is styled from the sale price's type and amount before it gets the
        // rebate.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).run {
            setStyle(goodsFee.priceSaleType, goodsFee.goodsSalePrice)
            setMoney(PriceUtils.calcDtkRebate(item))
        }
        GlideImageUtil.loadCenterCropImage(mContext, url, helper.getView(R.id.img))
        helper.setText(R.id.tvTitle, title)
        helper.setText(R.id.tvShopName, item.shopName)
        helper.setText(R.id.tvOldPrice, "¥${item.originalPrice}")
        // The strike-through flag is ORed into the paint, so the paint's other flags stay set.
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper.setText(R.id.tvSale, "已售${item.monthSales}")
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
    }
}
