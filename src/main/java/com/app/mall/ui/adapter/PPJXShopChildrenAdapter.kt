/*
 * Binds one goods cell inside a PPJX brand grid: picture, title, optional coupon amount,
 * commission and sale price. Commission copies tkmoney and tkrates into a throwaway HdkGoodsEntity
 * and passes it to PriceUtils.calcHdkRebate. The sale price comes from buildFeeByPlatform with the
 * HDK platform applied to the PPJX entity itself.
 */
package com.app.mall.ui.adapter

import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class PPJXShopChildrenAdapter(data: List<PPJXGoodsEntity>?) :
        BaseQuickAdapter<PPJXGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_ppjx_shop_children, data) {


    override fun convert(helper: BaseViewHolder, item: PPJXGoodsEntity?) {
        GlideImageUtil.loadFitCenterImage(mContext, item?.itempic, helper.getView(R.id.img))
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        helper.setText(R.id.tvTitle, item?.itemtitle)
        // The coupon text is set only when couponmoney is non-null and non-empty; otherwise the
        // view is left as it is.
        if (!item?.couponmoney.isNullOrEmpty()) {
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponmoney)
        }
        val tvCommission = helper.getView<QuanTextView>(R.id.tv_commission)
        // Commission is computed from the HDK form of the goods
        val hdkGoods = HdkGoodsEntity()
        hdkGoods.tkmoney = item?.tkmoney
        hdkGoods.tkrates = item?.tkrates
        tvCommission.setTicketMoney(PriceUtils.calcHdkRebate(hdkGoods))
        // The same fee object feeds both the amount and the money type, so the price style matches
        // the value shown.
        val simpleFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, item)
        gmtMoney?.setMoney(simpleFee.goodsSalePrice)
        gmtMoney?.setMoneyType(simpleFee.priceSaleType)
    }

}
