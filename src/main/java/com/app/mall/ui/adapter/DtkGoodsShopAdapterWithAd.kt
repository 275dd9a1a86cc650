/*
 * Fills one goods row of the dtk shop layout, inside an ad-capable list, from a goods-with-shop
 * entity. The picture and the title fall back to alternate fields when empty. Prices come from
 * PriceUtils.buildFeeByPlatform for the Taobao platform, and the rebate comes from
 * PriceUtils.calcDtkHdkRebate. The public isCheckVersion flag, set directly or through
 * setIsCheckVersion, is read on every bind and decides which sales, coupon, rebate and old-price
 * views are visible, so a change reaches only rows bound afterwards.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class DtkGoodsShopAdapterWithAd : BaseAdapterWithAd<DtkHdkGoodsEntityWithShopUI>(R.layout.mall_item_mall_dtk_shop) {
    // 是否是审核版本
    @JvmField
    var isCheckVersion = false

    fun setIsCheckVersion(isCheckVersion: Boolean?) {
        // A null argument is stored as false, so the normal layout is the default.
        this.isCheckVersion = isCheckVersion ?: false
    }

    override fun showGoodsItem(helper: BaseViewHolder?, item: DtkHdkGoodsEntityWithShopUI?) {
        helper?.run {
            if (item == null) {
                // A null helper skips binding entirely, but a null item with a helper aborts it
                // with a NullPointerException.
                throw NullPointerException()
            }
            // mainPic wins when non-empty; otherwise marketingMainPic is used, even if it is also
            // empty or null.
            val url = if (item.mainPic.isNullOrEmpty()) {
                item.marketingMainPic
            } else {
                item.mainPic
            }
            // 商品标题
            var title = item.itemtitle
            if (title.isNullOrEmpty())
                title = item.title

            // 现价
            val gmtMoney = getView<GoodsMoneyTextView>(R.id.gmtMoney)
            // The same fee result drives both the price view and the style of the rebate view, so
            // both show one sale type and price.
            val goodsMoneyEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
            gmtMoney?.setMoney(goodsMoneyEntity.goodsSalePrice)
            gmtMoney?.setMoneyType(goodsMoneyEntity.priceSaleType)

            getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setStyle(goodsMoneyEntity.priceSaleType, goodsMoneyEntity.goodsSalePrice)
            // 主图
            GlideImageUtil.loadCenterCropImage(mContext, url, getView(R.id.img))
            // 标题
            setText(R.id.tvTitle, title)
            // 店铺名称
            setText(R.id.tvShopName, item.shopName)
            // 以前的价格
            setText(R.id.tvOldPrice, "¥${item.originalPrice}")
            val tvOldPrice: TextView = getView(R.id.tvOldPrice)
            // 原价删除线
            tvOldPrice.paint.run {
                // This assignment adds strike-through to the flags already on the paint.
                flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // 销量
            setText(R.id.tvSale, "已售${item.monthSales}")
            // 优惠券
            if (item.couponTotalNum.isNullOrEmpty() || item.couponTotalNum == "0") {
                // setGone with true makes the view visible and with false removes it, so a coupon
                // count of "0" hides the coupon badge.
                setGone(R.id.tv_couponmoney, false)
            } else {
                setGone(R.id.tv_couponmoney, true)
                getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponPrice)
            }
            // 返佣金额
            getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setMoney(PriceUtils.calcDtkHdkRebate(item))
            //审核版本不显示返佣
            if (isCheckVersion) {
                // This block runs after the coupon check, so its settings override it. The
                // non-check branch keeps the coupon view hidden when couponTotalNum is empty or "0".
                setGone(R.id.tvSale, true)
                setGone(R.id.tv_couponmoney, false)
                setGone(R.id.tv_commission, false)
                setGone(R.id.tvOldPrice, false)
                // The empty ticket name clears the "券+补贴" label that the normal branch sets, which
                // matters because recycled holders keep their previous text.
                gmtMoney?.setTicketName("")

            } else {
                setGone(R.id.tvSale, false)
                // The coupon test is repeated here so this branch restores the visibility that an
                // earlier review-mode bind may have removed from a recycled view.
                setGone(R.id.tv_couponmoney, !(item.couponTotalNum.isNullOrEmpty() || item.couponTotalNum == "0"))
                setGone(R.id.tv_commission, true)
                setGone(R.id.tvOldPrice, true)
                gmtMoney?.setTicketName("券+补贴")
            }
        }
    }
}
