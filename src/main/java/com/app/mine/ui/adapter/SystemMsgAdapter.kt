/*
 * Binds system notices to rows of title, content with literal newline escapes turned into real
 * line breaks, and a time text built from the publish time and serviceTimeLong.
 */
package com.app.mine.ui.adapter

import android.util.Log

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils

class SystemMsgAdapter : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.layout_sys_item, null) {
    override fun convert(helper: BaseViewHolder?, item: NoticeEntity?) {
        // A null item leaves the row's views as they were.
        item?.let {
            helper?.setText(R.id.tv_title, it.title)
            // The two-character sequence backslash-n becomes a real newline, so the text shows on
            // separate lines.
            val content = it.content.replace("\\n","\n")
            Log.e("convert", content)
            helper?.setText(R.id.tv_content, content)
            helper?.setText(R.id.tv_create_date, DateUtils.timeStampConver(it.publishTime,it.serviceTimeLong))
        }
    }
}
