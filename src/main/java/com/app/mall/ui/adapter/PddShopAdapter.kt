/*
 * Fills one list row from a PddGoodsEntity when BaseAdapterWithAd calls showGoodsItem with a view
 * holder. The row gets the image, title, struck-through group price, coupon badge, sale price,
 * share commission and sales text. PriceCalculator builds one PDD fee per row, so the money view
 * and the commission view share the same price and price type.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import app.fee.PriceUtils as PriceCalculator

class PddShopAdapter(layoutId: Int =R.layout.mall_item_mall_jd_shop) : BaseAdapterWithAd<PddGoodsEntity>(layoutId) {


    override fun showGoodsItem(helper: BaseViewHolder?, item: PddGoodsEntity?) {
        if(helper==null) return
        val tv_coupon = helper.getView<QuanTextView>(R.id.tv_coupon)
        val gmtMoney=helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        GlideImageUtil.loadCenterCropImage(mContext,item?.goods_image_url.toString(),helper.getView(R.id.img))
        helper?.setText(R.id.tvTitle, item?.goods_name)
        helper?.setText(R.id.tvOldPrice, "¥${LocalStringUtils.moneyFenToyuan(item?.min_group_price)}")
        // OR-ing the flag adds strike-through and keeps the paint's other flags, which marks the
        // group price as the old price.
        helper?.getView<TextView>(R.id.tvOldPrice)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (item?.coupon_discount.isNullOrEmpty()) {
            tv_coupon.visibility = View.GONE
        } else {
            tv_coupon.visibility = View.VISIBLE
            helper.setGone(R.id.tv_coupon,true)
            tv_coupon.setTicketMoney(LocalStringUtils.moneyFenToyuan((item?.coupon_discount?.toDouble()?:0.0).toString()))
            // coupon_discount is divided by 100 and rounded to two places: "0" gives "0.00" and
            // hides the badge, while "1" gives "0.01" and keeps it shown.
            val format = String.format("%.2f", (item?.coupon_discount?.toDouble()?:0.0) / 100)
            if (format == "0.00") {
                tv_coupon.visibility = View.GONE
            }
        }
        // The one fee object feeds the lines below, so gmtMoney and the commission view's style
        // use the same sale price and type.
        val fee = PriceCalculator.buildFeeByPlatform(PriceCalculator.Platform.PDD,item)
        gmtMoney.setMoney(fee.goodsSalePrice)
        gmtMoney.setMoneyType(fee.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(fee.priceSaleType,fee.goodsSalePrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceCalculator.getPddCommission(item))
        // sales_tip is shown as it is, before the purchase suffix; a null tip prints as "null".
        helper?.setText(R.id.tv_sales, "${item?.sales_tip.toString()}人已购买")
    }
}
