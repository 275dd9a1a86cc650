package com.app.mine.contract

import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/** Sharing the invite: the register link with the user's invite code, and the poster and share settings. */
interface ShareFriendContract : BaseContract {
    interface View : BaseView {
        /** The share settings: poster backgrounds, invite text, link title, description and icon. */
        fun doData(data: InviteShareSettingEntity)

        /** The invite link, shortened (or the long one when it can't be). */
        fun getShortLink(link: String?)
    }

    interface Presenter : BasePresenter<View> {
        fun getShortLink(url: String?)

        fun getData()
    }
}
