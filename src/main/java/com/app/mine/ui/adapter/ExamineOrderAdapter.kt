/*
 * Binds review order rows by parsing each item's content JSON into an ExamineOrderListEntity and
 * showing its picture, status, title, paid amount and time.
 */
package com.app.mine.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView

import com.app.mine.R
import com.app.mine.entity.ExamineOrderListDataEntity
import com.app.mine.entity.ExamineOrderListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils

class ExamineOrderAdapter :
    BaseQuickAdapter<ExamineOrderListDataEntity, BaseViewHolder>( R.layout.item_examine_order_list) {
    override fun convert(helper: BaseViewHolder?, item: ExamineOrderListDataEntity?) {

        // The content is parsed again on every bind; rows with null or empty content set nothing.
        if (!item?.content.isNullOrEmpty()) {
            val entity =
                GsonUtils.parseJSON(item?.content, ExamineOrderListEntity::class.java)
            GlideImageUtil.loadCenterCropImage(mContext , entity?.pic, helper?.getView<ImageView>(R.id.ivLogo))
            helper?.setText(R.id.tvState, entity?.statuName)
            helper?.setText(R.id.tvName, entity?.title)

           // Index 3 is the ¥ sign, so the colored range passed below covers ¥ and the amount but
           // not 实付款; for 实付款¥12.5 the range is 3 to 8.
           val colorMoney= "实付款¥"+entity?.money

            helper?.setText(R.id.tvMoney, ClickUtils.changeTextColor(colorMoney,ContextCompat.getColor(mContext, R.color.app_color),3,colorMoney.length))

            helper?.setText(R.id.tvTime, entity?.time)
        }

    }
}
