/*
 * Shows one notice row per NoticeEntity. The time text comes from DateUtils.timeStampConver using
 * publishTime and serviceTimeLong, followed by the title and the shortened content.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils

class InviteMessageAdapter(data:List<NoticeEntity>?): BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.mine_item_invite_message, data) {
    override fun convert(helper: BaseViewHolder, item: NoticeEntity) {
        helper.setText(R.id.tvTime, DateUtils.timeStampConver(item.publishTime, item.serviceTimeLong))
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvContent, item.shrinkContent)

    }
}
