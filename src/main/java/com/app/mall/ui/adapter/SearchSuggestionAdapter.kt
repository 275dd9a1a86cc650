/*
 * Shows one search suggestion per row, displaying only the entity's kw text, so a null item leaves
 * the row blank.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.app.mall.entity.SearchSuggestionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchSuggestionAdapter(data: List<SearchSuggestionEntity>?) : BaseQuickAdapter<SearchSuggestionEntity, BaseViewHolder>(
    R.layout.mall_item_mall_search_suggestion,
    data
) {
    override fun convert(holder: BaseViewHolder, item: SearchSuggestionEntity?) {
        holder.setText(R.id.tvContent, item?.kw)
    }

}
