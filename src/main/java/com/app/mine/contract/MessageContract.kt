/*
 * Two MVP pairs for notices. View and Presenter page through notices by type, fetch the newest
 * notice, and mark one notice or all of them as read. MsgSettingView and MsgSettingPresenter load
 * and save a UserMsgSettingEntity.
 */
package com.app.mine.contract

import com.app.mine.entity.UserMsgSettingEntity
import com.frame.core.entity.NoticeEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface MessageContract : BaseContract {
    interface View : BaseView {

        fun doNoticeList(list: List<NoticeEntity>?)

        fun doNewNotice(entity: NoticeEntity?)

        fun onReadSuccess()

        fun onReadItemSuccess(position: Int)

    }

    interface Presenter : BasePresenter<View> {

        fun getNoticeList(pageIndex: Int, type: Int)

        fun getNewNotice()

        /**
         * Takes a list position alongside the notice id, and the view's onReadItemSuccess also
         * takes a position.
         */
        fun saveNoticeRead(id: String, position: Int)

        /**
         * type is a String here, while getNoticeList takes it as an Int.
         */
        fun saveAllNoticeRead(type: String, needToast: Boolean)
    }

    interface MsgSettingView : BaseView {
        fun onDataSuccess(data: UserMsgSettingEntity)
    }

    interface MsgSettingPresenter : BasePresenter<MsgSettingView> {
        fun getData()

        fun updateSetting(data: UserMsgSettingEntity)
    }
}
