package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity

/**
 * A team's services as TeamServicePresenter lists them: titles (types 0 and 2), bound services
 * (type 1) and all services (type 3), each service with a button that unbinds or binds it.
 */
class GroupServiceAdapter(data: List<TeamServiceEntity>?) : BaseMultiItemQuickAdapter<TeamServiceEntity, BaseViewHolder>(data) {

    init {
        for (type in 0..3) addItemType(type, R.layout.item_group_link)
    }

    override fun convert(helper: BaseViewHolder, item: TeamServiceEntity) {
        val isTitle = item.itemType == 0 || item.itemType == 2
        helper.setText(R.id.tv_title, if (isTitle) item.title else item.waiterTitle)
        helper.setGone(R.id.tv_action, !isTitle)
        helper.setText(R.id.tv_action, if (item.isCheck) "解除" else "添加")
        helper.addOnClickListener(R.id.tv_action)
    }
}
