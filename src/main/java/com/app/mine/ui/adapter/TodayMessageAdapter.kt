/*
 * Binds today's message list: the time text, title, an unread dot, the short content and a
 * centre-cropped image.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil

/**
 * 今日消息列表
 */
class TodayMessageAdapter(
    data: List<NoticeEntity>?
) : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.mine_item_today_message, data) {
    /**
     * Both parameters are non-null here, unlike in the sibling adapters, so fields are read
     * without null checks.
     */
    override fun convert(helper: BaseViewHolder, item: NoticeEntity) {
        helper.setText(R.id.tvTime, DateUtils.timeStampConver(item.publishTime, item.serviceTimeLong))
        helper.setText(R.id.tvTitle, item.title)
        // With BaseViewHolder.setGone, true means visible, so the dot shows only when readStatus
        // is 0.
        helper.setGone(R.id.iv_new_msg_dot, item.readStatus == 0)
        // The short content is shown, not the full content field.
        helper.setText(R.id.tvContent, item.shrinkContent)

        GlideImageUtil.loadCenterCropImage(mContext, item.img, helper.getView<ImageView>(R.id.img))
    }
}
