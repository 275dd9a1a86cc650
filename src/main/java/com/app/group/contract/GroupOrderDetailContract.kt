package com.app.group.contract

import com.app.group.entity.AddressGroupEntity
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.UserInfo

/**
 * A group order: confirming and paying it, its detail, the user's balance, the delivery address,
 * the goods and its logistics, and the pay countdown.
 */
interface GroupOrderDetailContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun groupOrderDetail(id: String?)
        fun groupOrderPay(id: String?, payType: Int, passWord: String?)
        fun getUserInfo()
        fun getGoodsDetail(goodsIds: String?)
        fun getGoodsFlowMsg(orderId: String)
        fun getAddressList(expressId: String?)
        fun countDown(time: Long)
    }

    interface View : BaseContract.BaseView {
        fun getAddress(data: AddressGroupEntity?)
        fun getOrderDetail(data: GroupOrderEntity?)
        fun getOrderPayDetail(data: GroupOrderEntity?)
        fun getGoodsDetail(data: GroupGoodsListEntity?)
        fun doIsUserInfo(data: UserInfo?)
        fun doCutDown(time: Long)
        fun onGoodsFlowMsg(goodsFlow: List<GoodsFlowEntity>)
        fun paySuccess(orderId: String?)
    }
}
