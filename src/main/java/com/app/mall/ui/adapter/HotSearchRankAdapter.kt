/*
 * Binds each ranking row to its title and a rank counted from 1, taken from the row's adapter
 * position.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.SearchRankEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The search screen's hot ranking: rank number and title.
 */
class HotSearchRankAdapter : BaseQuickAdapter<SearchRankEntity, BaseViewHolder>(R.layout.mall_item_keyword_top, null) {

    override fun convert(helper: BaseViewHolder, item: SearchRankEntity?) {
        helper.setText(R.id.tvContent, item?.title)
        // Position 0 shows "1", and position 9 shows "10".
        helper.setText(R.id.tv_sort, "${helper.adapterPosition + 1}")
    }
}
