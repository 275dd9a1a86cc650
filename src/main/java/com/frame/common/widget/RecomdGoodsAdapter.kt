/*
 * Binds one recommended-goods row. convert first rewrites the entity's originalPrice and
 * actualPrice in place from zk_final_price and couponPrice. It then fills the image, title,
 * struck-through old price, platform sale price, sales count and coupon badge.
 * PriceUtils.buildFeeByPlatform receives the item only after those writes. A row click opens the
 * goods by goodsId through a callback that ignores every event.
 */
package com.frame.common.widget

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import app.fee.PriceUtils

class RecomdGoodsAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>( R.layout.layout_goods_recomd_item, data) {

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        if (item != null) {
            // A non-empty zk_final_price replaces originalPrice; otherwise the existing value is
            // kept, and null becomes "0.00".
            item.originalPrice = (if(item.zk_final_price.isNullOrEmpty()) item.originalPrice else item.zk_final_price) ?: "0.00"
        }
        if (item != null) {
            // When zk_final_price is set, the actual price is zk_final_price minus couponPrice;
            // for example, "30" and "5" give "25.0" before moneyYuan2Point. A null couponPrice
            // turns into "null", which fails to parse, so the catch keeps the raw zk_final_price.
            val actualPrice = try {
                if (item.zk_final_price.isNullOrEmpty()) {
                    item.actualPrice
                } else {
                    LocalStringUtils.moneyYuan2Point((item.zk_final_price.toString().toDouble() - item.couponPrice.toString().toDouble()).toString())
                }
            } catch (e: Exception) {
                item.zk_final_price
            }

            item.actualPrice = actualPrice ?: "0.00"
        }

        var imgurl = item?.mainPic
        if (imgurl.isNullOrEmpty()) {
            imgurl = item?.pict_url ?: ""
        }
        imgurl = imgurl!!
        // Any URL not starting with http gets "https:" prepended, so an empty image value becomes
        // just "https:".
        imgurl = if (imgurl.startsWith("http")) imgurl else "https:$imgurl"
        GlideImageUtil.loadCenterCropImage(mContext, imgurl, helper.getView(R.id.img))
        var itemtitle = item?.itemtitle
        if (itemtitle.isNullOrEmpty()) {
            itemtitle = item?.title
        }
        helper.setText(R.id.tvTitle, itemtitle)
        // Replaces the plain title set just above with one carrying the Taobao icon.
        helper.setText(R.id.tvTitle, MallStringHelper.createStringWithIcon(mContext, itemtitle, PriceUtils.Platform.TAOBAO))
        helper.setText(R.id.tvOldPrice, "¥" + item?.originalPrice)
        // The OR keeps the existing paint flags while adding strike-through.
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }//删除线

        val moneyView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val priceEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
        moneyView?.money = priceEntity.goodsSalePrice
        moneyView?.setMoneyType(priceEntity.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(priceEntity.priceSaleType, priceEntity.goodsSalePrice)

        helper.setText(R.id.tvSale, "已售"+item?.monthSales.toString())

        // The coupon badge shows only when couponTotalNum is non-empty and not "0"; setGone(...,
        // true) means visible.
        if (item?.couponTotalNum.isNullOrEmpty() || item?.couponTotalNum == "0") {
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
        }

        helper.itemView.setOnClickListener {
            GoodsLinkUtils.openTaobaoGoods(it.context, item?.goodsId, GoodsType.SELF_TAOBAO, object : GoodsUtilsCallback{
                override fun showLoading() {}
                override fun dismissLoading() {}
                override fun onFailed(msg: String?) {}
            })
        }
    }
}
