/*
 * Binds take-away goods into the shared local-life row layout.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.LocalLifeSecItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The local-life page's row of take-away goods: shop and price.
 */
class LocalLifeGoodsAdapter : BaseQuickAdapter<LocalLifeSecItemEntity, BaseViewHolder>(R.layout.item_local_life_layout) {
    override fun convert(helper: BaseViewHolder?, item: LocalLifeSecItemEntity?) {
        // ?: replaces only null, so an empty usable_shop_name shows empty; with neither price set,
        // the cell reads just ¥.
        helper?.setText(R.id.tvShopTitle, item?.usable_shop_name ?: item?.title)
        helper?.setText(R.id.tv_distance, item?.distance)
        helper?.setText(R.id.tvMoney, "¥${item?.promotionPrice ?: item?.finalPrice ?: ""}")
    }
}
