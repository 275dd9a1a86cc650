/*
 * MVP contract for completing the user profile. Role, birth date and gender are sent as nullable
 * strings, and the View is told when this succeeds.
 */
package com.bribevex.tomato.login.contract

import com.frame.core.base.BaseContract

/**
 * 完善信息
 */
interface RoleInfoContract : BaseContract {

    interface View : BaseContract.BaseView {

        /**
         * 完善信息
         */
        fun doSuccess()

    }

    interface Presenter : BaseContract.BasePresenter<RoleInfoContract.View> {

        /**
         * 完善信息
         */
        fun updateUserInfo(role: String?,birth: String?,gender: String?)

    }
}
