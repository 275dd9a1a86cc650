/*
 * Declares a view and presenter pair for a withdrawal screen. The presenter requests list pages, a
 * cash-out and the rules. The view receives user info, statistics, pages and outcomes.
 */
package com.app.mine.contract

import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.core.entity.UserInfo

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.base.BaseContract.BasePresenter

interface WithdrawContract : BaseContract {
    interface View : BaseView {

        fun doIsUserInfo(userInfo: UserInfo?)

        fun doIsComissionStatic(entity: ComissionStaticEntity?)

        /**
         * Receives one page of entries together with the overall count.
         */
        fun doList(list:List<WithdrawEntity>,totalSize:Int)

        fun doSuc()

        fun doWithdraw(entity:WithdrawEntity)

    }

    interface Presenter : BasePresenter<View> {

        fun getList(page: Int)

        fun insertExtractCash(outMoney: String?, payPassword: String?)

        fun selectExtractCashRule()

    }
}
