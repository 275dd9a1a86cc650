/*
 * Contract for the order list page: the presenter handles receiving an order and fetching its
 * logistics, while the view gets the list, receipts, logistics and sharing data.
 */
package com.app.group.contract

import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupGoodsListEntity

/**
 * The user's group orders: the list, receiving an order, its logistics, and sharing its goods.
 */
interface GroupOrderContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun groupOrderReceive(id: String?)
        fun getGoodsFlowMsg(orderEntity: GroupOrderEntity)
    }

    interface View : BaseContract.BaseView {
        fun orderList(data: List<GroupOrderEntity>?)
        fun orderReceive()
        /**
         * The order comes back with its logistics, so the view knows which order they belong to.
         */
        fun onGoodsFlowMsg(entity: GroupOrderEntity, dataList: MutableList<GoodsFlowEntity>?)
        fun getGoodsDetail(data: GroupGoodsListEntity?)
        fun getShortLink(url: String?)
        fun doData(data: InviteShareSettingEntity?)
    }
}
