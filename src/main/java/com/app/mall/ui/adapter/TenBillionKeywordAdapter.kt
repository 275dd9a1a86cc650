/*
 * Shows one search suggestion per row by putting its searchWord into tv_keyword. The list passed
 * to the constructor becomes the adapter's starting data.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import com.app.mall.R
import com.app.mall.entity.SearchSuggestionEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 十亿补贴关键词搜索适配器
 */
class TenBillionKeywordAdapter(data: List<SearchSuggestionEntity>?) : 
    BaseQuickAdapter<SearchSuggestionEntity, BaseViewHolder>(
        R.layout.mall_item_ten_billion_keyword, 
        data
    ) {

    @SuppressLint("CheckResult")
    public override fun convert(helper: BaseViewHolder, item: SearchSuggestionEntity?) {
        helper.setText(R.id.tv_keyword, item?.searchWord)
    }
}
