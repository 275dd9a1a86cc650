/*
 * MVP contract for the help list. The presenter loads one page for a given Int dataType, and the
 * view gets a nullable list of HelpEntity.
 */
package com.app.mine.contract

import com.app.mine.entity.HelpEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface HelpListContract : BaseContract {
    interface View : BaseView {
        fun doList(list : List<HelpEntity>?)
    }

    interface Presenter : BasePresenter<View> {

        fun getList(dataType: Int, page: Int)

    }
}
