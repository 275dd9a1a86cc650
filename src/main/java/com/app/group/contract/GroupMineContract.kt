package com.app.group.contract

import com.app.group.entity.GroupTotalEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.UserInfo

/**
 * The group-buying "mine" tab: the user's order counts and the user.
 */
interface GroupMineContract {
    interface Presenter<V : View> : BaseContract.BasePresenter<V>

    interface View : BaseContract.BaseView {
        fun getPinTotal(data: GroupTotalEntity?)
        fun doIsUserInfo(data: UserInfo?)
    }
}
