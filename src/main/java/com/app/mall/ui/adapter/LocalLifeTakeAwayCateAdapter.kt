/*
 * Each tag string is shown as is in the shared category cell; no highlight and no click are set
 * here.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A take-away shop's sale tags.
 */
class LocalLifeTakeAwayCateAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_local_life_cate) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tvName, item)
    }
}
