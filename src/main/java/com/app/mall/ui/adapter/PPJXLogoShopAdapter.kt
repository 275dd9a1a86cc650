/*
 * Binds each PPJX brand entry to a tile showing brand_logo fit-center in tvShopLogo and
 * fq_brand_name in tvShopName.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.utils.GlideImageUtil

class PPJXLogoShopAdapter(data: List<PPJXGoodsEntity>?) :
        BaseQuickAdapter<PPJXGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_ppjx_shop_logo, data) {


    override fun convert(helper: BaseViewHolder, item: PPJXGoodsEntity?) {
        GlideImageUtil.loadFitCenterImage(mContext, item?.brand_logo, helper.getView(R.id.tvShopLogo))
        helper.setText(R.id.tvShopName, item?.fq_brand_name)
    }

}
