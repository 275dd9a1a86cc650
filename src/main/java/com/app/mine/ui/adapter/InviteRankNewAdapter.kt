/*
 * Binds invite-ranking rows: each row shows a rank marker, the user's name and a reward amount on
 * a striped background. The rank marker comes only from the holder's adapter position. Positions 1
 * to 3 get a medal image, and every other position shows its number as text. Every branch sets
 * both the image and the text view, because recycled holders keep whatever the previous row left
 * visible.
 */
package com.app.mine.ui.adapter

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.InviteUserEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

class InviteRankNewAdapter(data: MutableList<InviteUserEntity>? = null) :
        BaseQuickAdapter<InviteUserEntity, BaseViewHolder>(R.layout.mine_item_invite_rank_list, data) {
    override fun convert(helper: BaseViewHolder?, item: InviteUserEntity?) {
        // A null helper gives a null position, which falls to the else branch.
        when(helper?.adapterPosition){
            1 -> {
                helper?.setVisible(R.id.tvUserName, false)
                helper?.getView<ImageView>(R.id.ivUserName)?.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.ivUserName)?.setImageResource(R.mipmap.mine_icon_level_1)
            }
            2 -> {
                helper?.setVisible(R.id.tvUserName, false)
                helper?.getView<ImageView>(R.id.ivUserName)?.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.ivUserName)?.setImageResource(R.mipmap.mine_icon_level_2)
            }
            3 -> {
                helper?.setVisible(R.id.tvUserName, false)
                helper?.getView<ImageView>(R.id.ivUserName)?.visibility = View.VISIBLE
                helper?.getView<ImageView>(R.id.ivUserName)?.setImageResource(R.mipmap.mine_icon_level_3)
            }
            else -> {
                // Position 0 also lands here, so that row shows the text "0" rather than a medal.
                helper?.setVisible(R.id.ivUserName, false)
                helper?.getView<TextView>(R.id.tvUserName)?.visibility = View.VISIBLE
                helper?.getView<TextView>(R.id.tvUserName)?.text = helper?.adapterPosition.toString()
            }
        }
        helper?.setText(R.id.tvUserTotal, item?.userName)
        // The reward goes through LocalStringUtils.moneyFenToyuan before display; the raw value is
        // never shown.
        helper?.setText(R.id.tvUserFanli, LocalStringUtils.moneyFenToyuan(item?.reward))
        val clContainer = helper?.getView<ConstraintLayout>(R.id.clContainer)
        // A null position counts as 0 and so gets the even-row drawable. For example, position 3
        // uses item_2 and position 4 uses item_1.
        if ((helper?.adapterPosition ?: 0) % 2 == 0){
            clContainer?.background = ContextCompat.getDrawable(mContext, R.drawable.mine_invite_list_item_1)
        }else{
            clContainer?.background = ContextCompat.getDrawable(mContext, R.drawable.mine_invite_list_item_2)
        }
    }
}
