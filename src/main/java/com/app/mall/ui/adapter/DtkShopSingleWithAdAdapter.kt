/*
 * Fills the goods rows of a BaseAdapterWithAd list using the mall_item_mall_jhs_shop layout.
 * showGoodsItem loads the shop logo and goods image and sets the title, prices and sales text. It
 * passes the item to PriceCalculator for the sale price, price type and rebate. Unlike
 * DtkShopAdapter3, it shows actualPrice and originalPrice exactly as stored, without recomputing
 * them from zk_final_price.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import app.fee.PriceUtils as PriceCalculator
import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class DtkShopSingleWithAdAdapter :
    BaseAdapterWithAd<DtkGoodsEntity>(R.layout.mall_item_mall_jhs_shop) {

    override fun showGoodsItem(helper: BaseViewHolder?, item: DtkGoodsEntity?) {

        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.shopLogo,
            helper!!.getView<ImageView>(R.id.imgShopLogo)
        )
        helper.setText(R.id.tvShopName, item?.shopName)

        val itemTitle = if (item?.itemtitle.isNullOrEmpty()) {
            item?.title
        } else {
            item?.itemtitle
        }

        GlideImageUtil.loadCenterCropImage(
            mContext,
            if (item == null) null else if (item.mainPic.isNullOrEmpty()) item.marketingMainPic else item.mainPic,
            helper.getView<ImageView>(R.id.img)
        )
        // The title is indented by a full-width space and two ASCII spaces.
        helper.setText(R.id.tvTitle, "\u3000  $itemTitle")
        helper.setText(R.id.tvPrice, item?.actualPrice.toString())
        helper.setText(R.id.tvOldPrice, "¥" + item?.originalPrice)


        val gmtMoney: GoodsMoneyTextView = helper.getView(R.id.gmtMoney)
        val goodsFee = PriceCalculator.buildFeeByPlatform(PriceCalculator.Platform.TAOBAO, item)

        gmtMoney.setMoney(goodsFee.goodsSalePrice)
        gmtMoney.setMoneyType(goodsFee.priceSaleType)

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setStyle(goodsFee.priceSaleType, goodsFee.goodsSalePrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceCalculator.calcDtkRebate(item))

        // The coupon view is always filled, because there is no check that hides it when no coupon
        // exists.
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice.toString())
        //中划线
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")
    }
}
