/*
 * Binds each DtkGoodsEntity to one row of the mall_item_mall_jhs_shop layout: product and shop
 * images, padded title, shop name, struck-through original price, sale price, share commission and
 * coupon amount. The sale price and commission style come from one fee object built by PriceUtils
 * for the DTK platform. The commission amount comes from a separate rebate calculation. If the
 * item is null, the string templates show the literal text "null".
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import app.fee.PriceUtils

class TMCSShopAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_jhs_shop,data){

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {

        GlideImageUtil.loadCenterCropImage(mContext,item?.mainPic,helper.getView<ImageView>(R.id.img))
        GlideImageUtil.loadCenterCropImage(mContext,item?.shopLogo,helper.getView<ImageView>(R.id.imgShopLogo))
        // The title starts with an ideographic space (U+3000) and two ordinary spaces, so the text
        // begins indented.
        helper.setText(R.id.tvTitle,"\u3000  ${item?.title}")
        helper.setText(R.id.tvShopName,item?.shopName)
        helper.setText(R.id.tvOldPrice,"¥${item?.originalPrice}")
        // The flags are combined with OR rather than toggled, so recycled rows that are bound
        // again keep the strike-through.
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        //手机端显示的价格
        val buyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // The same fee object feeds the buy view and the commission view's style, so both show the
        // same sale price and price type.
        PriceUtils.buildFeeByPlatform(
            PriceUtils.Platform.DTK, item
        ).also {
            buyView.setMoney(it.goodsSalePrice)
            buyView.setMoneyType(it.priceSaleType)
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(
                it.priceSaleType,
                it.goodsSalePrice
            )
        }


        // This throwaway detail entity gets only actualPrice and commissionRate from the list
        // item. The rebate is therefore computed from those two values alone.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(
            PriceUtils.calcDtkDetailRebate(
                DtkGoodsDetailEntity().also{
                    it.actualPrice = item?.actualPrice
                    it.commissionRate = item?.commissionRate
                })
        )

        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)

    }
}
