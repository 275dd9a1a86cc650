/*
 * Binds invited-user rows, each with a name, a status label, a reward amount and a background that
 * alternates by row parity. isList flips which drawable goes to even rows and which to odd rows.
 */
package com.app.mine.ui.adapter

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import com.app.mine.entity.InviteUserEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/**
 * isList defaults to false and affects only the background choice.
 */
class InviteFriendsAdapter(data: MutableList<InviteUserEntity>? = null, val isList: Boolean = false) : BaseQuickAdapter<InviteUserEntity, BaseViewHolder>(com.app.mine.R.layout.mine_item_invite_user, data) {

    override fun convert(helper: BaseViewHolder?, item: InviteUserEntity?) {
        helper?.setText(com.app.mine.R.id.tvUserName, item?.sourceUserName)
        // Status 1, 2 and 3 each map to a fixed label. Any other value, including a null item,
        // leaves tvUserTotal unchanged.
        when (item?.status) {
            1 -> {
                helper?.setText(com.app.mine.R.id.tvUserTotal, "已注册")
            }
            2 -> {
                helper?.setText(com.app.mine.R.id.tvUserTotal, "已下单")
            }
            3 -> {
                helper?.setText(com.app.mine.R.id.tvUserTotal, "已结算")
            }
        }
        // The reward is converted by LocalStringUtils.moneyFenToyuan before it is displayed.
        helper?.setText(com.app.mine.R.id.tvUserFanli, LocalStringUtils.moneyFenToyuan(item?.reward))
        val cotainer = helper?.getView<ConstraintLayout>(com.app.mine.R.id.clContainer)
        // A null helper counts as position 0. Even positions get item_1 when isList is false and
        // item_2 when it is true, and odd positions get the opposite. For example, row 3 with
        // isList true gets item_1.
        if ((helper?.adapterPosition ?: 0) % 2 == 0) {
            cotainer?.background = if (isList) ContextCompat.getDrawable(mContext, com.app.mine.R.drawable.mine_invite_list_item_2) else ContextCompat.getDrawable(mContext, com.app.mine.R.drawable.mine_invite_list_item_1)
        } else {
            cotainer?.background = if (isList) ContextCompat.getDrawable(mContext, com.app.mine.R.drawable.mine_invite_list_item_1) else ContextCompat.getDrawable(mContext, com.app.mine.R.drawable.mine_invite_list_item_2)
        }
    }

}
