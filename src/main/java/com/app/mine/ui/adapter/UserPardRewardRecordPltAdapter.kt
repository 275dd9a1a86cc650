/*
 * Binds per-platform reward statistics rows as a striped table whose last row is highlighted in
 * the app colour with a bottom-rounded background. A row with an empty pltType is labelled "合计",
 * otherwise it shows its platform name, order count and reward amount.
 */
package com.app.mine.ui.adapter

import android.text.TextUtils
import android.view.View

import com.app.mine.R
import com.app.mine.entity.UserPartDataAnlyForPltEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

class UserPardRewardRecordPltAdapter : BaseQuickAdapter<UserPartDataAnlyForPltEntity, BaseViewHolder>(
    R.layout.layout_user_reward_record_item, null) {
    override fun convert(helper: BaseViewHolder?, item: UserPartDataAnlyForPltEntity?) {
        // All three texts are reset to the default colour first, so a recycled view that was last
        // bound as the final row does not keep the highlight.
        helper?.setTextColor(R.id.tv_plat_name, mContext.resources.getColor(R.color.color_333))
        helper?.setTextColor(R.id.tv_order_num, mContext.resources.getColor(R.color.color_333))
        helper?.setTextColor(R.id.tv_reward, mContext.resources.getColor(R.color.color_333))
        val position = helper?.adapterPosition!!
        // The row at itemCount - 1 gets the highlight and the bottom-rounded shape. Other rows
        // alternate: odd positions are white and even ones f9f9f9. For example, with four items,
        // positions 0, 1 and 2 are f9f9f9, white and f9f9f9, and position 3 is the highlighted
        // bottom row.
        val bgSrc = if (position == itemCount - 1) {
            helper?.setTextColor(R.id.tv_plat_name, mContext.resources.getColor(R.color.app_color))
            helper?.setTextColor(R.id.tv_order_num, mContext.resources.getColor(R.color.app_color))
            helper?.setTextColor(
                R.id.tv_reward,
                mContext.resources.getColor(R.color.app_color)
            )
            R.drawable.shape_white_corners_8_fill_bottom
        } else if (position % 2 != 0) R.drawable.shape_white else R.drawable.shape_f9f9f9
        helper?.getView<View>(R.id.llyRoot)?.setBackgroundResource(bgSrc)
        helper?.run {
            item?.run {
                // An empty pltType marks the totals row.
                val name = if (TextUtils.isEmpty(pltType)) "合计" else pltTypeName
                setText(R.id.tv_plat_name, name)
                setText(R.id.tv_order_num, orderNum.toString())
                // orderMoney is turned into a string before conversion by moneyFenToyuan.
                setText(R.id.tv_reward, LocalStringUtils.moneyFenToyuan(orderMoney.toString()))

            }
        }
    }

}
