/*
 * Lists search suggestions, one row per entry. Each bind only writes the entry's searchWord into
 * tv_keyword and keeps no selection or styling state.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import com.app.mall.R
import com.app.mall.entity.SearchSuggestionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KeywordAdapter(data: List<SearchSuggestionEntity>?) :
        BaseQuickAdapter<SearchSuggestionEntity, BaseViewHolder>(R.layout.mall_item_keyword, data) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: SearchSuggestionEntity?) {
        helper.setText(R.id.tv_keyword, item?.searchWord)
    }
}
