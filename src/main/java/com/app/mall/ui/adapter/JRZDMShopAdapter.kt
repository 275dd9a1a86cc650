/*
 * Binds one deal item to a list row, showing its image, title, struck-through list price, coupon
 * amount, sale price with its price type, and a commission figure. The sale price and type come
 * from PriceUtils.buildFeeByPlatform using the HDK platform. The commission comes from
 * PriceUtils.calcHdkRebate, applied to a temporary HdkGoodsEntity built from the item's own
 * fields.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class JRZDMShopAdapter(data: List<JRZDMGoodsEntity>?) :
        BaseQuickAdapter<JRZDMGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_jrzdm_shop, data) {

    override fun convert(helper: BaseViewHolder, item: JRZDMGoodsEntity?) {
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        GlideImageUtil.loadCenterCropImage(mContext, item?.itempic, helper.getView(R.id.img))
        helper.setText(R.id.tvTitle, item?.itemtitle)
        helper.setText(R.id.tvOldPrice, "¥${item?.itemprice}")
        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        val paint = tvOldPrice.paint
        // OR-ing the strike-through flag keeps any flags the paint already has. Setting it again
        // on a recycled row changes nothing.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        val priceFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, item)
        gmtMoney?.setMoney(priceFeeEntity.goodsSalePrice)

        gmtMoney?.setMoneyType(priceFeeEntity.priceSaleType)


        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        // Only the style is set here, from the sale type and price. The amount shown in this view
        // is set further down, from the rebate.
        tvCommission.setStyle(priceFeeEntity.priceSaleType, priceFeeEntity.goodsSalePrice)

        // A throwaway HdkGoodsEntity carries only tkmoney and tkrates, so calcHdkRebate can work
        // on this item type.
        val hdkGoodsEntity = HdkGoodsEntity()
        hdkGoodsEntity.tkmoney = item?.tkmoney
        hdkGoodsEntity.tkrates = item?.tkrates
        val rebate = PriceUtils.calcHdkRebate(hdkGoodsEntity)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(rebate)
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponmoney)
    }
}
