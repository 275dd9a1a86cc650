/*
 * Binds one GroupGoodsListEntity to each item_group_collect_list row: the first banner image gets
 * 6dp rounded corners, the name and buy price sit beside a struck-through original price, and a
 * summary plus a ticket widget show the group size, winners and the consolation reward chosen by
 * noWinIsCoupon.
 */
package com.app.group.ui.adapter

import android.graphics.Paint

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class GroupCollectListAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_collect_list) {

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        // Strike-through is added to the paint flags already set.
        helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)?.paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // bannerImgs holds comma-separated URLs and only the first is shown; a null field leaves
        // imgUrl null.
        val imgUrl = item?.bannerImgs?.split(",")?.get(0)
        GlideImageUtil.loadRoundImage(mContext, imgUrl,DisplayUtils.dpToPx(6), helper?.getView(R.id.ivCate))

        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥${LocalStringUtils.moneyFenToyuan(item?.price)}")
        // With total 10 and win 3 this reads "10人成团,3人拼中,未拼得…", ending in 现金券 only when
        // noWinIsCoupon is "2".
        helper?.setText(R.id.tvNum, "${item?.total.toString()+"人成团,"+item?.win.toString()}人拼中,未拼得${LocalStringUtils.moneyFenToyuan(item?.redMoney)}${if (item?.noWinIsCoupon == "2") "现金券" else "红包"}")
        // The ticket shows the coupon's couponMoney when noWinIsCoupon is "2", otherwise redMoney.
        helper?.getView<QuanTextView>(R.id.tv_commission)?.setTicketMoney(LocalStringUtils.moneyFenToyuan(if (item?.noWinIsCoupon == "2") item.noWinCouponTask?.couponMoney else item?.redMoney ))

    }
}
