/*
 * Binds group-buy goods into cells sized to a third of the screen width minus dpToPx(56). Each
 * cell shows the first banner image with rounded corners, the pool name, the buy price, the
 * struck-through list price and redMoney on the coupon widget.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.support.constraint.ConstraintLayout

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class GroupMallAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.mall_item_group_index_list1) {

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {

        var clGroup = helper?.getView<ConstraintLayout>(R.id.clGroup)
        var clp = clGroup?.layoutParams
        // The width is recomputed on each bind. For example, with a 1080-pixel screen and
        // dpToPx(56) = 168, a cell is 304 pixels wide.
        clp?.width =
            (DisplayUtils.getScreenWidth(this.mContext) - DisplayUtils.dpToPx(56)) / 3
        clGroup?.setLayoutParams(clp)

        // OR-ing the flag adds strike-through and keeps the other paint flags, so repeated binds
        // change nothing further.
        helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)?.paint?.let { it.flags = it.flags or
            Paint.STRIKE_THRU_TEXT_FLAG }
        // split always yields at least one element, so get(0) takes the whole string when it has
        // no comma. A null bannerImgs passes null to the loader.
        GlideImageUtil.loadRoundImage(
            mContext,
            item?.bannerImgs?.split(",")?.get(0), DisplayUtils.dpToPx(6), helper?.getView(R.id.ivCate)
        )

        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥" + LocalStringUtils.moneyFenToyuan(item?.price))
        helper?.getView<QuanTextView>(R.id.tv_commission)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(item?.redMoney))
    }

}
