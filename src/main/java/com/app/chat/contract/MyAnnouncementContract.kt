/*
 * Contract for a paged announcement list: getList asks for one page of a given type and the view
 * receives it through doList, while delete and saveNoticeRead act on notices.
 */
package com.app.chat.contract

import com.app.chat.entity.AnnouncementEntity

import com.frame.core.base.BaseContract

interface MyAnnouncementContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<AnnouncementEntity?>?)
        fun doSuccess()
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getList(pageIndex: Int, type: Int)

        /**
         * Several ids come as one nullable String, unlike saveNoticeRead's single Int.
         */
        fun delete(noticeIds: String?)
        fun saveNoticeRead(noticeId: Int)
    }
}
