package com.app.mine.contract

import com.app.mine.entity.UserInViteEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.UserInfo

/** The user's own invite code: the code given, the custom one set, and the invitation rules. */
interface ShareCodeContract : BaseContract {
    interface View : BaseView {
        fun doIsUserInfo(userInfo: UserInfo?)

        fun doUserInViteEntity(entity: UserInViteEntity?)
    }

    interface Presenter : BasePresenter<View> {
        /** The user, then the invitation rules. */
        fun getUserInfo()

        /** Sets the custom invite code (6 to 8 characters, checked by the dialog). */
        fun updateUserInvitation(code: String)
    }
}
