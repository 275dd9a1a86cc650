/*
 * Binds one fan summary row per FensEntity. Each row shows the avatar and level image, the name,
 * the join date with an invitation code, three invite counts and three commission amounts. It also
 * shows at most one of two relation labels.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.FensEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil

class FensAdapter(data: List<FensEntity>?) : BaseQuickAdapter<FensEntity, BaseViewHolder>(R.layout.mine_item_fens, data) {

    override fun convert(helper: BaseViewHolder, item: FensEntity) {
        GlideImageUtil.loadUserHead(mContext, item.icon, helper.getView(R.id.img_icon), "", "")
        GlideImageUtil.loadFitCenterImage(mContext,item.userLvlImg,helper.getView(R.id.imgIsUserLvl))
          helper.setText(R.id.tv_name,  item.nickName)
          // createTime is formatted with a year-month-day pattern. The invitation code prefers
          // userInvitation and falls back to invitation when userInvitation is null or empty.
          helper.setText(R.id.tv_time, "${DateUtils.timestampToDateString(item.createTime, "yyyy年MM月dd日")} 邀请码:${if (item.userInvitation.isNullOrEmpty()) item.invitation else item.userInvitation}")
          helper.setText(R.id.tvBuyNum1,item.inviteUserCount)
          helper.setText(R.id.tvBuyNum2,item.todayInviteUserCount)
          helper.setText(R.id.tvBuyNum3,item.monthInviteUserCount)
          // Each commission is divided by 100 and shown with two decimals, so 1234 becomes
          // "12.34". A null value skips its setText.
          item.totalCommission?.apply {
              helper.setText(R.id.tvUserCommission1,String.format("%.2f",this.toDouble()/100))
          }
        item.todayUserCommission?.apply {
            helper.setText(R.id.tvUserCommission2,String.format("%.2f",this.toDouble()/100))
        }
        item.monthUserCommission?.apply {
            helper.setText(R.id.tvUserCommission3,String.format("%.2f",this.toDouble()/100))
        }

        // relationStatus "1" shows only tvRelationStatus1, and "0" shows only tvRelationStatus0.
        // Any other value hides both labels.
        helper.setGone(R.id.tvRelationStatus1,item.relationStatus == "1")
        helper.setGone(R.id.tvRelationStatus0,item.relationStatus == "0")
    }
}
