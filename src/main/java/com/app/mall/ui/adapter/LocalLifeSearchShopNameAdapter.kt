package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.LocalLifeSecEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Shops found by name, each with its check box (isCheck 1: chosen) and a copy of its number.
 */
class LocalLifeSearchShopNameAdapter : BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.item_local_life_search_shop_name) {
    override fun convert(helper: BaseViewHolder?, item: LocalLifeSecEntity?) {
        helper?.setText(R.id.tvShopTitle, item?.shopInfo?.shopName)
        helper?.setChecked(R.id.ivCheck, item?.isCheck == 1)
        helper?.addOnClickListener(R.id.viewClick, R.id.ivCheck, R.id.tvCopy)
    }
}
