/*
 * Binds one participant row: avatar, nickname, time, and a sentence stating how many codes were
 * used, with that number coloured.
 */
package com.app.module_kittehcoin.adapter

import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil

class KettehDetailAdapter :
    BaseQuickAdapter<KittehUserListEntity, BaseViewHolder>(
        R.layout.item_kitteh_detail
    ) {

    override fun convert(helper: BaseViewHolder?, item: KittehUserListEntity?) {


        GlideImageUtil.loadUserHead(
            mContext,
            item?.icon,
            helper?.getView<ImageView>(R.id.ivUser)
        )
        helper?.getView<TextView>(R.id.tvName)?.text = item?.nickName
        helper?.getView<TextView>(R.id.tvTime)?.text = item?.attrTime
        // The count is the size of goldIssueUserNos, or 1 when that list is null. The colour span
        // starts at index 9, right after the nine-character prefix, and covers the number's
        // digits; e.g. 12 codes gives the span 9 to 11, covering "12".
        helper?.getView<TextView>(R.id.tvNum)?.text = ClickUtils.changeTextColor(
            "本次已经使用夺宝券${helper.let { item?.goldIssueUserNos }?.size ?: 1}张",
            ContextCompat.getColor(mContext, R.color.c_ff00b2),
            9,
            9 + (helper.let { item?.goldIssueUserNos }?.size ?: 1).toString().length
        )
    }
}
