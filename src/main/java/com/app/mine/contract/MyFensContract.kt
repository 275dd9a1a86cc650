package com.app.mine.contract

import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.UserInfo

/** My fans: the counts by level and period, and the fans list per level with its filters. */
interface MyFensContract : BaseContract {
    interface View : BaseView {
        /** The counts (fans, validFans, oneFans... and per period), or one page of fans in pageInfo.list. */
        fun doFens(entity: FensEntity?)

        fun doIsUserInfo(userInfo: UserInfo?)

        fun doSelectTeamExplain(entity: SelectTeamExplainEntity?)
    }

    interface Presenter : BasePresenter<View> {
        /** The user (with the inviter) and the fans' counts. */
        fun getUserInfo()

        /** type: "1" the user's own fans, "2" their fans, "3" the levels below. */
        fun getList(page: Int, type: String, keyWord: String, registerBeginTime: String, registerEndTime: String, userLvl: String, valid: String)
    }
}
