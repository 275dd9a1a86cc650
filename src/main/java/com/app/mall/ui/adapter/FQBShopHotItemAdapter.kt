/*
 * Binds one goods cell of the hot keyword grid: an image, a title, a sale price with its price
 * type, and a rebate amount in a second money view. Prices for every item come from PriceUtils
 * with the TAOBAO platform.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import app.fee.PriceUtils
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.GlideImageUtil

/**
 * 热词
 * 商品适配器
 */
class FQBShopHotItemAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_fqb_hot_words, data) {

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val imgUrl = item?.let { if (it.mainPic?.startsWith("http") == true) it.mainPic else "https:${it.mainPic}" }
        val gmt = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // One fee entity supplies both the amount and its type, so the two gmt setters below agree
        // with each other.
        val userFeeEntity = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, item)

        gmt?.setMoney(userFeeEntity.goodsSalePrice)
        gmt?.setMoneyType(userFeeEntity.priceSaleType)
        helper.setText(R.id.tvTitle, item?.title)

        // 图片
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, helper.getView<ImageView>(R.id.img))
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(PriceUtils.calcDtkRebate(item))
    }
}
