/*
 * Holds two MVP pairs. View and Presenter page through BalanceDetailEntity records. ArresView and
 * ArresPresenter page through ArresDetEntity records and also fetch a sum, which reaches
 * onAccountSum as an Int. Both doList callbacks receive the page's items together with a
 * totalSize.
 */
package com.app.mine.contract

import com.app.mine.entity.ArresDetEntity
import com.app.mine.entity.BalanceDetailEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface BalanceDetailContract : BaseContract {

    interface View : BaseView {

        fun doList(list: List<BalanceDetailEntity>,totalSize:Int)
    }

    interface Presenter : BasePresenter<View> {

        fun getList(page:Int)
    }

    interface ArresView : BaseView {

        fun doList(list: MutableList<ArresDetEntity>,totalSize:Int)

        fun onAccountSum(data:Int)
    }

    interface ArresPresenter : BasePresenter<ArresView> {

        fun getList(page:Int)

        fun getSum()
    }
}
