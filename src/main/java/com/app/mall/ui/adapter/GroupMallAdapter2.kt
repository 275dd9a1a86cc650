/*
 * Binds group-buy goods the same way as GroupMallAdapter but leaves the cell size from the layout.
 * It also adds a summary line built from total, win and the formatted redMoney.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class GroupMallAdapter2() :
    BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.mall_item_group_index_list2) {

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)?.paint?.let { it.flags = it.flags or
            Paint.STRIKE_THRU_TEXT_FLAG }
        // Only the first comma-separated entry of bannerImgs is loaded, with corners of dpToPx(6).
        GlideImageUtil.loadRoundImage(
            mContext,
            item?.bannerImgs?.split(",")?.get(0), DisplayUtils.dpToPx(6), helper?.getView(R.id.ivCate)
        )

        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥" + LocalStringUtils.moneyFenToyuan(item?.price))


        // Kotlin string templates print null as "null", so a missing total or win shows that word
        // in the summary.
        helper?.setText(
            R.id.tvNum,
            "${item?.total}人成团," + "${item?.win}人拼中,未拼得${LocalStringUtils.moneyFenToyuan(item?.redMoney)}红包"
        )
        // The same formatted redMoney appears both in tvNum and on the coupon widget.
        helper?.getView<QuanTextView>(R.id.tv_commission)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(item?.redMoney))
    }


}
