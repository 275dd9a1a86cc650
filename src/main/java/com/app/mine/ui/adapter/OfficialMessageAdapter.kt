/*
 * Binds official notice rows: time, title, an unread dot, and either a wide image with a more link
 * or a short text summary.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.utils.DisplayUtils as ScreenUtils

class OfficialMessageAdapter(data: List<NoticeEntity>?) :
    BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.mine_item_official_message, data as MutableList<NoticeEntity>?) {


    override fun convert(helper: BaseViewHolder, item: NoticeEntity) {
        helper.setText(R.id.tvTime, DateUtils.timeStampConver(item.publishTime, item.serviceTimeLong))
        helper.setText(R.id.tvTitle, item.title)
        val img = helper.getView<CustomRoundAngleImageView>(R.id.img)
        val layoutParams = img.layoutParams
        // The image is screen width minus 48dp. For example, a 1080px screen at density 3 gives
        // 1080-144=936px wide.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 16 * 2 + 16)
        // Height keeps a 21:9 ratio, so 936px wide gives 401px high.
        layoutParams.height = layoutParams.width * 9 / 21
        // The unread dot is visible only when readStatus is 0.
        helper.setGone(R.id.iv_new_msg_dot, item.readStatus == 0)
        img.layoutParams = layoutParams
        // With no image, only the shrunk text shows; otherwise the image and more link replace it.
        if (item.img.isNullOrEmpty()) {
            helper.setGone(R.id.tvContent, true)
            helper.setGone(R.id.img, false)
            helper.setGone(R.id.tvMore, false)
            helper.setText(R.id.tvContent, item.shrinkContent)
        } else {
            helper.setGone(R.id.tvContent, false)
            helper.setGone(R.id.img, true)
            helper.setGone(R.id.tvMore, true)
            GlideImageUtil.loadCenterCropImage(mContext, item.img, img)
        }
    }
}
