/*
 * Binds a two-column goods cell from an HdkGoodsEntity. It shows the picture, title, shop, the
 * struck-through list price, sale price, rebate, sold count and coupon amount. The sale price, its
 * display type and the rebate all come from PriceUtils for the HDK platform.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

/**
 * 抖券商品双列列表
 */
class DQShopAdapter(data: MutableList<HdkGoodsEntity>?) :
    BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dtk_shop, data) {

    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {
        // A null row binds nothing, so a recycled cell keeps the previous row's content.
        if (item == null) return
        GlideImageUtil.loadCenterCropImage(mContext, item.itempic, helper.getView(R.id.img))
        helper.setText(R.id.tvTitle, item.itemtitle)
        helper.setText(R.id.tvShopName, item.shopname)
        helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
        // The strike flag is ORed into the paint's existing flags, leaving the others as they are.
        // It is set on every bind.
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // One fee result feeds both gmtMoney and the rebate view's style, so the two show the same
        // sale price and type.
        val fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, item)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        gmtMoney?.setMoney(fee.goodsSalePrice)
        gmtMoney?.setMoneyType(fee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).run {
            setStyle(fee.priceSaleType, fee.goodsSalePrice)
            // The rebate amount comes from calcHdkRebate on the item, separately from the fee
            // built above.
            setMoney(PriceUtils.calcHdkRebate(item))
        }
        helper.setText(R.id.tvSale, "已售${item.itemsale}")
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponmoney)
    }
}
