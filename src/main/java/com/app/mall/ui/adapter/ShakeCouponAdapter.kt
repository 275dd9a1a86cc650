/*
 * Binds each HdkGoodsEntity to one row of mall_item_mall_children_shake_coupon: first-frame
 * picture, title, coupon amount, buyer count and struck-through item price. The sale price comes
 * from PriceUtils using the HDK platform rules, and its sale type decides whether the tvDrawBac
 * label is shown.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class ShakeCouponAdapter(data: MutableList<HdkGoodsEntity>?) : BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_shake_coupon, data) {

    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {

        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvDrawBac = helper.getView<TextView>(R.id.tvDrawBac)

        val priceFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, item)
        gmtMoney?.setMoney(priceFee.goodsSalePrice)
        // tvDrawBac is gone when priceSaleType is 0 and visible for any other value.
        tvDrawBac.visibility = if (priceFee.priceSaleType == 0) View.GONE else View.VISIBLE

        //图片
        GlideImageUtil.loadCenterCropImage(mContext, item?.first_frame, helper.getView(R.id.img))

        //标题
        helper.setText(R.id.tv_title, item?.itemtitle)

        helper.getView<QuanTextView>(R.id.tv_coupon).setTicketMoney(item?.couponmoney)
        helper.setText(R.id.tv_sale_num, "${item?.itemsale}人已买")
        helper.setText(R.id.tvOldPrice, "¥${item?.itemprice}")

        // The same bundled drawable is loaded into ivDou on every bind, so recycled rows always
        // show it.
        Glide.with(mContext)
            .load(R.drawable.icon_dou_quan_bac)
            .into(helper.getView<ImageView>(R.id.ivDou))
        val tv = helper.getView<TextView>(R.id.tvOldPrice)
        // OR-ing the strike-through bit keeps the paint's other flags intact.
        tv.paint.flags = tv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
