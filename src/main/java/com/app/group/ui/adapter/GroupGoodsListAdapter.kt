/*
 * Binds one GroupGoodsListEntity to each item_group_goods_list row, filling title, participation
 * count, prices, the group-size reminder and a center-cropped first banner image. The row at
 * adapter position 1 is pulled upward by a negative top margin. Each bind also builds a horizontal
 * RecyclerView of participant avatars through GroupListHeadAdapter, capped at three avatars plus
 * an "end" marker entry.
 */
package com.app.group.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class GroupGoodsListAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_goods_list) {

    private fun setColor(context: Context, text: String?): CharSequence? {
        if (text.isNullOrEmpty()) return null
        val style = SpannableStringBuilder(text)
        //设置文字
        // 设置字体前景色
        style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FC0338)), 5, text.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体前景色
        style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), text.length - 2, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style
    }

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {

        val container = helper?.getView<ConstraintLayout>(R.id.clContainer)
        val params = container?.layoutParams as? RecyclerView.LayoutParams
        // Every other position is set back to 0, because recycled rows keep their old layout
        // params; without the reset a view last bound at position 1 would carry the -44dp overlap
        // elsewhere.
        params?.topMargin = if (helper?.adapterPosition == 1) DisplayUtils.dp2px(mContext, -44) else 0
        container?.layoutParams = params
        helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)?.paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        helper?.setText(R.id.tvCateTitle, item?.poolName)
        // The count is read from the full iconList.
        helper?.setText(R.id.tvNum, "已参与${item?.iconList?.size ?: 0}/${item?.total.toString()}")
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥${LocalStringUtils.moneyFenToyuan(item?.price)}")
        // With total 10 and win 3 this reads "10人成团,3人拼中"; a null total or win shows as "null"
        // through toString().
        helper?.setText(R.id.tvRemind, "${item?.total.toString()}人成团,${item?.win.toString()}人拼中")
        helper?.setText(R.id.tvRemind2, LocalStringUtils.moneyFenToyuan(item?.redMoney ))

        // Only the first comma-separated banner URL is used; a null bannerImgs yields a null
        // imgUrl.
        val imgUrl = item?.bannerImgs?.split(",")?.get(0)
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, helper?.getView(R.id.ivCate))


        // A new LinearLayoutManager and GroupListHeadAdapter are attached on every bind, so no
        // avatar state carries over from the row this holder showed before.
        val head = helper?.getView<RecyclerView>(R.id.rvHead)
        head?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val headAdapter = GroupListHeadAdapter()
        head?.adapter = headAdapter

        // Show at most three avatars, followed by an "end" marker entry
        val iconList = if (item?.iconList?.isNotEmpty() == true && item.iconList?.size?:0 > 3) {
            // subList is copied with toMutableList before the marker is added, so item.iconList
            // itself stays unchanged. With five icons the head list gets four entries: three
            // avatars and the marker; with three or fewer the original list is passed with no
            // marker.
            item.iconList?.subList(0,3)?.toMutableList()?.apply {
                add(GroupUserIconListEntity().apply {
                    icon = "end"
                })
            }
        } else item?.iconList

        headAdapter.setNewData(iconList)

    }
}
