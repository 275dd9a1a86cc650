/*
 * Binds DtkGoodsEntity rows into the dtk shop layout through a plain BaseQuickAdapter built from a
 * given list. The picture comes from mainPic, pict_url or marketingMainPic, in that order. Before
 * pricing, the entity's originalPrice and actualPrice are rewritten from zk_final_price and
 * couponPrice, so PriceUtils.buildFeeByPlatform, calcDtkRebate and the old-price text see the
 * adjusted values. The coupon badge shows only when couponTotalNum is neither empty nor "0".
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.text.TextUtils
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

class DtkShopAdapter2(data: List<DtkGoodsEntity?>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(
    R.layout.mall_item_mall_dtk_shop, data
) {

    public override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {

        //优先判断大图是否为空，为空则取自己的。
        val url = when {
            item?.mainPic.isNullOrEmpty() -> {
                when {
                    item?.pict_url.isNullOrEmpty() -> {
                        item?.marketingMainPic
                    }
                    else -> {
                        item?.pict_url
                    }
                }
            }
            else -> {
                item?.mainPic
            }
        }?:""
        var url2: String? = url
        if (item == null || url.isEmpty()) {
            url2 = null
        } else if (!url.startsWith("http")) {
            // A picture beginning with // gains the https: prefix, so it loads as an absolute
            // address.
            url2 = "https:$url"
        }
        // 商品标题
        var title = item?.itemtitle
        if (title.isNullOrEmpty())
            title = item?.title

        // 现价
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // Without zk_final_price, the stored old price is kept or defaulted to "0.00"; with it,
        // zk_final_price replaces the old price.
        if(TextUtils.isEmpty(item?.zk_final_price))
        {
            if (item != null) {
                item.originalPrice = item.originalPrice ?: "0.00"
            }
        } else{
            if (item != null) {
                item.originalPrice = item.zk_final_price ?: "0.00"
            }
        }

        try {
            if(TextUtils.isEmpty(item?.zk_final_price))
            {
                if (item != null) {
                    item.actualPrice = item.actualPrice ?: "0.00"
                }
            } else{
                if (item != null) {
                    item.actualPrice = (item.zk_final_price?.toDouble()?.minus(item.couponPrice.toDouble())).toString() ?: "0.00"
                }
            }
        }catch (e:Exception){
            if (item != null) {
                // On a parse failure, the actual price is the unreduced zk_final_price.
                item.actualPrice = item.zk_final_price ?: "0.00"
            }
        }


        val goodsMoneyEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
        gmtMoney?.setMoney(goodsMoneyEntity.goodsSalePrice)
        gmtMoney?.setMoneyType(goodsMoneyEntity.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setStyle(goodsMoneyEntity.priceSaleType, goodsMoneyEntity.goodsSalePrice)
        // 主图
        GlideImageUtil.loadCenterCropImage(mContext, url2, helper.getView(R.id.img))
        // 标题
        helper.setText(R.id.tvTitle, title)
        // 店铺名称
        helper.setText(R.id.tvShopName, item?.shopName)
        // 以前的价格
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
        // 原价删除线
        tvOldPrice.paint.run {
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // 销量
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")
        // 优惠券
        if (item?.couponTotalNum.isNullOrEmpty() || item?.couponTotalNum == "0") {
            // setGone with false removes the badge and with true shows it again, which a recycled
            // row needs after showing an item that had it hidden.
            helper.setGone(R.id.tv_couponmoney, false)
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
        }
        // 返佣金额
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(PriceUtils.calcDtkRebate(item))
    }
}
