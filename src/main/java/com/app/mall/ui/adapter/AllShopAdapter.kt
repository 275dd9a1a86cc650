/*
 * Binds one goods card of a two-column list, showing its image, title with platform icon, sale
 * price, commission, struck-through old price, shop, sales count and coupon. Values come from
 * Goods and its userFeeEntity, and each view is set or hidden on every bind.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.Goods
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil

import app.ui.widget.util.DensityUtil

class AllShopAdapter : BaseAdapterWithAd<Goods>(R.layout.mall_item_mall_bi_jia_double_shop) {
    override fun showGoodsItem(helper: BaseViewHolder?, entity: Goods?) {
        // Margins of 5 dp on each side are set on every bind; the cast requires lly_root to sit in
        // a LinearLayout, or it throws.
        var lly_root=helper!!.getView<View>(R.id.lly_root)
        var layoutParams=lly_root.layoutParams as LinearLayout.LayoutParams
        layoutParams.rightMargin= DensityUtil.dpToPx(5f)
        layoutParams.leftMargin= DensityUtil.dpToPx(5f)
        lly_root.layoutParams=layoutParams
        val tvShopName = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvShopNames = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        val tv_couponmoney = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        var icon= entity?.icon?:""
        // Icons without http in them are taken as protocol-relative, so a path starting with //
        // gains the https scheme.
        if(!icon.contains("http")){
            icon="https:$icon"
        }
        // Target width is half the screen width plus 15 dp, one column of the two.
        GlideImageUtil.loadFitWidthImage(mContext,icon,
            ScreenUtil(mContext).getScreenSize("width")/2+DensityUtil.dpToPx(15f),helper.getView<ImageView>(R.id.img))
        var spannableString= MallStringHelper.createStringWithIcon(mContext,entity?.title,entity?.pltType)
        helper.setText(R.id.tvTitle,spannableString)
        // Sale price and its type come from userFeeEntity. Goods without one clear the price and
        // take the style of a zero price, so a reused row keeps nothing of the goods before.
        if (entity?.userFeeEntity!=null){
            tvShopName.money=entity?.userFeeEntity!!.goodsSalePrice
            tvShopName.setMoneyType(entity?.userFeeEntity!!.priceSaleType)
            tvShopNames.setStyle(entity?.userFeeEntity!!.priceSaleType,entity?.userFeeEntity!!.goodsSalePrice)
        }else{
            tvShopName.money=""
            tvShopName.setMoneyType(0)
            tvShopNames.setStyle(0,"0")
        }
        // Commission is set after the style on both paths.
        tvShopNames.setMoney(entity?.shareComis)
        helper.setText(R.id.tvOldPrice,"¥" + entity?.price)
        val tv_oldprice = helper.getView<TextView>(R.id.tvOldPrice)
        val tv_oldprices= tv_oldprice.paint
         // The strike flag is OR-ed into the paint's existing flags, so the others are kept.
         tv_oldprices.flags= tv_oldprices.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tv_shop_name, entity?.shopName)
        // Sales text is hidden when null or empty but is still set below.
        helper.setVisible(R.id.tv_shop_sales,!(entity?.sales.isNullOrEmpty()))

        // Counts that already carry a plus are shown as given. A positive number gets one
        // appended, so "120" shows 已售:120+, while "0" or text that is not a number is shown
        // without it.
        if (entity?.sales?.contains("+")==true){
            helper.setText(R.id.tv_shop_sales, "已售:"+entity?.sales)
        }else{
           if( entity?.sales?.toString()?.toDoubleOrNull()?: 0.0>0.0) {
               helper.setText(R.id.tv_shop_sales, "已售:" + entity?.sales + "+")
           }else{
               helper.setText(R.id.tv_shop_sales, "已售:" + entity?.sales)
           }
        }
        // The coupon shows only for a non-empty price above zero: "5" shows it, "0" hides it.
        // INVISIBLE keeps its space in the layout.
        if (entity!=null&&!(entity?.couponPrice.isNullOrEmpty())&& !(entity?.couponPrice?.toDouble()?:0.0<=0) ){
            tv_couponmoney.setVisibility(View.VISIBLE)
            // WPH goods use their own ticket style; both styles get the price formatted by
            // copriceNewSwitch for the platform.
            if(entity?.pltType=="WPH")
                tv_couponmoney.setWphTicketMoney(
                    MallStringHelper.copriceNewSwitch(
                        entity?.couponPrice,
                        entity?.pltType
                    )
                )
            else
                tv_couponmoney.setTicketMoney(
                    MallStringHelper.copriceNewSwitch(
                        entity?.couponPrice,
                        entity?.pltType
                    )
                )
        }else{
            tv_couponmoney.setVisibility(View.INVISIBLE)
        }
    }
}
