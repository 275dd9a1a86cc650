/*
 * Fetches one partner reward report for a date range and passes it to the view, with dataSrc
 * choosing both the level and the endpoint. dataSrc 1 calls the per-platform analysis for the
 * first level and answers through onAnlyRecordPltDataSuccess. Any other value calls the plain
 * analysis for the second level and answers through onAnlyDataSuccess. dataSrc is read on each
 * request, so setDataSrc must run before getAnlyDataByDate to take effect.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyParm
import com.frame.common.base.BaseAppPresenter
import io.reactivex.functions.Consumer

/**
 * The report of a partner reward over a period: for the first level (dataSrc 1) the orders by
 * platform, for the second the order count and the reward.
 */
class UserFirstRewardRecordPresenterImpl : BaseAppPresenter(), UserInviteRewardContract.UserFirstRewardRecordPresenter {

    private var mView: UserInviteRewardContract.UserFirstRewardRecordView? = null
    /**
     * Defaults to 1, so a screen that never calls setDataSrc gets the first-level per-platform
     * report.
     */
    private var dataSrc = 1

    override fun attachView(view: UserInviteRewardContract.UserFirstRewardRecordView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    fun setDataSrc(dataSrc: Int) {
        this.dataSrc = dataSrc
    }

    override fun getAnlyDataByDate(startDate: String, endDate: String) {
        val params = UserPartDataAnlyParm().apply {
            beginDate = startDate
            // this. is required: inside apply an unqualified endDate names the parameter, which
            // cannot be assigned, not the property.
            this.endDate = endDate
        }
        val service = MineApp.getInstance().service
        val onError = Consumer<Throwable> { mView?.showToast(it.message) }
        // Only exactly 1 selects the first level; 0, 2 or any other value goes to the second-level
        // branch.
        if (dataSrc == 1) {
            startTask(service.selectPartnerRewardAnlyPlt("first", params), Consumer {
                val data = it.data
                if (it.isOk() && data != null) mView?.onAnlyRecordPltDataSuccess(data) else mView?.showToast(it.message)
            }, onError)
        } else {
            startTask(service.selectPartnerRewardAnly("second", params), Consumer {
                val data = it.data
                if (it.isOk() && data != null) mView?.onAnlyDataSuccess(data) else mView?.showToast(it.message)
            }, onError)
        }
    }
}
