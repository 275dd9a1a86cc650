/*
 * Binds each DtkGoodsEntity to one row of mall_item_mall_rxbd_shop: picture, title, shop name,
 * monthly sales, struck-through original price, coupon amount and rebate. The sale price and its
 * display type come from PriceUtils using the TAOBAO platform rules and are fed to both the price
 * view and the commission view. addDatas appends a page of items to the adapter's own list and
 * rebinds every row.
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

class RXBDShopAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_rxbd_shop, data) {

    fun addDatas(datas: List<DtkGoodsEntity>) {
        // Appending to mData and then calling notifyDataSetChanged redraws all rows, not only the
        // new ones.
        mData.addAll(datas)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {

        //主图
        val image = item?.let {
            if (it.mainPic.isNullOrEmpty()) {
                it.marketingMainPic
            } else {
                if (!it.mainPic.startsWith("http")) {
                    "https:${it.mainPic}"
                } else {
                    it.mainPic
                }
            }
        }

        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val priceFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
        gmtMoney?.setMoney(priceFee.goodsSalePrice)
        gmtMoney?.setMoneyType(priceFee.priceSaleType)
        // This call only styles tv_commission from the sale type and price; its amount is set at
        // the end of convert from calcDtkRebate.
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(priceFee.priceSaleType, priceFee.goodsSalePrice)

        GlideImageUtil.loadCenterCropImage(mContext, image, helper.getView(R.id.img))
        //标题
        helper.setText(R.id.tvTitle, item?.title)

        helper.setText(R.id.tvShopName, item?.guideName.toString())
        // The shop name view is visible only when guideName is non-null and non-empty, and gone
        // otherwise.
        helper.setGone(R.id.tvShopName, item?.guideName?.isNotEmpty() == true)


        helper.setText(R.id.tvSale, "已售${item?.monthSales}")//月销

        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        // OR-ing the strike-through bit keeps the paint's other flags, and repeating it on a
        // recycled row changes nothing.
        helper.getView<TextView>(R.id.tvOldPrice).paint.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(PriceUtils.calcDtkRebate(item))
    }
}
