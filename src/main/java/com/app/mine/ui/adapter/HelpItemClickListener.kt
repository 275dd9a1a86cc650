/*
 * Opens the detail of the tapped question, taken by position from the category's helpCenterList
 * and passed as a Serializable under "bean". A position outside that list does nothing.
 */
package com.app.mine.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.HelpEntity
import com.chad.library.adapter.base.BaseQuickAdapter

/** 点开一类问题下的一条：问题详情页（"bean"） */
class HelpItemClickListener(private val item: HelpEntity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val question = item.helpCenterList.getOrNull(position) ?: return
        ARouter.getInstance().build("/mine/HelpDetailActivity").withSerializable("bean", question).navigation()
    }
}
