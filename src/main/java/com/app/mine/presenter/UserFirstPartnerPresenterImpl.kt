/*
 * Starts three separate requests for the first-level screen, each with its own success branch that
 * calls a different view method, plus one shared error handler that toasts the throwable's
 * message. The view is held only between attachView and detachView, and every callback goes
 * through mView?. so a response that arrives after detach is dropped.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyParm
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

/** The first-level partner reward: its settings, the user's figures and the ranking. */
class UserFirstPartnerPresenterImpl : BaseAppPresenter(), UserInviteRewardContract.UserFirstPartnerPresenter {

    private var mView: UserInviteRewardContract.UserFirstPartnerView? = null

    override fun attachView(view: UserInviteRewardContract.UserFirstPartnerView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun initData() {
        val service = MineApp.getInstance().service
        val onError = Consumer<Throwable> { mView?.showToast(it.message) }
        startTask(service.selectPartnerReward("first", RequestParams()), Consumer {
            val data = it.data
            // An ok response with a null body counts as a failure: the view gets the toast, never
            // onDataSuccess.
            if (it.isOk() && data != null) mView?.onDataSuccess(data) else mView?.showToast(it.message)
        }, onError)
        startTask(service.selectPartnerRewardAnly("first", UserPartDataAnlyParm()), Consumer {
            val data = it.data
            if (it.isOk() && data != null) mView?.onDataAnalySuccess(data) else mView?.showToast(it.message)
        }, onError)
        startTask(service.selectPartnerRewardRank("first", RequestParams()), Consumer {
            // Unlike the two calls above, an ok response with no list still reaches the view, as
            // an empty list, so the ranking can be cleared instead of toasted.
            if (it.isOk()) mView?.onRankList(it.data ?: ArrayList()) else mView?.showToast(it.message)
        }, onError)
    }
}
