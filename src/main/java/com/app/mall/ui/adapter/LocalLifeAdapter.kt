package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.LocalLifeSecEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/**
 * 到店 shops: name, distance, the highest deal price (money, in fen) and how many deals the shop has.
 */
class LocalLifeAdapter : BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.item_local_life_layout) {
    override fun convert(helper: BaseViewHolder?, item: LocalLifeSecEntity?) {
        helper?.setText(R.id.tvShopTitle, item?.shopInfo?.shopName)
        helper?.setText(R.id.tv_distance, item?.shopInfo?.distanceToShow)
        helper?.setText(R.id.tvMoney, "¥${LocalStringUtils.moneyFenToyuan(item?.money)}　${item?.youHuiData?.size ?: 0}个优惠")
        helper?.addOnClickListener(R.id.viewClick)
    }
}
