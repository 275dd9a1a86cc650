/*
 * Binds each SnGoodsEntity to one row of mall_item_mall_sn_shop: picture, name, sale price, rebate
 * text, optional coupon, struck-through original price and monthly sales. The sale price and type
 * come from PriceUtils using the SN platform rules and drive both the price view and the
 * commission view's style. setSelect stores a selection value in type and rebinds all rows.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class SnShopAdapter(data: List<SnGoodsEntity>?):
BaseQuickAdapter<SnGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_sn_shop,data){

    /**
     * Starts at 1 and changes only through setSelect, which also redraws every row.
     */
    var type = 1

    fun setSelect(selectType: Int) {
        type = selectType
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SnGoodsEntity?) {

        val gmtMoney = holder.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val priceFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, item)
        gmtMoney?.setMoney(priceFee.goodsSalePrice)
        gmtMoney?.setMoneyType(priceFee.priceSaleType)
        holder.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)

        // An empty pictureUrl list is treated the same as a missing one.
        GlideImageUtil.loadCenterCropImage(mContext, item?.commodityInfo?.pictureUrl?.firstOrNull()?.picUrl.toString(), holder.getView(R.id.img))
        holder.setText(R.id.tvTitle, item?.commodityInfo?.commodityName)//商品标题
        holder.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceUtils.getSnPriceText(item))//返佣
        //优惠券

        val couponInfo = item?.couponInfo?.couponValue
        var endPrice = item?.couponInfo?.afterCouponPrice
        // With a null or empty couponValue the coupon view is gone; otherwise it is shown with
        // that value.
        if (couponInfo.isNullOrEmpty()) {
            holder.setGone(R.id.tv_coupon, false)
            endPrice = item?.commodityInfo?.commodityPrice
        } else {
            holder.setGone(R.id.tv_coupon, true)
            // The !! throws if the layout has no tv_coupon view.
            val tv = holder.getView<QuanTextView>(R.id.tv_coupon)!!
            tv.setTicketMoney(couponInfo)
        }
        // Original price falls back from snPrice to commodityPrice and then to "", so a null
        // snPrice with commodityPrice "59.9" shows "¥59.9".
        val oldPrice = item?.commodityInfo?.snPrice ?: (item?.commodityInfo?.commodityPrice ?: "")
        // When LocalStringUtils judges the price null or zero, the fixed text "¥0.00" is shown in
        // place of the raw value.
        if (LocalStringUtils.isPriceNullOrZero(oldPrice)) {
            holder.setText(R.id.tvOldPrice, "¥0.00")
        } else {
            holder.setText(R.id.tvOldPrice, "¥$oldPrice")
        }
        val tv = holder.getView<TextView>(R.id.tvOldPrice)!!
        tv.paint.flags = tv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.setText(R.id.tv_sales, "${item?.commodityInfo?.monthSales}人已购买")//月销
    }

}
