package com.app.group.ui.adapter

import com.app.group.R
import com.app.group.entity.GroupRedPacketEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/**
 * The group red-packet record: what each change was, when, and the money it moved.
 */
class GroupRedPacketDetailAdapter : BaseQuickAdapter<GroupRedPacketEntity, BaseViewHolder>(R.layout.item_group_red_packet_detail) {

    override fun convert(helper: BaseViewHolder?, item: GroupRedPacketEntity?) {
        helper?.setText(R.id.tvDesc, item?.desc)
        helper?.setText(R.id.tvTime, item?.createTime)
        helper?.setText(R.id.tvMoney, LocalStringUtils.moneyFenToyuan(item?.changeMoney))
    }
}
