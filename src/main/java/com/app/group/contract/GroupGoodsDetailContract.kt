package com.app.group.contract

import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity

/**
 * A group goods' page: its detail (by id or by number), its coupon task, collecting it, and the
 * share settings and short link for sharing it.
 */
interface GroupGoodsDetailContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun collectGoods(poolSn: String?)
        fun unCollectGoods(poolSn: String?)
        fun getGoodsDetail(goodsIds: String?)
        fun getGoodsDetailSn(goodsIds: String?)
        fun getDataDet(copId: String?)
    }

    interface View : BaseContract.BaseView {
        fun getGoodsDetail(detail: GroupGoodsListEntity?)
        fun onDetDataSuccess(data: TeamCopItemEntity?)
        fun collectSucc(type: Int)
        fun getShortLink(url: String?)
        fun doData(data: InviteShareSettingEntity?)
    }
}
