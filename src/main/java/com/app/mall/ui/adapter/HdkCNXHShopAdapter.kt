/*
 * Binds discount goods entries to grid cards, spacing each card according to a mode flag and
 * filling in price, image, title, sales and rebate text. setMode stores the mode that convert
 * reads on every bind, so changing it only affects rows bound afterwards. convert first rewrites
 * the item's originalPrice and actualPrice in place from zk_final_price and couponPrice, then
 * displays actualPrice, so the entity keeps the derived values after binding.
 */
package com.app.mall.ui.adapter

import android.support.constraint.ConstraintLayout
import android.view.ViewGroup
import android.widget.ImageView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

import app.fee.PriceUtils as PriceCalculator

class HdkCNXHShopAdapter(data: List<DtkGoodsEntity>?) :
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dtk_shop_cnxh2, data) {
    /**
     * 样式
     */
    private var model = 0

    /**
     * A null argument falls back to 0, the mode with equal 4dp side margins; 1 switches to the
     * alternating layout.
     */
    fun setMode(mode: Int? = 0) {
        model = mode?:0

    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val clLayout = helper.getView<ConstraintLayout>(R.id.clLayout)
        // New params are built on every bind so margins from another position never stay on a
        // recycled view; in mode 1, position 3 is odd and gets 12dp left and 4dp right, while
        // position 4 gets the mirror.
        val param = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (model == 1) {
            // alternate margins between the two sides of the grid
            if (helper.layoutPosition % 2 == 1) {
                param.leftMargin = DisplayUtils.dpToPx(12)
                param.rightMargin = DisplayUtils.dpToPx(4)
                param.topMargin = DisplayUtils.dpToPx(8)
            } else {
                param.leftMargin = DisplayUtils.dpToPx(4)
                param.rightMargin = DisplayUtils.dpToPx(12)
                param.topMargin = DisplayUtils.dpToPx(8)
            }
        } else {
            param.leftMargin = DisplayUtils.dpToPx(4)
            param.rightMargin = DisplayUtils.dpToPx(4)
            param.topMargin = DisplayUtils.dpToPx(8)
        }
        clLayout?.layoutParams = param
        clLayout?.setPadding(0, 0, 0, DisplayUtils.dpToPx(8))
        val price = "0.00"
        if (item != null) {
            // The original price takes zk_final_price when present, otherwise keeps its current
            // value, and becomes "0.00" if both are null.
            item.originalPrice = (if (item.zk_final_price.isNullOrEmpty()) {
                item.originalPrice
            } else {
                item.zk_final_price
            }) ?: price
        }
        if (item != null) {
            // With zk_final_price "20" and couponPrice "5", the difference 15.0 is formatted by
            // moneyYuan2Point; any exception on the way, including a null couponPrice hitting !!,
            // falls back to the raw zk_final_price.
            item.actualPrice = (try {
                if (item.zk_final_price.isNullOrEmpty()) {
                    item.actualPrice
                } else {
                    LocalStringUtils.moneyYuan2Point((item.zk_final_price?.toDouble()!! - item.couponPrice?.toDouble()!!).toString())
                }
            } catch (e: Exception) {
                item.zk_final_price
            }) ?: price
        }
        var src = if (item?.pict_url.isNullOrEmpty()) {
            item?.mainPic
        } else {
            item?.pict_url
        } ?: ""
        if (!src.startsWith("http")) {
            src = "https:$src"
        }
        val img = helper.getView<ImageView>(R.id.img)
        GlideImageUtil.loadCenterCropImage(mContext, src, img)
        helper.setText(R.id.tvTitle, item?.itemtitle)
        helper.setText(R.id.tvSale, "已售" + item?.monthSales)
        helper.setText(R.id.tvGetCount, "  ¥" + PriceCalculator.calcDtkRebate(item) + "  ")
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        gmtMoney?.setTicketName("")
        // Shows the actualPrice derived above, so this call must stay after that step.
        gmtMoney?.setMoney(item?.actualPrice)
    }
}
