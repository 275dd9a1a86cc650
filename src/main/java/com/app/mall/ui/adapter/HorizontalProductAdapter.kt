/*
 * Lists wrapped discount goods in a horizontal strip, unwrapping each GoodsEntityWithAd and
 * leaving the view untouched when the wrapper or its goods data is null. Each card shows the main
 * picture and title, plus an optional coupon badge. It also shows a rebate amount from
 * PriceCalculator and a sale price with its type taken from the DTK fee object.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

import app.fee.PriceUtils as PriceCalculator

class HorizontalProductAdapter(data: List<GoodsEntityWithAd<DtkGoodsEntity>>?) :
    BaseQuickAdapter<GoodsEntityWithAd<DtkGoodsEntity>, BaseViewHolder>(
        R.layout.mall_item_horizon_goods,
        data
    ) {

    override fun convert(helper: BaseViewHolder, data: GoodsEntityWithAd<DtkGoodsEntity>?) {
        if (data != null){
            val goodsData = data.goodsData
            if (goodsData != null) {
                val img = helper.getView<ImageView>(R.id.img)
                GlideImageUtil.loadFitCenterImage(mContext, goodsData.mainPic, img)
                val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                helper.setText(R.id.tvTitle,goodsData.title)
                // Hidden first on every bind so a recycled card does not keep the badge of an
                // earlier item that had a coupon; it is shown again only when couponPrice is
                // non-empty.
                helper.setVisible(R.id.tv_couponmoney,false)
                if (!goodsData.couponPrice.isNullOrEmpty()){
                    helper.setVisible(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(goodsData.couponPrice)
                }
                // The commission uses the same ticket-style view as the coupon and is filled with
                // the computed rebate.
                helper.getView<QuanTextView>(R.id.tv_commission).setTicketMoney(PriceCalculator.calcDtkRebate(goodsData))
                // goodsSalePrice and priceSaleType come from one fee object, which keeps the
                // amount and its label consistent.
                val feeByPlatform = PriceCalculator.buildFeeByPlatform(PriceCalculator.Platform.DTK, goodsData)
                gmtMoney?.setMoney(feeByPlatform.goodsSalePrice)
                gmtMoney?.setMoneyType(feeByPlatform.priceSaleType)
            }
        }
    }

}
