/*
 * Groups three view/presenter pairs: an empty TeamActs pair, a paged TeamCop list filtered by
 * status and team, and a TeamCop detail. The detail presenter loads one item by teamActId, runs
 * receiverCop on it and fetches recommended goods, each with its own view callback.
 */
package com.app.chat.contract

import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.TeamCopItemEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface TeamActsContract : BaseContract {
    /**
     * Neither interface adds members beyond the base contract.
     */
    interface TeamActsView : BaseView
    interface TeamActsPresenter : BasePresenter<TeamActsView>

    interface TeamCopActView : BaseView {
        fun dataRespond(dataList: List<TeamCopItemEntity?>)
    }

    interface TeamCopPresenter : BasePresenter<TeamCopActView> {
        fun getData(status: Int, teamId: String?, pageIndex: Int)
    }

    interface TeamCopDetView : BaseView {
        fun receiveSuccess()
        /**
         * Only the failure path carries a message.
         */
        fun receiveFailed(msg: String)
        fun dataSuccess(dataItem: TeamCopItemEntity)
        fun onRecomdGoodsList(data: List<DtkGoodsEntity?>?)
    }

    interface TeamCopDetPresenter : BasePresenter<TeamCopDetView> {
        fun receiverCop(teamActId: String)

        fun getData(teamActId: String)

        fun getRecomdGoods()
    }
}
