/*
 * Draws the share-target grid from two fixed parallel arrays indexed by row position, so only the
 * list's size matters and its strings are never read.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShareTypeAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_mall_share_type, data) {
    private val typeNames = arrayOf("站内好友", "站内群聊", "微信好友", "朋友圈", "QQ", "复制文案")
    private val typeIcons = arrayOf(R.mipmap.ic_share_inner_friend, R.mipmap.ic_share_inner_friend, R.mipmap.ic_share_wx_chat, R.mipmap.ic_share_wx_cir, R.mipmap.ic_share_qq, R.mipmap.mine_share_6)

    @SuppressLint("CheckResult")
    override fun convert(holder: BaseViewHolder, item: String?) {
        // Positions past 5 have no entry in either array, so the list must hold at most six items,
        // and positions 0 and 1 show the same icon.
        holder.setImageResource(R.id.img_icon, typeIcons[holder.adapterPosition])
        holder.setText(R.id.tvName, typeNames[holder.adapterPosition])
    }

}
