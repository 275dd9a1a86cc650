/*
 * Starts three separate requests for the second-level screen: settings, the user's analysis
 * figures and the ranking. They use the same pattern as the first-level presenter, but answer
 * through onActDetSuccess, onAnlyDataSuccess and onRankData. One shared error handler toasts the
 * throwable's message. Callbacks go through mView?. so anything arriving after detachView is
 * dropped.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyParm
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

/** The second-level partner reward: its settings, the user's figures and the ranking. */
class UserSecondPartnerPresenterImpl : BaseAppPresenter(), UserInviteRewardContract.UserSecondPartnerPresenter {

    private var mView: UserInviteRewardContract.UserSecondPartnerView? = null

    override fun attachView(view: UserInviteRewardContract.UserSecondPartnerView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun initData() {
        val service = MineApp.getInstance().service
        val onError = Consumer<Throwable> { mView?.showToast(it.message) }
        startTask(service.selectPartnerReward("second", RequestParams()), Consumer {
            val data = it.data
            // An ok response with a null body is treated as a failure and only toasted.
            if (it.isOk() && data != null) mView?.onActDetSuccess(data) else mView?.showToast(it.message)
        }, onError)
        startTask(service.selectPartnerRewardAnly("second", UserPartDataAnlyParm()), Consumer {
            val data = it.data
            if (it.isOk() && data != null) mView?.onAnlyDataSuccess(data) else mView?.showToast(it.message)
        }, onError)
        startTask(service.selectPartnerRewardRank("second", RequestParams()), Consumer {
            // A null ranking on success becomes an empty list, so the view always gets a list to
            // show or clear.
            if (it.isOk()) mView?.onRankData(it.data ?: ArrayList()) else mView?.showToast(it.message)
        }, onError)
    }
}
