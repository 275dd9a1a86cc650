/*
 * Shows each UserInfo as a row with the user's name and an avatar loaded from the avatar, account
 * and name. Null items bind nothing.
 */
package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.netease.nimlib.sdk.uinfo.model.UserInfo

class OwnerUserAdapter: BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.layout_ptclock_time_owner_item,null) {

    override fun convert(helper: BaseViewHolder?, item: UserInfo?) {
        // A null item returns early and leaves the recycled row as it was.
        item?:return
        // The not-null assertion throws on a null holder and smart-casts it for the lines below.
        helper!!
        helper.setText(R.id.tv_name,item.name)
        GlideImageUtil.loadUserHead(mContext,item.avatar,helper.getView(R.id.iv_head),item.account,item.name)
    }

}
