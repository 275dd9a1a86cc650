/*
 * Binds each flash-sale shop into the shared local-life row, showing only the first deal in its
 * list.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.LocalLifeSecEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A flash-sale session's shops: name, distance and the first deal's title and price.
 */
class LocalLifeItemSecAdapter : BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.item_local_life_layout) {
    override fun convert(helper: BaseViewHolder?, item: LocalLifeSecEntity?) {
        val deal = item?.seckillShopDealInfoVO?.dealList?.firstOrNull()
        helper?.setText(R.id.tvShopTitle, item?.shopInfo?.shopName)
        helper?.setText(R.id.tv_distance, item?.shopInfo?.distanceToShow)
        // With no deal list, or an empty one, firstOrNull gives null and the cell shows only the
        // full-width space and ¥; the price is not converted.
        helper?.setText(R.id.tvMoney, "${deal?.title ?: ""}　¥${deal?.finalPrice ?: ""}")
    }
}
