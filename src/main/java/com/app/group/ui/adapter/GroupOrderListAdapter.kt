package com.app.group.ui.adapter

import com.app.group.R
import com.app.group.entity.GroupOrderEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * The user's group orders: goods, money and state, with the actions the state allows (share
 * while the group is forming, logistics and receipt once sent, refund progress once a refund
 * started).
 */
class GroupOrderListAdapter : BaseQuickAdapter<GroupOrderEntity, BaseViewHolder>(R.layout.item_group_order_list) {

    override fun convert(helper: BaseViewHolder, item: GroupOrderEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.bannerImgs?.split(",")?.get(0), helper.getView(R.id.ivGoods))
        helper.setText(R.id.tvTitle, item?.poolName)
        helper.setText(R.id.tvPrice, LocalStringUtils.moneyFenToyuan(item?.payMoney))
        helper.setText(R.id.tvOrderState, stateText(item?.orderStatus))
        helper.setGone(R.id.tvShare, item?.orderStatus == 2)
        helper.setGone(R.id.tvOrderWl, item?.orderStatus == 4 || item?.orderStatus == 6)
        helper.setGone(R.id.tvOrderReceive, item?.orderStatus == 4)
        helper.setGone(R.id.tvOrderDrawBack, !item?.beginBackTime.isNullOrEmpty())
        helper.addOnClickListener(R.id.tvShare, R.id.tvOrderReceive, R.id.tvOrderWl, R.id.tvOrderDrawBack)
    }

    fun stateText(status: Int?): String = when (status) {
        1 -> "待付款"
        2 -> "拼团中"
        3 -> "待发货"
        4 -> "待收货"
        5 -> "未拼中"
        6 -> "已完成"
        7 -> "已取消"
        else -> ""
    }
}
