/*
 * Binds the grid items of a group goods list. Each cell is sized so that three fit across the
 * screen, and each cell shows the first banner image, the pool name, the buy price, the
 * struck-through original price and the red-money amount.
 */
package com.app.group.ui.adapter

import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class GroupJtxxAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_index_jtxx) {
    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {

        val tvJtxxMoneyOld=helper?.getView<MoneyTextview?>(R.id.tvJtxxMoneyOld)
        val llLayout=helper?.getView<ConstraintLayout>(R.id.cl_layout)
        val llLayoutParams=llLayout?.layoutParams
        //取屏幕宽度
        val screenWidth = DisplayUtils.getScreenWidth(mContext)
        //设置条目宽度
        llLayoutParams?.width=(screenWidth-DisplayUtils.dpToPx(56))/3
        llLayout?.layoutParams=llLayoutParams

        // Strike-through is added to the existing paint flags.
        tvJtxxMoneyOld?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG } //添加中划线

        //标题图
        //图片
        GlideImageUtil.loadRoundImage(mContext, item?.bannerImgs?.split(",")?.get(0),
                DisplayUtils.dpToPx(6),helper?.getView<ImageView>(R.id.ivCate))
        helper?.setText(R.id.tvCateTitle,item?.poolName)
        helper?.setText(R.id.tvJtxxMoney,LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        // Only the old price gets a "¥" prefix, while the current buy money is shown as the bare
        // converted value.
        helper?.setText(R.id.tvJtxxMoneyOld,"¥"+LocalStringUtils.moneyFenToyuan(item?.price))

        helper?.getView<QuanTextView>(R.id.tv_commission)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(item?.redMoney))

    }

}
