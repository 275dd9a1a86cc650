package com.app.mine.presenter

import com.app.mine.entity.InviteUserEntity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/** Inviting friends: the invite link, the user's invitation figures, the friends invited and the ranking. */
interface InviteUserContract : BaseContract {
    interface View : BaseView {
        /** The invitation figures could not be had. */
        fun onFail()

        fun onInviteUser(data: InviteUserEntity?)

        fun onInviteUserList(data: MutableList<InviteUserEntity>?)

        fun onInviteUserRank(data: MutableList<InviteUserEntity>?)

        /** The share settings (title, description, icon) of the invite link. */
        fun doData(data: InviteShareSettingEntity?)

        /** The invite link, shortened (or the long one when it can't be). */
        fun getShortLink(data: String?)
    }

    interface Presenter : BasePresenter<View> {
        fun getShortLink(url: String?)

        fun getInviteUser()

        /** isList: the full list page (true) or the first rows on the invite page. */
        fun getInviteUserHistory(page: Int, isList: Boolean)

        fun getInviteUserRank()

        fun getData()
    }
}
