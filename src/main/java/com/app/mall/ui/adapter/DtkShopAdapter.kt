/*
 * Binds DtkGoodsEntity rows into the jhs shop layout through a plain BaseQuickAdapter built from a
 * given list. Each row shows the shop logo and name, a picture from mainPic or marketingMainPic,
 * an indented title, the actual and original prices, Taobao fee values from PriceUtils, the
 * calcDtkRebate rebate, a coupon amount and monthly sales. The coupon view is never hidden here,
 * and entity prices are shown as stored, without being rewritten.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class DtkShopAdapter(data: List<DtkGoodsEntity?>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(
    R.layout.mall_item_mall_jhs_shop, data
) {

    public override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // 店铺logo
        GlideImageUtil.loadCenterCropImage(mContext, item?.shopLogo, helper.getView(R.id.imgShopLogo))
        // 店铺名称
        helper.setText(R.id.tvShopName, item?.shopName)

        // 商品标题
        var title = item?.itemtitle
        if (title.isNullOrEmpty())
            title = item?.title

        val url = if (item?.mainPic.isNullOrEmpty()) {
            item?.marketingMainPic
        } else {
            item?.mainPic
        }

        // 主图
        GlideImageUtil.loadCenterCropImage(mContext, url, helper.getView(R.id.img))
        // 标题
        helper.setText(R.id.tvTitle, "\u3000  $title")
        // 展示价
        helper.setText(R.id.tvPrice, item?.actualPrice.toString())
        // 以前的价格
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")

        // 购买按钮
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val goodsMoneyEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
        gmtMoney.setMoney(goodsMoneyEntity.goodsSalePrice)
        gmtMoney.setMoneyType(goodsMoneyEntity.priceSaleType)


        // The rebate view is styled from the fee result before its amount is set below.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(goodsMoneyEntity.priceSaleType, goodsMoneyEntity.goodsSalePrice)
        // 返利金额
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceUtils.calcDtkRebate(item))
        // 优惠券
        val quanTextView: QuanTextView = helper.getView(R.id.tv_couponmoney)
        // The coupon amount is set on every row without checking couponTotalNum.
        quanTextView.setTicketMoney(item?.couponPrice.toString())

        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        tvOldPrice.paint.run {
            // 原价删除线
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // 销量
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")
    }
}
