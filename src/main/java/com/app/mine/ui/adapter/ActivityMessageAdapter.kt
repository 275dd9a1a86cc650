/*
 * Binds each NoticeEntity into an activity-message row showing the time, title, summary text and a
 * cover image sized from the screen width. Unread rows show a dot. A status tag is chosen by
 * comparing the current time with the activity's start and end timestamps. The adapter only fills
 * views and registers no click listeners.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.utils.DisplayUtils as ScreenUtils

class ActivityMessageAdapter(data: List<NoticeEntity>?) :
    BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.mine_item_activity_message, data) {
    override fun convert(helper: BaseViewHolder, item: NoticeEntity) {
        helper.setText(R.id.tvTime, DateUtils.timeStampConver(item.publishTime, item.serviceTimeLong))
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvContent, item.shrinkContent)
        GlideImageUtil.loadCenterCropImage(mContext, item.img, helper.getView<ImageView>(R.id.img))
        val img = helper.getView<CustomRoundAngleImageView>(R.id.img)
        val layoutParams = img.layoutParams
        // Width is the screen width less 48dp, and the height keeps a 21:9 ratio using integer
        // division. On a 1080px screen at density 3, the width is 1080 - 144 = 936 and the height
        // is 936 * 9 / 21 = 401.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 48)
        layoutParams.height = layoutParams.width * 9 / 21
        // For this view holder, true means visible, so the dot appears only when readStatus is 0.
        helper.setGone(R.id.iv_new_msg_dot, item.readStatus == 0)
        // Reassigning the modified params is what makes the view pick up the new size.
        img.layoutParams = layoutParams

        // If either the start or the end time is missing, the activity is treated as ongoing and
        // shown as "进行中" (in progress).
        if (item.actStartTime.isNullOrEmpty() || item.actEndTime.isNullOrEmpty()) {
            helper.setText(R.id.tvType, "进行中")
            helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#FFFFFF"))
            helper.setBackgroundRes(R.id.tvType, R.drawable.mine_shape_ff4393_fc0338_change_2)
        } else {
            // Both timestamps are converted to millisecond longs so they can be compared with the
            // current time.
            val actStartTime = DateUtils.timestampToDateLong(item.actStartTime)
            val actEndTime = DateUtils.timestampToDateLong(item.actEndTime)
            val nowTime = DateUtils.getNowMillTime()
            // The end check runs first, so a past end time wins even if the start time is later. A
            // current time exactly equal to either bound falls through to the in-progress branch.
            if (nowTime > actEndTime) {
                helper.setText(R.id.tvType, "已结束")
                helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#666666"))
                helper.setBackgroundRes(R.id.tvType, R.drawable.shape_gray_corners_2_fill)
            } else if (nowTime < actStartTime) {
                helper.setText(R.id.tvType, "未开始")
                helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#666666"))
                helper.setBackgroundRes(R.id.tvType, R.drawable.shape_gray_corners_2_fill)
            } else {
                helper.setText(R.id.tvType, "进行中")
                helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#FFFFFF"))
                helper.setBackgroundRes(R.id.tvType, R.drawable.mine_shape_ff4393_fc0338_change_2)
            }
        }
    }
}
