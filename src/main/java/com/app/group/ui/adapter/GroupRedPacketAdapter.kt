/*
 * Binds each row of the group red-packet rank list. A row shows the place, the user name and the
 * money, which is converted from fen to yuan text. It also shows the user's icon, loaded
 * center-cropped.
 */
package com.app.group.ui.adapter

import com.app.group.R
import com.app.group.entity.GroupRedPacketRankEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * The group red-packet rank: place, user and the red-packet money they got.
 */
class GroupRedPacketAdapter : BaseQuickAdapter<GroupRedPacketRankEntity, BaseViewHolder>(R.layout.item_group_red_packet_rank) {

    override fun convert(helper: BaseViewHolder?, item: GroupRedPacketRankEntity?) {
        // The place counts from the first data row. adapterPosition includes any header rows, so
        // headerLayoutCount is taken off and one is added. With one header, the row at position 1
        // shows 1.
        helper?.setText(R.id.tvRank, ((helper.adapterPosition - headerLayoutCount) + 1).toString())
        helper?.setText(R.id.tvUser, item?.userName)
        helper?.setText(R.id.tvMoney, LocalStringUtils.moneyFenToyuan(item?.totalMoney))
        GlideImageUtil.loadCenterCropImage(mContext, item?.icon, helper?.getView(R.id.ivIcon))
    }
}
