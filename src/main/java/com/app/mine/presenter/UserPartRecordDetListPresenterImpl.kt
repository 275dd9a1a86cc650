/*
 * Loads one page of partner reward records for a date range. Every outcome calls onDataList: the
 * records on success, or an empty list plus a toast on a failed response or a thrown error.
 * dataSrc maps to the level string, and the overridable failed() picks between the normal record
 * list and the expired or revoked list. A subclass therefore changes only that choice and reuses
 * the paging and error handling.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyParm
import com.frame.common.base.BaseAppPresenter
import io.reactivex.functions.Consumer

/** The reward report of a partner reward (dataSrc 1: first level, else second), a page at a time. */
open class UserPartRecordDetListPresenterImpl : BaseAppPresenter(), UserInviteRewardContract.UserPartRecordDetListPresenter {

    private var mView: UserInviteRewardContract.UserPartRecordDetListView? = null
    /**
     * Public and mutable so the fail-list subclass can set it through setDataType; 1 gives
     * "first", anything else "second".
     */
    var dataSrc = 1

    override fun attachView(view: UserInviteRewardContract.UserPartRecordDetListView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getListDataByDate(startDate: String, endDate: String, page: Int) {
        val params = UserPartDataAnlyParm().apply {
            beginDate = startDate
            this.endDate = endDate
            // The page number is passed through unchanged; the caller decides where paging starts
            // and when it advances.
            pageIndex = page
        }
        val level = if (dataSrc == 1) "first" else "second"
        val service = MineApp.getInstance().service
        startTask(if (failed()) service.selectPartnerRewardFailList(level, params) else service.selectPartnerRewardRecordList(level, params),
                Consumer {
                    if (it.isOk()) {
                        mView?.onDataList(it.data ?: ArrayList())
                    } else {
                        // An empty list is sent even on failure, so the view receives a list on
                        // every path before the toast.
                        mView?.onDataList(ArrayList())
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.onDataList(ArrayList())
                    mView?.showToast(it.message)
                })
    }

    /** true: the records that expired or were taken back. */
    protected open fun failed() = false
}
