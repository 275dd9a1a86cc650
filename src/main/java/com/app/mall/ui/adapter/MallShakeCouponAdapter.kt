/*
 * Binds each HDK goods entry into a shake-coupon row. Price fields come from
 * PriceUtils.buildFeeByPlatform for the HDK platform, while the cover frame, title and coupon
 * amount are read straight from the entity.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class MallShakeCouponAdapter(data: MutableList<HdkGoodsEntity>?) :
        BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_shake_coupon_new, data) {

    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {
        var gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        var tvDrawBac = helper.getView<TextView>(R.id.tvDrawBac)
        var simpleFee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.HDK, item)
        gmtMoney?.setMoney(simpleFee.goodsSalePrice)
        // A priceSaleType of 0 hides tvDrawBac and any other value shows it, so the label follows
        // the same fee object that fed gmtMoney above.
        tvDrawBac.visibility = if (simpleFee.priceSaleType == 0) View.GONE else View.VISIBLE

        GlideImageUtil.loadCenterCropImage(mContext, item?.first_frame, helper.getView(R.id.img))
        helper.setText(R.id.tv_title, item?.itemtitle)
        with(helper.getView<QuanTextView>(R.id.tv_coupon)) {
            setTicketMoney(item?.couponmoney)
        }
    }

}
