package com.app.mine.contract

import com.app.mine.entity.UserPartDataAnlyEntity
import com.app.mine.entity.UserPartDataAnlyForPltEntity
import com.app.mine.entity.UserPartDataAnlyListEntity
import com.app.mine.entity.UserPartRewardEntity
import com.frame.core.base.BaseContract

/**
 * The partner rewards: the first-level and second-level reward pages (the reward's settings, the
 * user's figures and the ranking), the report of one level's rewards and the reward records.
 */
interface UserInviteRewardContract : BaseContract {

    interface UserFirstPartnerView : BaseContract.BaseView {
        fun onDataSuccess(data: UserPartRewardEntity)

        fun onDataAnalySuccess(data: UserPartDataAnlyEntity)

        fun onRankList(datas: MutableList<UserPartDataAnlyEntity>)
    }

    interface UserFirstPartnerPresenter : BaseContract.BasePresenter<UserFirstPartnerView> {
        /** The reward's settings, the user's figures and the ranking. */
        fun initData()
    }

    interface UserSecondPartnerView : BaseContract.BaseView {
        fun onActDetSuccess(data: UserPartRewardEntity)

        fun onAnlyDataSuccess(data: UserPartDataAnlyEntity)

        fun onRankData(datas: MutableList<UserPartDataAnlyEntity>)
    }

    interface UserSecondPartnerPresenter : BaseContract.BasePresenter<UserSecondPartnerView> {
        fun initData()
    }

    interface UserFirstRewardRecordView : BaseContract.BaseView {
        fun onAnlyDataSuccess(data: UserPartDataAnlyEntity)

        /** The orders of the period by platform, for the leaders and members below the user. */
        fun onAnlyRecordPltDataSuccess(data: UserPartDataAnlyForPltEntity)
    }

    interface UserFirstRewardRecordPresenter : BaseContract.BasePresenter<UserFirstRewardRecordView> {
        /** Days as yyyy-MM-dd. */
        fun getAnlyDataByDate(startDate: String, endDate: String)
    }

    interface UserPartRecordDetListView : BaseContract.BaseView {
        fun onDataList(datas: List<UserPartDataAnlyListEntity>)
    }

    interface UserPartRecordDetListPresenter : BaseContract.BasePresenter<UserPartRecordDetListView> {
        fun getListDataByDate(startDate: String, endDate: String, page: Int)
    }
}
