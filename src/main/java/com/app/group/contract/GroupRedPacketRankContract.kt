/*
 * Contract for the red-packet rank page: one request with no arguments, answered through rankList.
 */
package com.app.group.contract

import com.app.group.entity.GroupRedPacketRankResEntity
import com.frame.core.base.BaseContract

/**
 * The group red-packet rank.
 */
interface GroupRedPacketRankContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun groupRankList()
    }

    interface View : BaseContract.BaseView {
        fun rankList(data: GroupRedPacketRankResEntity?)
    }
}
