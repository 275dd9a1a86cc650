package com.app.group.ui.adapter

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The group-buying tab's fixed entries, in the order its click handler reads them: 0 and 1 the
 * group goods list, 2 the red-packet rank, 3 the group rules page.
 */
class GroupCatAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
    R.layout.item_group_cat,
    mutableListOf(R.string.group_cat_goods, R.string.group_cat_special, R.string.group_cat_rank, R.string.group_cat_rules)
) {

    override fun convert(helper: BaseViewHolder?, item: Int?) {
        item?.let { helper?.setText(R.id.tvCateTitle, it) }
    }
}
