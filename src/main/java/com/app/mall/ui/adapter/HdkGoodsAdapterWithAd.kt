/*
 * Binds goods entries into list cards for BaseAdapterWithAd, using the mall_item_mall_dtk_shop
 * layout. showGoodsItem fills the image, title, prices, coupon, sale count and fee views, then
 * makes the card root route to the goods detail page by itemid. showAds loads an ad image and, on
 * click, opens the target described by the ad's skipPlat JSON.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.AdEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.ToActivityEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil

import app.fee.PriceUtils as PriceCalculator

class HdkGoodsAdapterWithAd : BaseAdapterWithAd<HdkGoodsEntity>(R.layout.mall_item_mall_dtk_shop) {
    override fun showGoodsItem(helper: BaseViewHolder?, item: HdkGoodsEntity?) {
        if (helper != null) {
            val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            GlideImageUtil.loadCenterCropImage(mContext,item?.first_frame, helper.getView<ImageView>(R.id.img_bg))
            // With a null item, these string templates show the literal text null, for example
            // "¥null".
            helper.setText(R.id.tvTitle, "　  "+item?.itemtitle)
            helper.setText(R.id.tvPrice, "¥" + item?.itemendprice)
            helper.setText(R.id.tvOldPrice, "¥" + item?.itemprice)
            helper.getView<QuanTextView>(R.id.tv_coupon).setTicketMoney(item?.couponmoney)
            val tv_origin = helper.getView<TextView>(R.id.tvOldPrice)
            // OR-ing keeps the paint's existing flags and adds strike-through, so rebinding a
            // recycled view leaves the same result.
            tv_origin.paint.flags = tv_origin.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // One fee result feeds both the sale-price view and the commission style, so the two
            // always show the same price type. The commission amount itself comes from
            // calcHdkRebate.
            val hdkFee = PriceCalculator.buildFeeByPlatform(PriceCalculator.Platform.HDK, item)
            gmtMoney?.setMoney(hdkFee.goodsSalePrice)
            gmtMoney?.setMoneyType(hdkFee.priceSaleType)
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(hdkFee.priceSaleType,hdkFee.goodsSalePrice)
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceCalculator.calcHdkRebate(item))
            Glide.with(mContext).load(R.drawable.icon_dou_quan_bac).into(helper.getView<ImageView>(R.id.ivDou))
            helper.setText(R.id.tv_sale_num, "${item?.itemsale}人已买")
            helper.getView<View>(R.id.lly_root).setOnClickListener {
                itemClick(item)
            }
        }
    }

    /**
     * 跳转商品详情
     */
    private fun itemClick(dataEntity: HdkGoodsEntity?) {
        // Passes itemid as is, so a null item gives a null id.
        RouterManager.Mall.routerToHdkGoodsDet(dataEntity?.itemid)
    }

    private fun showAds(v: BaseViewHolder?, it: AdEntity) {
        if (v != null) {
            val img = v.getView<ImageView>(R.id.img)
            // Target width is half the screen width plus 15dp, e.g. a 1080px screen at density 3
            // gives 540 + 45 = 585px.
            GlideImageUtil.loadFitWidthImage(mContext,it.picPath,ScreenUtil(mContext).getScreenSize("width")/2+ DisplayUtils.dp2px(mContext,15),img)
            // Casting mContext to Activity throws if the adapter was built with a non-Activity
            // context.
            v.getView<View>(R.id.csy_ad_root).setOnClickListener { _ ->
                ToActivityUtils.toActivity(mContext as Activity, GsonUtils.parseJSON(it.skipPlat, ToActivityEntity::class.java))
            }
        }
    }

}
