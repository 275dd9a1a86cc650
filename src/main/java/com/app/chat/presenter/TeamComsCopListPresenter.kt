/*
 * Runs the team coupon activity requests through ChatApp.instance.service via startTask and hands
 * each result back to the view set in attachView. Listing, cancelling and finishing all follow one
 * path: show loading, send a TeamCopListParm, hide loading in both the success and the error
 * consumer, then forward the data or position when isOk is true, or toast the message otherwise.
 * Toggling the team icon skips the loading step and stays silent on success. The lifecycle hooks
 * do nothing here.
 */
package com.app.chat.presenter

import android.arch.lifecycle.LifecycleOwner
import app.chat.contract.TeamActivityContract as ActivityListContract
import app.activity.handler.BaseActivityPresenter
import com.app.chat.ChatApp
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.TeamSignInfoEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 群组优惠卷
 */
class TeamComsCopListPresenter : BaseActivityPresenter(), ActivityListContract.ActivityListPresenter{
    /**
     * Null until attachView runs; every callback uses safe calls, so results that arrive with no
     * view attached are dropped.
     */
    var mView: ActivityListContract.ActivityListView? = null
    /**
     * The position is not sent to the server; it is only handed back to dealItemSuccess so the
     * view can update that row.
     */
    override fun canclePreAct(itemId: String?, position: Int) {
        mView?.showLoading()
        val parms = ParmsCollect.TeamCopListParm()
        parms.id = itemId
        startTask(ChatApp.instance.service.cancleActItem(parms), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.dealItemSuccess(position)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Requests one page filtered by status and team id; only data.list reaches the view.
     */
    override fun getData(status: Int, tid: String, pageIndex: Int) {
        this.mView?.showLoading()
        val parms = ParmsCollect.TeamCopListParm()
        parms.pageIndex = pageIndex
        parms.status = status
        parms.tid = tid
        startTask(ChatApp.instance.service.getTeamCopList(parms), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.dataRespond(it.data.list)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Same flow as canclePreAct, but it calls finishActItem.
     */
    override fun finishAct(itemId: String?, position: Int) {
        mView?.showLoading()
        val parms = ParmsCollect.TeamCopListParm()
        parms.id = itemId
        startTask(ChatApp.instance.service.finishActItem(parms), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.dealItemSuccess(position)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }


    //群开启图标显示
    override fun toggleIconShow(isOn: Boolean, teamId: String?) {
        val p = TeamSignInfoEntity.UpdateTeamShowIcon()
        p.tid = teamId
        // Converts the switch state to the numeric flag the request carries: true gives 1 and
        // false gives 0.
        p.couponTaskShow = if (isOn) 1 else 0
        startTask(
            ChatApp.instance.service.updateTeamActivityShowIcon(p),
            Consumer<BaseResponse<Any>> { respond ->
                if (!respond.isOk) {
                    mView?.showToast(respond.getMessage())
                }
            },
            Consumer<Throwable> {
                // Network errors show this fixed text rather than the exception's message.
                mView?.showToast("操作失败")
                it.printStackTrace()
            })
    }

    override fun doOnActivityCreate() {

    }

    override fun attachView(mView: ActivityListContract.ActivityListView?) {
        this.mView = mView

    }

    override fun registerRxBusEvent() {

    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {

    }

    override fun detachView() {
        super.detachView()
    }


}
