package com.app.group.ui.adapter

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.GlideImageUtil

/**
 * The heads of who joined a group; an entry whose icon is "end" marks that more joined than are
 * shown.
 */
class GroupListHeadAdapter : BaseQuickAdapter<GroupUserIconListEntity, BaseViewHolder>(R.layout.item_group_list_head) {

    override fun convert(helper: BaseViewHolder?, item: GroupUserIconListEntity?) {
        val more = item?.icon == "end"
        helper?.setGone(R.id.tvMore, more)
        helper?.setGone(R.id.ivHead, !more)
        if (!more) GlideImageUtil.loadUserHead(mContext, item?.icon, helper?.getView(R.id.ivHead))
    }
}
