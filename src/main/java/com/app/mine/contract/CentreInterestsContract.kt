/*
 * MVP contract for the membership benefits screen. The presenter loads the level list, which
 * reaches doUserLvlList as UserLvEntity items, and upgrades to a level given its string id. The
 * view also receives user info, possibly null, through doIsUserInfo.
 */
package com.app.mine.contract

import com.frame.core.entity.UserInfo
import com.frame.core.entity.UserLvEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/**
 * 会员权益
 */

interface CentreInterestsContract : BaseContract {

    interface View : BaseView {
        /**
         * 会员权益
         * @param list
         */
        fun doUserLvlList(list: List<UserLvEntity>)

        fun doIsUserInfo(userInfo: UserInfo?)
    }

    interface Presenter :BasePresenter<View> {
        /**
         * 会员权益
         */
        fun selectUserLvlList()

        /**
         * 升级
         * @param userLvlId
         */
        fun updateUserLvl(userLvlId:String)
    }
}
