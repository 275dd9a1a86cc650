package com.app.chat.ui.adapter

import com.app.chat.R
import com.app.chat.entity.TeamTabInfoEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.widget.SwipeMenuLayout

/**
 * A team's tags (type 0: the name, copy and open its link, a swipe menu that shows or hides it)
 * and the "add a tag" row (type 1).
 */
class TagAdapter(data: List<TeamTabInfoEntity>?) : BaseMultiItemQuickAdapter<TeamTabInfoEntity, BaseViewHolder>(data) {

    /** The row whose swipe menu is open. */
    private var openMenu: SwipeMenuLayout? = null

    init {
        addItemType(0, R.layout.item_group_tag)
        addItemType(1, R.layout.item_group_tag_foot)
    }

    override fun convert(helper: BaseViewHolder, item: TeamTabInfoEntity) {
        if (item.itemType == 1) {
            helper.addOnClickListener(R.id.tv_title_foot)
            return
        }
        helper.setText(R.id.tv_title, item.tagName)
        // isUse 1: hidden in the team
        helper.setText(R.id.tv_menu, if (item.isUse == 1) "显示" else "隐藏")
        helper.addOnClickListener(R.id.ll_menu, R.id.fl_copy_url, R.id.fl_open_url)
        val menu = helper.convertView as SwipeMenuLayout
        menu.setOnSwipeStatus { isOpen -> if (isOpen) openMenu = menu else if (openMenu === menu) openMenu = null }
    }

    fun closeMenu() {
        openMenu?.quickClose()
    }
}
