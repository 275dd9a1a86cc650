/*
 * Binds a partner reward ranking. The first three positions show medal images, later ones show
 * their number, and each row's background alternates, with a special shape for the last row. Every
 * bind hides both rank indicators and then shows exactly one.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import com.app.mine.R
import com.app.mine.entity.UserPartDataAnlyEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/**
 * When dataSrc is 1, the alternate "bb" and "c2" backgrounds are used.
 */
class UserPartRewardAdapter(var dataSrc: Int) : BaseQuickAdapter<UserPartDataAnlyEntity, BaseViewHolder>(R.layout.layout_user_partner_reward_item, null) {
    override fun convert(helper: BaseViewHolder?, item: UserPartDataAnlyEntity?) {
        // Both indicators are hidden before one is shown, so recycled views do not keep the
        // previous row's indicator.
        helper?.setGone(R.id.iv_position, false)
        helper?.setGone(R.id.tv_position, false)
        val bgSrc = helper?.run {
            when {
                // For the last row, an even list size gives c2 or c1 and an odd size gives c.
                // Otherwise even positions get a and odd ones get b or bb. With three items this
                // gives a, b (or bb), then c.
                adapterPosition == getData().size - 1 -> {
                        if (getData().size % 2 == 0)
                            if (dataSrc == 1) R.drawable.shap_rank_bg_c2 else R.drawable.shap_rank_bg_c1
                        else
                            R.drawable.shap_rank_bg_c
                     }
                adapterPosition % 2 == 0 -> R.drawable.shap_rank_bg_a
                else -> if (dataSrc == 1) R.drawable.shap_rank_bg_bb else R.drawable.shap_rank_bg_b
            }
        } ?: R.drawable.shap_rank_bg_a
        helper?.getView<LinearLayout>(R.id.lly_root)?.setBackgroundResource(bgSrc)
        // Positions 0, 1 and 2 get the first, second and third medal images; position 3 onward
        // shows the text rank.
        if ((helper?.adapterPosition?:0) < 3)
        {
            helper?.setGone(R.id.iv_position, true)
            helper?.getView<ImageView>(R.id.iv_position)?.setImageResource(
                when (helper.adapterPosition) {
                    0 -> R.mipmap.ic_user_part_first
                    1 -> R.mipmap.ic_user_part_second
                    else -> R.mipmap.ic_user_part_third
                }
            )
        }else{
            helper?.setGone(R.id.tv_position, true)
        }
        helper?.setText(R.id.tv_name, item?.nickName)
        // The text rank is position plus one, so position 3 shows "4". It is set even when hidden
        // for the top three.
        helper?.setText(R.id.tv_position, ((helper.adapterPosition) + 1).toString())
        // The converted total has " 元" appended.
        helper?.setText(R.id.tv_reward, LocalStringUtils.moneyFenToyuan((item?.totalMoney).toString()) +" 元")
    }
}
