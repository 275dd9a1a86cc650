/*
 * Binds a DtkGoodsEntity into a row of the dtk shop layout in an ad-capable list, and opens the
 * goods detail screen when the row is tapped. When zk_final_price is present, the entity's
 * originalPrice and actualPrice are first rewritten from it and couponPrice. The changed entity
 * then goes to PriceUtils.buildFeeByPlatform for the Taobao platform and to calcDtkRebate. The
 * picture is chosen from mainPic, then pict_url, then marketingMainPic, and gets an https: prefix
 * when it lacks an http scheme.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class DtkGoodsWithAdForLikeAdapter : BaseAdapterWithAd<DtkGoodsEntity>(R.layout.mall_item_mall_dtk_shop) {
    /**
     * Routes to the detail activity by path and passes goodsId under the "id" key; a null entity
     * passes a null id.
     */
    private fun itemClick(dataEntity: DtkGoodsEntity?) {
        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
            .withString("id", dataEntity?.goodsId)
            .navigation()
    }

    override fun showGoodsItem(helper: BaseViewHolder?, item: DtkGoodsEntity?) {
        helper?.run {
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
                // Null, not an empty string, is handed to the image loader when there is no entity
                // or no picture.
                url2 = null
            } else if (!url.startsWith("http")) {
                url2 = "https:$url"
            }
            // 商品标题
            var title = item?.itemtitle
            if (title.isNullOrEmpty())
            title = item?.title

            // 现价
            val gmtMoney = getView<GoodsMoneyTextView>(R.id.gmtMoney)
            // These writes change the entity itself, so they must run before buildFeeByPlatform
            // and the old-price text read it. The old price becomes zk_final_price when present;
            // otherwise it keeps its value or becomes "0.00".
            if (TextUtils.isEmpty(item?.zk_final_price)) {
                if (item != null) {
                    item.originalPrice = item.originalPrice ?: "0.00"
                }
            } else {
                if (item != null) {
                    item.originalPrice = item.zk_final_price ?: "0.00"
                }
            }

            try {
                if (TextUtils.isEmpty(item?.zk_final_price)) {
                    if (item != null) {
                        item.actualPrice = item.actualPrice ?: "0.00"
                    }
                } else {
                    if (item != null) {
                        item.actualPrice =
                            (item.zk_final_price?.toDouble()?.minus(item.couponPrice.toDouble())).toString() ?: "0.00"
                    }
                }
            } catch (e: Exception) {
                // On a parse failure, the actual price falls back to the unreduced zk_final_price.
                if (item != null) {
                    item.actualPrice = item.zk_final_price ?: "0.00"
                }
            }


            val goodsMoneyEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)
            gmtMoney?.setMoney(goodsMoneyEntity.goodsSalePrice)
            gmtMoney?.setMoneyType(goodsMoneyEntity.priceSaleType)
            getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setStyle(goodsMoneyEntity.priceSaleType, goodsMoneyEntity.goodsSalePrice)
            // 主图
            GlideImageUtil.loadCenterCropImage(mContext, url2, getView(R.id.img))
            // 标题
            setText(R.id.tvTitle, title)
            // 店铺名称
            setText(R.id.tvShopName, item?.shopName)
            // 以前的价格
            setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
            val tvOldPrice: TextView = getView(R.id.tvOldPrice)
            // 原价删除线
            tvOldPrice.paint.run {
                // OR-ing keeps the paint's other flags and changes nothing when a recycled view
                // already has the strike-through.
                flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // 销量
            setText(R.id.tvSale, "已售${item?.monthSales}")
            // 优惠券
            if (item?.couponTotalNum.isNullOrEmpty() || item?.couponTotalNum == "0") {
                setGone(R.id.tv_couponmoney, false)
            } else {
                setGone(R.id.tv_couponmoney, true)
                getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)
            }
            // 返佣金额
            getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
                .setMoney(PriceUtils.calcDtkRebate(item))
            // item点击
            getView<View>(R.id.lly_root).setOnClickListener {
                itemClick(item)
            }
        }
    }
}
