/*
 * Pairs a notice list view with a presenter that pages notices by index, size and type, handing
 * each page to doNoticeList; onReadSuccess is the view's other callback.
 */
package com.app.mine.contract

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.NoticeEntity

/**
 * 拼团消息列表
 */
interface PinMessageContract : BaseContract {
    interface View : BaseView {
        fun doNoticeList(list: List<NoticeEntity>)

        fun onReadSuccess()
    }

    interface Presenter : BasePresenter<View> {
        fun getNoticeList(pageIndex: Int, pageSize: Int, type: Int)
    }
}
