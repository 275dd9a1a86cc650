/*
 * Contract for a single no-disturb switch: the presenter takes the checked state, and its view
 * adds no callbacks of its own.
 */
package com.app.chat.contract

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface NoticeSettingContract : BaseContract {

    interface Presenter : BasePresenter<NoticeSettingView> {
        fun setNoDisturbReq(isChecked: Boolean):Unit
    }

    interface NoticeSettingView : BaseView {

    }
}
