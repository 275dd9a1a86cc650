/*
 * Pairs a view and a presenter, bound through BasePresenter<View>, for saving a team built from
 * picked contact items.
 */
package com.app.chat.contract

import android.app.Activity

import com.app.chat.entity.SaveTeamEntity
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem

import com.frame.core.base.BaseContract

interface CreateTeamFriendListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doSaveTeam(data: SaveTeamEntity?)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * Both the list and its elements may be null, and an Activity must be supplied with them.
         */
        fun saveTeam(items: List<AbsContactItem?>?, activity: Activity)
    }
}
