package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity

/**
 * A team's links as TeamLinkPresenter lists them: titles (types 0 and 2), enabled links (type 1)
 * and links to choose (type 3), each link with a button that disables or enables it.
 */
class GroupLinkAdapter(data: List<TeamLinkEntity>?) : BaseMultiItemQuickAdapter<TeamLinkEntity, BaseViewHolder>(data) {

    init {
        for (type in 0..3) addItemType(type, R.layout.item_group_link)
    }

    override fun convert(helper: BaseViewHolder, item: TeamLinkEntity) {
        val isTitle = item.itemType == 0 || item.itemType == 2
        helper.setText(R.id.tv_title, if (isTitle) item.title else item.linkName)
        helper.setGone(R.id.tv_action, !isTitle)
        helper.setText(R.id.tv_action, if (item.isCheck) "停用" else "启用")
        helper.addOnClickListener(R.id.tv_action)
    }
}
