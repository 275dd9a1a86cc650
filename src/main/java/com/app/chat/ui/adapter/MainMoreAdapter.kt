package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The rows of the chat tab's "+" menu: start a team chat, add a friend, add a team, scan. */
class MainMoreAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_main_more, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_main_more_name, item)
    }
}
