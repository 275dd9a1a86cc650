/*
 * Binds one goods card per PPJXGoodsEntity, showing the picture, title, final price,
 * struck-through original price, an optional coupon badge and two price widgets filled from
 * PriceUtils. The fee values come from treating the item as HDK-platform goods. The commission is
 * computed from a HdkGoodsEntity that carries only the item's tkmoney and tkrates.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class PPJXShopGoodsAdapter(data: List<PPJXGoodsEntity>?) :
        BaseQuickAdapter<PPJXGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_ppjx_shop_goods, data) {


    override fun convert(helper: BaseViewHolder, item: PPJXGoodsEntity?) {
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        GlideImageUtil.loadFitCenterImage(mContext, item?.itempic, helper.getView(R.id.img))
        // tvPrice is cleared when itemendprice is null, so the recycled view never keeps its
        // text.
        helper.setText(R.id.tvPrice, item?.itemendprice?.let { LocalStringUtils.moneyYuan2Point(it) } ?: "")
        // A null title shows as empty text. A null itemprice likewise shows
        // as empty text.
        helper.setText(R.id.tvTitle, item?.itemtitle?.toString() ?: "")
        helper.setText(R.id.tvOldPrice, item?.itemprice?.let { "¥$it" } ?: "")
        // Strike through the original price
        helper.getView<TextView>(R.id.tvOldPrice).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // The badge shows only when couponmoney is non-null and non-empty. The else branch hides
        // it again on recycled rows that had a coupon.
        if (!item?.couponmoney.isNullOrEmpty()) {
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponmoney)
            helper.setGone(R.id.tv_couponmoney, true)
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }
        // A single fee result sets both the sale-price text and the commission view's style, so
        // the two agree on price type.
        val simpleFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, item)
        gmtMoney?.setMoney(simpleFee.goodsSalePrice)
        gmtMoney?.setMoneyType(simpleFee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setStyle(simpleFee.priceSaleType, simpleFee.goodsSalePrice)
        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        // Commission is computed from the HDK form of the goods
        val hdkGoods = HdkGoodsEntity()
        hdkGoods.tkmoney = item?.tkmoney
        hdkGoods.tkrates = item?.tkrates
        tvCommission.setMoney(PriceUtils.calcHdkRebate(hdkGoods))
    }

}
