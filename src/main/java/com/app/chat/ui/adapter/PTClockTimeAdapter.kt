/*
 * Lists TeamEntity rows with a name and a "createTime-updateTime" text. A delete icon is shown
 * only while editable is true, and its taps go to the child click listener.
 */
package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.TeamEntity

class PTClockTimeAdapter: BaseQuickAdapter<TeamEntity, BaseViewHolder>(R.layout.layout_ptclock_time_item,null) {

    /**
     * Read on each bind, so a change shows only on rows bound afterwards unless the caller
     * refreshes the list.
     */
    var editable=true
    override fun convert(helper: BaseViewHolder?, item: TeamEntity?) {
        item?:return
        helper!!
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_date_genge,"${item.createTime}-${item.updateTime}")
        // This makes the delete icon VISIBLE when editable is true and GONE when it is false.
        helper.setGone(R.id.iv_delete_item,editable)
        helper.addOnClickListener(R.id.iv_delete_item)
    }

}
