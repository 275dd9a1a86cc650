/*
 * Binds each group deal into the shared local-life row: the deal title goes in the shop-title slot
 * and the description in the distance slot.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.LocalLifeSecEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/**
 * A shop's group deals (dealType 1): title, description and price.
 */
class LocalLifeDetailAdapter : BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.item_local_life_layout) {
    override fun convert(helper: BaseViewHolder?, item: LocalLifeSecEntity?) {
        helper?.setText(R.id.tvShopTitle, item?.dealBaseInfo?.dealTitle)
        helper?.setText(R.id.tv_distance, item?.dealBaseInfo?.description)
        // finalPrice goes through moneyFenToyuan, unlike the take-away and flash-sale rows, which
        // print their prices as given.
        helper?.setText(R.id.tvMoney, "¥" + LocalStringUtils.moneyFenToyuan(item?.dealBaseInfo?.finalPrice))
    }
}
