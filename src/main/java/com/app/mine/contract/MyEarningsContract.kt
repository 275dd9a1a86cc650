package com.app.mine.contract

import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.EarningsEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.UserInfo

/** My earnings: the balance, this and last month's estimate, and the earnings per platform for a period. */
interface MyEarningsContract : BaseContract {
    interface View : BaseView {
        fun doIsUserInfo(userInfo: UserInfo?)

        fun doIsComissionStatic(entity: ComissionStaticEntity?)

        /** One row per platform (in the strip's order), the period's order count and total in fen. */
        fun doEarnings(rows: List<EarningsEntity>?, num: Int?, money: Int?)

        /** The period's earnings per platform and commission type. */
        fun doList(list1: List<EarningsEntity>?)
    }

    interface Presenter : BasePresenter<View> {
        fun getUserInfo()

        /** period: the tab's index, 0 today, 1 yesterday, 2 seven days, 3 this month, 4 last month. */
        fun selectUserSubCommissionStatic(period: Int)
    }
}
