/*
 * Presenter for the red packet ranking screen: groupRankList shows loading, fetches the ranking
 * through the shared GroupApp service via startTask, and passes it to the attached view or toasts
 * the server message. The view is held nullably between attachView and detachView, so results
 * arriving after detach are dropped.
 */
package com.app.group.presenter

import com.app.group.app.GroupApp
import com.app.group.contract.GroupRedPacketRankContract
import com.app.group.entity.GroupRedPacketRankResEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

class GroupRedPacketRankPresenter : BaseAppPresenter(), GroupRedPacketRankContract.Presenter {


    var mView: GroupRedPacketRankContract.View? = null

    override fun attachView(view: GroupRedPacketRankContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun groupRankList() {
        mView?.showLoading()
        startTask(GroupApp.instance.getService().groupRankList(RequestParams()), Consumer<BaseResponse<GroupRedPacketRankResEntity>> {
            // Loading is hidden first in both callbacks, so it is taken down whatever the outcome.
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.rankList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer<Throwable> {
            // A thrown error with no message only hides loading and shows no toast.
            mView?.hideLoading()
            if (it.message != null)
                mView?.showToast(it.message)
        })
    }
}
